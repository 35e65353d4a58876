/*
 * One sample page of the signature analyser, in two tabs: an editor where the user marks the page,
 * and a table of the items found. getSample reads the user's marks into a Sample. updateSample
 * adds its own marks for what the signatures find and fills the table.
 */
package Sight.tools.xSignature;

import Sight.tools.xCreator.Sample;
import Sight.tools.xCreator.Signatures.Location;
import Sight.tools.xCreator.Signatures.TextFragmentListener;
import Sight.tools.xCreator.swing.ItemTable;
import Sight.tools.xCreator.swing.generalSamplePanel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JTabbedPane;

import jxSight.Insert;
import jxSight.msEditorPanel;
import jxSight.sStringFilter;
import jxSight.sightRegionMark;

/**
 * A sample page of the signature analyser: the page to mark, and the items found in it.
 */
class xSignatureSamplePanel extends generalSamplePanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JTabbedPane jS1 = new JTabbedPane();
    msEditorPanel msHtml = new msEditorPanel();
    ItemTable tbFound = new ItemTable();

    public xSignatureSamplePanel() {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        msHtml.jE.setShowWarnings(false);
        // The marks offered are Field 1 to 9, then the named marks, then a left and right mark for
        // each of the nine fields.
        StringBuffer marks = new StringBuffer();
        for (int i = 1; i <= 9; i++) marks.append("Field " + i + ",");
        marks.append("Start from,End after,Far start,No result,Error,Required text,Variable region");
        for (int i = 1; i <= 9; i++) marks.append(",Left of " + i + ",Right of " + i);
        msHtml.specifyPossibleMarks(marks.toString());
        msHtml.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
        add(jS1, BorderLayout.CENTER);
        jS1.add(msHtml, "html");
        jS1.add(tbFound, "Found items");
    }

    public void setSample(Sample n) {
        // Earlier marks are removed before the text is replaced, since they would not belong to
        // the new text.
        msHtml.jE.unMarkAll();
        msHtml.jE.setText(n.html);
    }

    /**
     * Marks what the signatures find, labelled with "+" so that the next update clears it, and
     * lists the items found.
     */
    public void updateSample(Sample n, multiSignatures s) {
        final msEditorPanel E = msHtml;
        E.jE.unMarkMatching(new sStringFilter("+"));
        // Each mark the user gave is found again under its own label with "+" added, such as "»»+"
        // for the far start. Error cases get no mark here.
        E.findSelect(n.e_far, "»»+", Insert.NO_OVERRIDE);
        E.findSelect(n.e_from, "»+", Insert.NO_OVERRIDE);
        E.findSelect(n.e_to, "«+", Insert.NO_OVERRIDE);
        E.findSelect(n.e_zero, "00+", Insert.NO_OVERRIDE);
        E.findSelect(n.e_anchors, "A+", Insert.NO_OVERRIDE);
        try {
            n.f_ids = s.getIds(n.html, new TextFragmentListener() {
                public void item(int field, Location l, int offset) {
                    // Item marks are placed in the whole page by adding the offset. Field 0 with
                    // an item at 3 to 7 and an offset of 100 is marked from 103 to 107 as "1+".
                    E.jE.mark(new sightRegionMark(offset + l.getItemStart(), offset + l.getItemEnd(), (field + 1) + "+", Color.green.darker()), Insert.NO_OVERRIDE);
                }
            });
        }
        catch (Exception exc) {
            // On failure f_ids keeps its earlier value, and the table shows that value.
            exc.printStackTrace();
        }
        tbFound.setTable(turn(n.f_ids));
        jS1.setSelectedComponent(tbFound);
    }

    /**
     * Reads the user's marks: the items marked 1, 2, ... by their number, the other labels as
     * xPlainSamplePanel reads them.
     */
    public Sample getSample() throws Exception {
        Sample sample = new Sample();
        sample.html = msHtml.jE.getText();
        sample.e_anchors = msHtml.jE.getMarkedRegions("A");
        sample.e_errors = msHtml.jE.getMarkedRegions("E");
        sample.e_zero = msHtml.jE.getMarkedRegions("00");
        sample.e_from = msHtml.jE.getMarkedRegion("»");
        sample.e_to = msHtml.jE.getMarkedRegion("«");
        sample.e_far = msHtml.jE.getMarkedRegion("»»");
        sample.e_left = msHtml.jE.getMarkedRegion("<");
        sample.e_right = msHtml.jE.getMarkedRegion(">");
        sample.selections = msHtml.jE.getPainter().getHighLightedRegions();
        // The field count is the highest single-digit label: marks "1" and "3" give three fields,
        // the second read from label "2". Labels such as "1+" from updateSample do not match, so
        // found items never count as marked ones.
        int fields = 0;
        for (int i = 0; i < sample.selections.length(); i++) {
            String label = sample.selections.at(i).label;
            if (label.matches("[1-9]")) fields = Math.max(fields, Integer.parseInt(label));
        }
        sample.e_ids = new String[fields][];
        for (int i = 0; i < fields; i++) sample.e_ids[i] = msHtml.jE.getMarkedRegions("" + (i + 1));
        return sample;
    }
}
