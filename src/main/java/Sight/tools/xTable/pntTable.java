package Sight.tools.xTable;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLDocument;

/**
 * Shows one table of a sample page.
 */
public class pntTable extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane spTable = new JScrollPane();
    JEditorPane jTable = new JEditorPane();
    String html, name;

    public pntTable()
    {
	try {
	    jbInit();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }

    void jbInit() throws Exception
    {
	this.setLayout(borderLayout1);
	jTable.setEditable(false);
	jTable.setContentType("text/html");
	add(spTable, BorderLayout.CENTER);
	spTable.getViewport().add(jTable);
    }

    /**
     * Shows the table of the given inside; base, where it is a URL, resolves its relative links.
     */
    public void setTable(String html, String base)
    {
	this.html=html;
	try {
	    if(base!=null) ((HTMLDocument)jTable.getDocument()).setBase(new URL(base));
	}
	catch(java.net.MalformedURLException exc) {
	    exc.printStackTrace();
	}
	jTable.setText("<html><body><table border=\"1\">"+html+"</table></body></html>");
    }

    public void setTableName(String name)
    {
	this.name=name;
    }
}
