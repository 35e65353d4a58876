/*
 * Builds a wrapper robot from a list of result fields and three option checkboxes. Add field and
 * Remove field grow and shrink the list of pnField panels in jResponseFields, both working only at
 * its end. Generate hands this frame to rMaker and opens the resulting source with the request
 * form. main loads that form from its first argument, if one is given, before showing the frame.
 */
package Sight.tools.xWrapper;

import Sight.Generators.Form;
import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xCreator.javaEditors.multiEdit;
import Sight.tools.xCreator.swing.pnField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The wrapper robot maker: the fields of the result and the kind of robot, for a robot whose
 * reading of the response is written by hand.
 */
public class frmWrapper extends JFrame
{
    JPanel jOptions = new JPanel();
    JCheckBox cbSingle = new JCheckBox();
    JCheckBox cbCache = new JCheckBox();
    JCheckBox cbNoFast = new JCheckBox();
    JScrollPane spFields = new JScrollPane();
    JPanel jResponseFields = new JPanel();
    JPanel jButtons = new JPanel();
    JButton bAddField = new JButton();
    JButton bRemoveField = new JButton();
    JButton bGenerate = new JButton();
    Form form = new Form();

    public frmWrapper()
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
	setSize(new Dimension(630, 400));
	setTitle("wrapper robot maker");
	cbSingle.setText("Single record");
	cbCache.setText("Cache results");
	// Caching starts selected; the other two options start cleared.
	cbCache.setSelected(true);
	cbNoFast.setText("Not fast");
	jResponseFields.setLayout(new vertFlowLayout());
	// The tall preferred size gives the scroll pane room to scroll through many fields.
	jResponseFields.setPreferredSize(new Dimension(100, 4000));
	bAddField.setText("Add field");
	bAddField.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		bAddField_actionPerformed(e);
	    }
	});
	bGenerate.setText("Generate");
	bGenerate.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		bGenerate_actionPerformed(e);
	    }
	});
	bRemoveField.setText("Remove field");
	bRemoveField.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		bRemoveField_actionPerformed(e);
	    }
	});
	getContentPane().add(jOptions, BorderLayout.NORTH);
	jOptions.add(cbSingle);
	jOptions.add(cbCache);
	jOptions.add(cbNoFast);
	getContentPane().add(spFields, BorderLayout.CENTER);
	spFields.getViewport().add(jResponseFields);
	getContentPane().add(jButtons, BorderLayout.SOUTH);
	jButtons.add(bAddField);
	jButtons.add(bRemoveField);
	jButtons.add(bGenerate);
    }

    public Form getForm()
    {
	return form;
    }

    /** Adds a field after the last one. */
    void bAddField_actionPerformed(ActionEvent e)
    {
	Field f = new Field();
	// recNum is the number of panels before this one, so fields count from 0: the first gets 0,
	// the third 2.
	f.recNum = jResponseFields.getComponentCount();
	pnField panel = new pnField();
	panel.setField(f);
	jResponseFields.add(panel);
	jResponseFields.revalidate();
	jResponseFields.repaint();
    }

    /** Removes the last field. */
    void bRemoveField_actionPerformed(ActionEvent e)
    {
	int n = jResponseFields.getComponentCount();
	// With no fields the button does nothing, rather than calling remove(-1).
	if (n == 0) return;
	// Since only the last panel is removed, the remaining fields keep recNum values that match
	// their positions.
	jResponseFields.remove(n-1);
	jResponseFields.revalidate();
	jResponseFields.repaint();
    }

    void bGenerate_actionPerformed(ActionEvent e)
    {
	// rMaker reads the options and fields as they stand when Generate is pressed.
	multiEdit.launch_form(getForm(), new rMaker().create_robot(this));
    }

    /** Opens the maker with the request form (.form.xml, or "-" or nothing for none). */
    public static void main(String[] args) throws Exception
    {
	frmWrapper f = new frmWrapper();
	if (args.length > 0) f.form = frmResponseAnalysisFrame.readForm(args[0]);
	// Closing this window ends the program.
	f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	f.setVisible(true);
    }
}
