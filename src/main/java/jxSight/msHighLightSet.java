package jxSight;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The marks of a text, in the order they were made.
 */
public class msHighLightSet implements Serializable
{
    ArrayList marks=new ArrayList();

    public int length()
    {
	return marks.size();
    }

    public sightRegionMark at(int i)
    {
	return (sightRegionMark)marks.get(i);
    }
}
