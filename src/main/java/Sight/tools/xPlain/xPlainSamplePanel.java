/*
 * Swing panel for marking a plain-text sample. One tab is an editor that shows the sample's text
 * and its region marks, and a "Found items" tab lists the items found by a multiSignatures.
 * getSample reads the user's marks back into a new Sample. updateSample replaces the marks it
 * generated, whose labels end in "+", with the sample's learned regions and numbered item matches.
 */
package Sight.tools.xPlain;

import Sight.tools.xCreator.Sample;
import Sight.tools.xCreator.swing.ItemTable;
import Sight.tools.xCreator.swing.generalSamplePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JTabbedPane;

import jxEdit.Markers.HTMLTokenMarker;

import jxSight.Insert;
import jxSight.msEditorPanel;
import jxSight.msTextAreaPainter;
import jxSight.sStringFilter;
import jxSight.sightRegionMark;

class xPlainSamplePanel extends generalSamplePanel {
    BorderLayout borderLayout15 = new BorderLayout();
    JTabbedPane jS1 = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();
    private Sample sample;
    msEditorPanel msHtml = new msEditorPanel();
    HTMLTokenMarker hTMLTokenMarker1 = new HTMLTokenMarker();
    ItemTable tbFound = new ItemTable();
    BorderLayout borderLayout10 = new BorderLayout();

    public xPlainSamplePanel() {
        try {
            // Errors while building the layout are only printed, which leaves the panel partly
            // assembled.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);

        msHtml.jE.setShowWarnings(false);
        msHtml.specifyPossibleMarks("Far start,Start from,End after,Required text,No result,Variable region,Start of list,End of list");
        msHtml.setFont(new Font("Monospaced", Font.PLAIN, 12));
        add(jS1, BorderLayout.CENTER);
        jS1.add(msHtml, "html");
        jS1.add(tbFound, "Found items");
    }

    public void setSample(Sample n) {
        msHtml.jE.unMarkAll();
        msHtml.jE.setText(n.html);
    }

    public void updateSample(Sample n, multiSignatures s) {
        sample = n;

        final msEditorPanel E = msHtml;

        // Remove every mark whose label ends with "+"
        E.jE.unMarkMatching(new sStringFilter("+") {
            public boolean ok(sightRegionMark x) {

                // A null mark is never removed. Because "+" is passed above, t is set, so the
                // ends-with test decides.
                if (x == null) return false;
                if (super.t == null)
                    return true;
                if (x.label.endsWith(super.t))
                    return true;
                return false;
            }
        });

        // The learned regions get labels ending in "+", so the cleanup on the next call removes
        // them again.
        E.findSelect(sample.e_far, "»»+", Insert.NO_OVERRIDE);
        E.findSelect(sample.e_from, "»+", Insert.NO_OVERRIDE);
        E.findSelect(sample.e_to, "«+", Insert.NO_OVERRIDE);
        E.findSelect(sample.e_zero, "00+", Insert.NO_OVERRIDE);
        E.findSelect(sample.e_anchors, "A+", Insert.NO_OVERRIDE);

        E.jE.unMarkMatching(new sStringFilter("("));
        E.jE.unMarkMatching(new sStringFilter(")"));

        try {
            sample.f_ids = s.getIds(n.html, new multiSignatures.listener() {
                public void item(int num, Signature.location l) {
                    // Items are numbered from 1 in the mark label: the first item (num 0) is
                    // labelled "1+", so it is also cleared on the next update.
                    sightRegionMark mark = new sightRegionMark(l.getItemStart(), l.getItemEnd(), (num + 1) + "+", Color.green.darker());
                    E.jE.mark(mark, Insert.NO_OVERRIDE);
                }
            });

        }
        catch (Exception exc) {
            exc.printStackTrace();
        }

        tbFound.setTable(turn(sample.f_ids));
        jS1.setSelectedComponent(tbFound);
    }

    /**
     * Builds a fresh Sample on each call. A, E and 00 marks may occur several times, while », «,
     * »», < and > each yield one region.
     */
    public Sample getSample() throws Exception {
        sample = new Sample();
        sample.html = msHtml.jE.getText();
        sample.e_anchors = msHtml.jE.getMarkedRegions("A");
        sample.e_errors = msHtml.jE.getMarkedRegions("E");
        sample.e_zero = msHtml.jE.getMarkedRegions("00");
        sample.e_from = msHtml.jE.getMarkedRegion("»");
        sample.e_to = msHtml.jE.getMarkedRegion("«");
        sample.e_far = msHtml.jE.getMarkedRegion("»»");

        // Found ids and anchors from an earlier update are not carried over.
        sample.f_ids = null;
        sample.f_anchors = null;
        sample.selections = ((msTextAreaPainter) msHtml.jE.getPainter()).getHighLightedRegions();

        sample.e_left = msHtml.jE.getMarkedRegion("<");
        sample.e_right = msHtml.jE.getMarkedRegion(">");

        return sample;
    }

}
