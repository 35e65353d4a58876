package jxEdit;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultCaret;

import jxSight.msTextAreaPainter;
import jxSight.sStringFilter;
import jxSight.sightRegionMark;

/**
 * The editor's text area, with labelled marks. The middle mouse button is left to the marking:
 * it does not paste here.
 */
public class JEditTextArea extends JTextArea
{
    msTextAreaPainter painter=new msTextAreaPainter();
    boolean showWarnings=true;

    public JEditTextArea()
    {
	setHighlighter(painter);
	setCaret(new DefaultCaret() {
	    public void mouseClicked(MouseEvent e) {
		if(!SwingUtilities.isMiddleMouseButton(e)) super.mouseClicked(e);
	    }
	});
    }

    public msTextAreaPainter getPainter()
    {
	return painter;
    }

    /** Whether an empty region, which is not marked, is reported. */
    public void setShowWarnings(boolean b)
    {
	showWarnings=b;
    }

    public void mark(sightRegionMark m, int mode)
    {
	if(m.from>=m.to)
	{
	    if(showWarnings) System.out.println("Warning: nothing to mark as "+m.label);
	    return;
	}
	try {
	    painter.add(m);
	}
	catch(javax.swing.text.BadLocationException exc) {
	    exc.printStackTrace();
	}
    }

    public void unMarkAll()
    {
	unMarkMatching(new sStringFilter("") {
	    public boolean ok(sightRegionMark x) { return true; }
	});
    }

    public void unMarkMatching(sStringFilter f)
    {
	jxSight.msHighLightSet h=painter.getHighLightedRegions();
	for(int i=h.length()-1; i>=0; i--)
	    if(f.ok(h.at(i))) painter.remove(i);
    }

    /**
     * The text of the first mark with this label, or null.
     */
    public String getMarkedRegion(String label)
    {
	String[] r=getMarkedRegions(label);
	return r.length==0 ? null : r[0];
    }

    /**
     * The texts of all marks with this label.
     */
    public String[] getMarkedRegions(String label)
    {
	ArrayList r=new ArrayList();
	jxSight.msHighLightSet h=painter.getHighLightedRegions();
	String text=getText();
	for(int i=0; i<h.length(); i++)
	    if(h.at(i).label.equals(label)) r.add(text.substring(h.at(i).from, h.at(i).to));
	return (String[])r.toArray(new String[r.size()]);
    }
}
