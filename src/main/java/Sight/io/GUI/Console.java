package Sight.io.GUI;

import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A scrolled text area for messages.
 */
public class Console extends JScrollPane
{
    JTextArea text = new JTextArea();

    public Console()
    {
	text.setEditable(false);
	getViewport().add(text);
    }

    public void setText(String s)
    {
	text.setText(s);
    }

    public void append(String s)
    {
	text.append(s);
    }

    public void setFont(Font f)
    {
	super.setFont(f);
	// the look and feel sets the font before the text area is made
	if(text!=null) text.setFont(f);
    }
}
