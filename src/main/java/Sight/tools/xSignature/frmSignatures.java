/*
 * Builds signature-based extractors from sample HTML pages in a Swing frame: the user adds samples
 * as tabs, marks items in them, and chooses Try current settings. Analyse then feeds every sample
 * to a multiSignatureFinder and keeps the resulting multiSignatures in sig. It shows the dump of
 * sig in the Signatures tab, runs it back over every sample, and fills one field panel per
 * signature with the expected and found values. Create robot becomes enabled only after an
 * analysis is requested; it hands this frame to rMaker, which reads the form, sig and the jFields
 * panels to generate Java source, then passes that source and the form to multiEdit.launch_form.
 */
package Sight.tools.xSignature;

import Sight.Structures.Strings;
import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.Sample;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xCreator.javaEditors.multiEdit;
import Sight.tools.xCreator.swing.pnField;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jxSight.msEditorPanel;

public class frmSignatures extends frmResponseAnalysisFrame
{
	JPanel contentPane;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jMainPanel = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JTabbedPane jTabs = new JTabbedPane();
	JTabbedPane jSamples = new JTabbedPane();
	JLabel jLeftMargin = new JLabel();
	JPanel jFields = new JPanel();
	JPanel pnFields = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JScrollPane spFields = new JScrollPane();
	vertFlowLayout verticalFlowLayout2 = new vertFlowLayout();
	JMenuBar menu = new JMenuBar();
	JMenu mnFields = new JMenu();
	JMenuItem mnExtraField = new JMenuItem();
	JMenu mnSamples = new JMenu();
	JMenuItem mnAddSample = new JMenuItem();
	JMenu mnAnalyse = new JMenu();
	JMenuItem mnFindSignatures = new JMenuItem();
	JMenuItem mnGenerateJava = new JMenuItem();

