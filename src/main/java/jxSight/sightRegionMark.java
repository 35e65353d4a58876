package jxSight;

import java.awt.Color;
import java.io.Serializable;

/**
 * A labelled, coloured mark of the text between from and to.
 */
public class sightRegionMark implements Serializable
{
    public int from;
    public int to;
    public String label;
    public Color color;

    public sightRegionMark(int from, int to, String label, Color color)
    {
	this.from=from;
	this.to=to;
	this.label=label;
	this.color=color;
    }
}
