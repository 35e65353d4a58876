package Sight.tools.xCreator.javaEditors;

import Sight.Generators.Form;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the source of a generated robot.
 */
public class multiEdit extends JFrame
{
    JScrollPane spJava = new JScrollPane();
    JTextArea jJava = new JTextArea();

    public multiEdit()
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
	setTitle("Robot source");
	setSize(700, 500);
	jJava.setFont(new Font("Monospaced", Font.PLAIN, 12));
	getContentPane().add(spJava, BorderLayout.CENTER);
	spJava.getViewport().add(jJava);
    }

    /** Shows the source of the robot of the form in a window. */
    public static multiEdit launch_form(Form form, String java)
    {
	multiEdit m=new multiEdit();
	m.jJava.setText(java);
	m.jJava.setCaretPosition(0);
	m.setVisible(true);
	return m;
    }
}
