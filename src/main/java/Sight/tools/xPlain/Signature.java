package Sight.tools.xPlain;

import java.io.Serializable;

/**
 * The signature of an item of a plain-text table.
 */
public class Signature implements Serializable
{
    /**
     * Where an item stands in the page.
     */
    public static class location
    {
	int itemStart, itemEnd;

	public location(int itemStart, int itemEnd)
	{
	    this.itemStart=itemStart;
	    this.itemEnd=itemEnd;
	}

	public int getItemStart()
	{
	    return itemStart;
	}

	public int getItemEnd()
	{
	    return itemEnd;
	}
    }
}
