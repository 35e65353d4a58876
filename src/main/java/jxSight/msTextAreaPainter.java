package jxSight;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 * Paints the marks of a text area as coloured highlights, each with its label.
 */
public class msTextAreaPainter extends DefaultHighlighter
{
    msHighLightSet marks=new msHighLightSet();
    /** The highlight tag of each mark, in the same order. */
    java.util.ArrayList tags=new java.util.ArrayList();

    public void add(final sightRegionMark m) throws BadLocationException
    {
	tags.add(addHighlight(m.from, m.to, new DefaultHighlightPainter(m.color) {
	    public Shape paintLayer(Graphics g, int p0, int p1, Shape bounds, JTextComponent c, View view) {
		Shape s=super.paintLayer(g, p0, p1, bounds, c, view);
		if(s!=null && p0==m.from) {
		    Rectangle r=s.getBounds();
		    Graphics l=g.create();
		    l.setColor(m.color.darker().darker());
		    l.setFont(c.getFont().deriveFont(9f));
		    l.drawString(m.label, r.x, r.y+8);
		    l.dispose();
		}
		return s;
	    }
	}));
	marks.marks.add(m);
    }

    public void remove(int i)
    {
	removeHighlight(tags.remove(i));
	marks.marks.remove(i);
    }

    /**
     * A copy of the marks as they stand.
     */
    public msHighLightSet getHighLightedRegions()
    {
	msHighLightSet s=new msHighLightSet();
	s.marks.addAll(marks.marks);
	return s;
    }
}
