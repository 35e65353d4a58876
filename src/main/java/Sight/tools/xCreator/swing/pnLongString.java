/*
 * Puts a label to the left of a one-line text field, and passes text and editability through to
 * that field.
 */
package Sight.tools.xCreator.swing;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A labelled line of text.
 */
public class pnLongString extends JPanel
{
    /**
     * A 5-pixel horizontal gap separates the label from the text.
     */
    BorderLayout borderLayout1 = new BorderLayout(5, 0);
    JLabel jLabel = new JLabel();
    JTextField jText = new JTextField();

    public pnLongString()
    {
	try {
	    jbInit();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }

    private void jbInit() throws Exception
    {
	this.setLayout(borderLayout1);
	add(jLabel, BorderLayout.WEST);
	add(jText, BorderLayout.CENTER);
    }

    public void setLabel(String s)
    {
	jLabel.setText(s);
    }

    public void setText(String s)
    {
	jText.setText(s);
    }

    public String getText()
    {
	return jText.getText();
    }

    public void setEditable(boolean b)
    {
	jText.setEditable(b);
    }
}
