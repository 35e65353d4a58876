/*
 * Lets a user choose one table of a sample HTML page and turns its columns into column editors
 * before a robot is generated. setSample passes the page to the tab list of tables, and switching
 * tabs calls chooseTable. chooseTable splits the chosen table into rows and cells, gathers the
 * cells column by column, and replaces the editor panels in jFields. The Create robot button hands
 * this whole panel to rMaker and opens the generated source together with the form held in the
 * form field. main can preload that form and the sample page from its arguments.
 */
package Sight.tools.xTable;

import Sight.Generators.Form;
import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xCreator.javaEditors.multiEdit;
import Sight.util.htmlScan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;

/**
 * The HTML table tool: shows the tables of a sample page; the chosen table gives a column editor
 * per column, and "Create robot" writes the robot that reads that table.
 */
public class pnTResultMaker extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel pnControls = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JCheckBox cbNoFirstRow = new JCheckBox();
    JCheckBox cbNoLastRow = new JCheckBox();
    JButton bCreate = new JButton();
    JSplitPane jSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    pntTableList tables = new pntTableList();
    JScrollPane spFields = new JScrollPane();
    JPanel jFields = new JPanel();
    /** The place of the chosen table in the page. */
    String _header = "";
    Form form = new Form();

    public pnTResultMaker()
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
	cbNoFirstRow.setText("Ignore the first row");
	cbNoLastRow.setText("Ignore the last row");
	bCreate.setText("Create robot");
	bCreate.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// The robot is built from the panel as it stands when the button is pressed; before any
		// table is chosen, jFields is empty and _header is still the empty string.
		multiEdit.launch_form(getForm(), new rMaker().create_robot(pnTResultMaker.this));
	    }
	});
	tables.jTabs.addChangeListener(new javax.swing.event.ChangeListener() {
	    public void stateChanged(ChangeEvent e) {
		// The null check skips the moment when the tab list has no selected tab; the cast relies
		// on every tab being a pntTable.
		if(tables.jTabs.getSelectedComponent()!=null) chooseTable((pntTable)tables.jTabs.getSelectedComponent());
	    }
	});
	jFields.setLayout(new vertFlowLayout());
	// The tall preferred size lets the scroll pane scroll through a long column of editors.
	jFields.setPreferredSize(new Dimension(100, 4000));
	jSplit.setDividerLocation(200);
	add(pnControls, BorderLayout.NORTH);
	pnControls.add(cbNoFirstRow);
	pnControls.add(cbNoLastRow);
	pnControls.add(bCreate);
	add(jSplit, BorderLayout.CENTER);
	jSplit.add(tables, JSplitPane.TOP);
	jSplit.add(spFields, JSplitPane.BOTTOM);
	spFields.getViewport().add(jFields);
    }

    public Form getForm()
    {
	return form;
    }

    /** Shows the tables of a sample page. */
    public void setSample(String html, String base)
    {
	tables.clear();
	tables.addTable(html, base);
    }

    /**
     * Gives a column editor per column of the table: its cells as the sample values.
     */
    void chooseTable(pntTable t)
    {
	// _header keeps the tab name from its first dot on, so a tab named "Table.1.2" gives ".1.2";
	// the name must contain a dot.
	_header = t.name.substring(t.name.indexOf('.'));
	ArrayList columns = new ArrayList();
	ArrayList rows = htmlScan.getRows(t.html);
	for(int r = 0; r < rows.size(); r++) {
	    String[] cells = (String[])rows.get(r);
	    for(int i = 0; i < cells.length; i++) {
		// A column's list is created by the first row that reaches it, so shorter rows just leave
		// later columns shorter: rows of 3, 2 and 4 cells give four columns holding 3, 3, 2 and 1
		// samples.
		if(i == columns.size()) columns.add(new ArrayList());
		((ArrayList)columns.get(i)).add(cells[i]);
	    }
	}
	// Clearing first makes a new table choice replace the editors instead of adding to them.
	jFields.removeAll();
	for(int i = 0; i < columns.size(); i++) {
	    Column column = new Column();
	    // Columns count from 1: the third column gets recNum 3, the name "Column3" and the link
	    // record "Column3_URL".
	    column.recNum = i+1;
	    column.name = "Column"+(i+1);
	    column.recUrlName = column.name+"_URL";
	    column.sampleValues = (String[])((ArrayList)columns.get(i)).toArray(new String[0]);
	    for(int k = 0; k < column.sampleValues.length; k++)
		column.urlExists |= column.sampleValues[k].toLowerCase().indexOf("<a href") >= 0;
	    rmColumn pn = new rmColumn();
	    pn.setColumn(column);
	    jFields.add(pn);
	}
	// After removeAll and add on a shown panel, revalidate and repaint are needed, or the old
	// editors stay on screen.
	jFields.revalidate();
	jFields.repaint();
    }

    /** Shows the tool in a frame: the request form (.form.xml, or "-") and the sample page. */
    public static void main(String[] args)
    {
	try {
	    pnTResultMaker p = new pnTResultMaker();
	    if(args.length > 0) p.form = frmResponseAnalysisFrame.readForm(args[0]);
	    // The file's URI is the base, so relative links in the sample page resolve against the
	    // file's folder.
	    if(args.length > 1) p.setSample(frmResponseAnalysisFrame.read(args[1]), new File(args[1]).toURI().toString());
	    JFrame f = new JFrame();
	    f.getContentPane().add(p);
	    f.setSize(640, 480);
	    f.setLocation(100, 100);
	    f.show();
	}
	catch(Exception exc) {
	    exc.printStackTrace();
	}
    }
}
