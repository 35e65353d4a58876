/*
 * Learns plain-text tables. Samples are added as tabs, and "Try current settings" gathers each
 * sample's marks into a plainTableSignatureFinder and takes its multiSignatures. It shows them on
 * the Signatures tab, updates every sample with them and rebuilds one field editor per column.
 * "Create robot" is enabled only after that analysis succeeds; it passes this window to rMaker and
 * shows the returned source in a multiEdit window. The form is set by
 * frmResponseAnalysisFrame.start when main opens the window.
 */
package Sight.tools.xPlain;

import Sight.Structures.Strings;
import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.Sample;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xCreator.javaEditors.multiEdit;
import Sight.tools.xCreator.swing.pnField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import jxSight.msEditorPanel;

/**
 * The plain-text table analyser: learns the columns of a preformatted response from marked
 * samples.
 */
public class frmPlain extends frmResponseAnalysisFrame
{
    JTabbedPane jTabs = new JTabbedPane();
    JTabbedPane jSamples = new JTabbedPane();
    JPanel jFields = new JPanel();
    JScrollPane spFields = new JScrollPane();
    msEditorPanel msSignatures = new msEditorPanel();
    JMenuBar menu = new JMenuBar();
    JMenu mnAnalyse = new JMenu();
    JMenuItem mnFindSignatures = new JMenuItem();
    JMenuItem mnGenerateJava = new JMenuItem();
    JMenu mnSamples = new JMenu();
    JMenuItem mnAddSample = new JMenuItem();
    /** What the last analysis found; null before it. */
    multiSignatures sig = null;

    public frmPlain()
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
	setJMenuBar(menu);
	setSize(new Dimension(630, 300));
	setTitle("plain text table analyser");
	jFields.setLayout(new vertFlowLayout());
	// The tall preferred size gives the scroll pane of the Fields tab room to scroll through the
	// stacked field panels.
	jFields.setPreferredSize(new Dimension(100, 4000));
	mnAnalyse.setText("Generate");
	mnFindSignatures.setText("Try current settings");
	mnFindSignatures.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		mnFindSignatures_actionPerformed(e);
	    }
	});
	// Disabled until an analysis has produced signatures and fields.
	mnGenerateJava.setEnabled(false);
	mnGenerateJava.setText("Create robot");
	mnGenerateJava.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		multiEdit.launch_form(getForm(), new rMaker().create_robot(frmPlain.this));
	    }
	});
	mnSamples.setText("Samples");
	mnAddSample.setText("Add sample");
	mnAddSample.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// A sample added from the menu starts with empty text.
		addSample("", null);
	    }
	});
	msSignatures.setMarkControlsVisible(false);
	getContentPane().add(jTabs, BorderLayout.CENTER);
	jTabs.add(jSamples, "Samples");
	jTabs.add(spFields, "Fields");
	jTabs.add(msSignatures, "Signatures");
	spFields.getViewport().add(jFields);
	menu.add(mnAnalyse);
	menu.add(mnSamples);
	mnAnalyse.add(mnFindSignatures);
	mnAnalyse.add(mnGenerateJava);
	mnSamples.add(mnAddSample);
    }

    /**
     * Finds the columns of the samples, marks and lists the items of each, and gives a field per
     * column.
     */
    void mnFindSignatures_actionPerformed(ActionEvent e)
    {
	try {
	    plainTableSignatureFinder finder = new plainTableSignatureFinder();
	    for (int i = 0; i < jSamples.getComponentCount(); i++)
		finder.mind(((xPlainSamplePanel)jSamples.getComponentAt(i)).getSample());
	    // The finder is asked only after every sample was minded. The cast expects
	    // multiSignatures, whose Columns sets how many fields are made.
	    sig = (multiSignatures)finder.getSignatures();
	    StringWriter si = new StringWriter();
	    sig.dump(new PrintWriter(si));
	    msSignatures.setText(si.toString());
	    // One list per column gathers that column's items over all samples, in tab order.
	    Strings[] columns = new Strings[sig.Columns];
	    for (int i = 0; i < columns.length; i++) columns[i] = new Strings();
	    for (int i = 0; i < jSamples.getComponentCount(); i++) {
		xPlainSamplePanel pnSample = (xPlainSamplePanel)jSamples.getComponentAt(i);
		Sample sample = pnSample.getSample();
		// f_ids is read after updateSample has been given this sample and the signatures. A null
		// f_ids adds nothing.
		pnSample.updateSample(sample, sig);
		for (int j = 0; sample.f_ids != null && j < sample.f_ids.length; j++) columns[j].add(sample.f_ids[j]);
	    }
	    // Old field panels are dropped so each analysis leaves one panel per column, numbered by
	    // recNum from 0.
	    jFields.removeAll();
	    for (int i = 0; i < columns.length; i++) {
		Field f = new Field();
		f.recNum = i;
		f.sampleValues = columns[i].toStringArray();
		pnField panel = new pnField();
		panel.setField(f);
		jFields.add(panel);
	    }
	    // revalidate lays out the new panels, since they were added to a panel that is already
	    // shown.
	    jFields.revalidate();
	    mnGenerateJava.setEnabled(true);
	}
	catch (Exception exc) {
	    exc.printStackTrace();
	}
    }

    public void addSample(CharSequence text, String base)
    {
	xPlainSamplePanel panel = new xPlainSamplePanel();
	Sample sample = new Sample();
	sample.html = text.toString();
	panel.setSample(sample);
	// Tabs are titled by count: with two samples shown, the new one is "Sample 3".
	jSamples.addTab("Sample " + (1+jSamples.getComponentCount()), panel);
    }

    /** Opens the analyser: the request form (.form.xml, or "-") and the sample files. */
    public static void main(String[] args) throws Exception
    {
	start(new frmPlain(), args);
    }
}