	//Construct the frame
	public frmSignatures()
	{
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			// An exception while building the components is only printed, so the frame is still
			// constructed, possibly only partly laid out.
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//Component initialization
	private void jbInit() throws Exception
	{
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout1);
		setJMenuBar(menu);
		setSize(new Dimension(630, 300));
		setTitle("html content analyser");
		jMainPanel.setLayout(borderLayout2);
		jLeftMargin.setPreferredSize(new Dimension(10, 0));
		jFields.setLayout(verticalFlowLayout2);
		pnFields.setLayout(gridLayout1);
		mnFields.setText("Fields");
		mnExtraField.setText("Add extra field");
		mnExtraField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnExtraField_actionPerformed(e);
			}
		});
		spFields.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		// A fixed preferred height means the scroll pane's range does not change as field panels
		// are added.
		jFields.setPreferredSize(new Dimension(100, 4000));
		mnSamples.setText("Samples");
		mnAddSample.setText("Add sample");
		mnAddSample.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnAddSample_actionPerformed(e);
			}
		});
		mnAnalyse.setText("Generate");
		mnFindSignatures.setText("Try current settings");
		mnFindSignatures.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnFindSignatures_actionPerformed(e);
			}
		});
		// Kept disabled until an analysis has been requested, since rMaker's constructor section
		// dereferences sig, which is null before that.
		mnGenerateJava.setEnabled(false);
		mnGenerateJava.setText("Create robot using found signatures");
		mnGenerateJava.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnGenerateJava_actionPerformed(e);
			}
		});
		msSignatures.setMarkControlsVisible(false);
		// Placeholder text; Analyse replaces it with the dump of the found signatures.
		msSignatures.setText("Mark fields in response and choose \"Find signatures\" from menu.");
		jHelp.setLineWrap(true);
		jHelp.setWrapStyleWord(true);
		jHelp.setFont(new Font("SansSerif", Font.PLAIN, 12));
		jHelp.setText("1. Mark at least part of known informative items in the html tabs. After you select the required text area, click the middle mouse button to mark. To unmark, use local menu (right mouse button). After you finish, press 'Analyse'.\n2. The expected items tab will show all the items you marked.\n3. The found items tab will show all items that were found using the signatures generated. You must verify that list.");
		contentPane.add(jMainPanel,  BorderLayout.NORTH);
		contentPane.add(jTabs, BorderLayout.CENTER);
		jTabs.add(jSamples,  "Samples");
		jTabs.add(pnFields,  "Fields");
		pnFields.add(spFields, null);
		jTabs.add(msSignatures, "Signatures");
		jTabs.add(pnHelp, "Help");
		pnHelp.getViewport().add(jHelp, null);
		spFields.getViewport().add(jFields, null);
		contentPane.add(jLeftMargin, BorderLayout.WEST);
		menu.add(mnAnalyse);
		menu.add(mnSamples);
		menu.add(mnFields);
		mnFields.add(mnExtraField);
		mnSamples.add(mnAddSample);
		mnAnalyse.add(mnFindSignatures);
		mnAnalyse.add(mnGenerateJava);
	}

	/**
	 * Written by the analysis and read by rMaker when generating code; null until the first
	 * analysis finishes.
	 */
	multiSignatures sig = null;
	msEditorPanel msSignatures = new msEditorPanel();
	JScrollPane  pnHelp = new JScrollPane();
	JTextArea jHelp = new JTextArea();
	void Analyse(ActionEvent e) {
		// Analysis runs on the event thread after this event, so Analyse returns before sig, the
		// sample tabs and the field panels are updated, and a later menu choice finds them done.
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				try {
					multiSignatureFinder finder = new multiSignatureFinder();
					// Each tab is cast to xSignatureSamplePanel; the tabs added here by
					// addHtmlResponse and jAddSample_actionPerformed hold that type.
					for (int i=0; i < jSamples.getComponentCount(); i++)
					{
						xSignatureSamplePanel pnSample = (xSignatureSamplePanel)jSamples.getComponentAt(i);
						Sample sample = pnSample.getSample();
						finder.mind(sample);
					}
					// multiSignatureFinder.getSignatures builds a multiSignatures, so the cast
					// holds; sig keeps it for rMaker.
					sig = (multiSignatures)finder.getSignatures();
					StringWriter si = new StringWriter(1000);
					sig.dump(new PrintWriter(si));
					msSignatures.setText(si.toString());

					// One collector per signature index: entry j gathers the expected (e_ids) and
					// found (f_ids) values of item j across all samples.
					Strings samples[] = new Strings[sig.signatures.length];
					for (int i=0; i < samples.length; i++) {
						samples[i] = new Strings();
					}

					for (int i=0; i < jSamples.getComponentCount(); i++)
					{
						xSignatureSamplePanel pnSample = (xSignatureSamplePanel)jSamples.getComponentAt(i);
						Sample sample = pnSample.getSample();
						// An exception for one sample is printed and the loop goes on with the
						// next sample, so the collected values then lack that sample's remaining
						// items.
						try {
							// f_ids is the result of running the new signatures over the sample's
							// own HTML, one row per signature.
							sample.f_ids = sig.getIds(sample.html);
							pnSample.updateSample(sample, sig);
							for (int j=0; j < sample.e_ids.length; j++) {
								samples[j].addExc(sample.e_ids[j]);
							}
							for (int j=0; j < sample.f_ids.length; j++) {
								samples[j].addExc(sample.f_ids[j]);
							}
						}
						catch (Exception exc)
						{
							if (exc != null) System.out.println(exc.getMessage());
							exc.printStackTrace();
						}
					}
					// With fewer panels than signatures, all panels are rebuilt; otherwise the
					// first samples.length panels each get a new Field and any further panels are
					// left as they are. For example, 3 signatures and 2 panels rebuild 3 panels,
					// while 3 signatures and 5 panels update panels 0 to 2 and keep 3 and 4.
					if (jFields.getComponentCount() < samples.length) {
						jFields.removeAll();
						for (int i=0; i < samples.length; i++) {
							Field f = new Field();
							f.recNum = i;
							f.sampleValues = samples[i].toStringArray();
							pnField panel = new pnField();
							panel.setField(f);
							jFields.add(panel);
						}
					} else {
						for (int i=0; i < samples.length; i++) {
							Field f = new Field();
							f.recNum = i;
							f.sampleValues = samples[i].toStringArray();
							pnField panel = (pnField)jFields.getComponent(i);
							panel.setField(f);
						}
					}
				} catch (Exception exc)
				{
					if (exc != null) System.out.println(exc.getMessage());
					exc.printStackTrace();
				}
			}
		});
	}

	void jAddSample_actionPerformed(ActionEvent e) {
		// The tab number is the tab count at the time of adding, so with two tabs the new one is
		// called Sample 3.
		jSamples.addTab("Sample " + (1+jSamples.getComponentCount()), new xSignatureSamplePanel());
	}

	/**
	 * Wraps raw HTML in a Sample with only html set and shows it in a new tab.
	 */
	public void addHtmlResponse(String html) {
		xSignatureSamplePanel panel = new xSignatureSamplePanel();
		Sample sample = new Sample();
		sample.html = html;
		panel.setSample(sample);
		jSamples.addTab("Sample " + (1+jSamples.getComponentCount()), panel);
	}

	void addField(Field field) {
		pnField panel = new pnField();
		panel.setField(field);
		jFields.add(panel);
	}
	public void setFields(Collection fields) {
		// When the counts match, existing panels are reused in the collection's iteration order;
		// otherwise all panels are removed and one new panel is added per Field.
		if (jFields.getComponentCount() == fields.size()) {
			int i=0;
			for (Iterator iter = fields.iterator(); iter.hasNext();) {
				pnField panel = (pnField)jFields.getComponent(i);
				panel.setField((Field)iter.next());
				i++;
			}
		} else {
			jFields.removeAll();
			for (Iterator iter = fields.iterator(); iter.hasNext();) {
				Field f = (Field)iter.next();
				addField(f);
			}
		}
	}
	void mnExtraField_actionPerformed(ActionEvent e) {
		try {
			// Appends an empty Field panel after the existing ones.
			addField(new Field());
		} catch (Exception exc)
		{
			if (exc != null) System.out.println(exc.getMessage());
			exc.printStackTrace();
		}
	}
	void mnAddSample_actionPerformed(ActionEvent e) {
		jAddSample_actionPerformed(e);
	}
	/**
	 * Once chosen, the Generate item stays enabled for the rest of the frame's life.
	 */
	void mnFindSignatures_actionPerformed(ActionEvent e) {
		Analyse(e);
		// Analyse returns at once; a Generate chosen after this runs after the analysis.
		mnGenerateJava.setEnabled(true);
	}
	void mnGenerateJava_actionPerformed(ActionEvent e) {
		// rMaker reads this frame's form, sig and jFields to build the source.
		rMaker maker = new rMaker();
		String java = maker.create_robot(this);
		multiEdit.launch_form(getForm(), java);
	}
	/** Opens the analyser: the request form (.form.xml, or "-") and the sample files. */
	public static void main(String[] args) throws Exception {
		start(new frmSignatures(), args);
	}
	public void addSample(CharSequence text, String base) {
		// The base argument is not used; only the text becomes a new sample.
		addHtmlResponse(text.toString());
	}
};
