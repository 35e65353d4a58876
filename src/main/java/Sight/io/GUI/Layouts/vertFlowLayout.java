/*
 * A layout manager that stacks the visible components vertically with vgap pixels between them.
 * Each component gets its preferred height and the full inner width.
 */
package Sight.io.GUI.Layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the components out top to bottom, each its preferred height, across the width of the
 * container.
 */
public class vertFlowLayout implements LayoutManager
{
    int vgap=5;

    public void addLayoutComponent(String name, Component c)
    {
    }

    public void removeLayoutComponent(Component c)
    {
    }

    public Dimension preferredLayoutSize(Container parent)
    {
	Insets in=parent.getInsets();
	int w=0, h=0;
	for(int i=0; i<parent.getComponentCount(); i++)
	{
	    Component c=parent.getComponent(i);
	    // Hidden components take up no space and add no gap.
	    if(!c.isVisible()) continue;
	    Dimension d=c.getPreferredSize();
	    w=Math.max(w, d.width);
	    h+=d.height+vgap;
	}
	// One vgap is added above each component and one more below the last. For example, heights 20
	// and 30 with vgap 5 give 25+35+5=65, plus the insets.
	return new Dimension(w+in.left+in.right, h+vgap+in.top+in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
	return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent)
    {
	Insets in=parent.getInsets();
	// Each component is stretched to the container's inner width, whatever its preferred width.
	int w=parent.getWidth()-in.left-in.right;
	int y=in.top+vgap;
	for(int i=0; i<parent.getComponentCount(); i++)
	{
	    Component c=parent.getComponent(i);
	    if(!c.isVisible()) continue;
	    int h=c.getPreferredSize().height;
	    c.setBounds(in.left, y, w, h);
	    y+=h+vgap;
	}
    }
}
