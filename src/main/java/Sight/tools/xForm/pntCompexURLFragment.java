package Sight.tools.xForm;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One part of a composed URL: a prefix, the parameter with its default value, and a suffix.
 */
public class pntCompexURLFragment extends JPanel
{
    GridLayout gridLayout1 = new GridLayout(2, 4, 4, 0);
    JTextField taPrefix = new JTextField();
    JTextField taName = new JTextField();
    JTextField taDefault = new JTextField();
    JTextField taSuffix = new JTextField();

    public pntCompexURLFragment()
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
	this.setLayout(gridLayout1);
	add(new JLabel("Prefix"));
	add(new JLabel("Parameter"));
	add(new JLabel("Value"));
	add(new JLabel("Suffix"));
	add(taPrefix);
	add(taName);
	add(taDefault);
	add(taSuffix);
    }

    /**
     * The part as it stands in the URL: prefix, value, suffix.
     */
    public String toString()
    {
	return taPrefix.getText()+taDefault.getText()+taSuffix.getText();
    }
}
