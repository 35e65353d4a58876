package jxSight;

/**
 * Chooses the marks whose label contains t.
 */
public class sStringFilter
{
    public String t;

    public sStringFilter(String t)
    {
	this.t=t;
    }

    public boolean ok(sightRegionMark x)
    {
	return x.label.indexOf(t)>=0;
    }
}
