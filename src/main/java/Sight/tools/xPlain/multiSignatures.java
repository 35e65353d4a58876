package Sight.tools.xPlain;

import Sight.Structures.Strings;
import Sight.tools.xCreator.Approacher;
import Sight.tools.xCreator.Extractors;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Reads a plain-text table: in the part of the page the approach gives, each line with at least
 * Columns whitespace-separated items is a row. Where left or right is set, only the part of a
 * line after left and before right counts, and a line without left is no row.
 */
public class multiSignatures extends Approacher implements Extractors, Serializable
{
    public String left, right;
    public int Columns;

    /** Hears each item found, with its place in the page. */
    public interface listener
    {
	public void item(int num, Signature.location l);
    }

    /**
     * The items of the text, column by column: no items for a zero case, null for an error case.
     */
    public String[][] getIds(String text, listener l) throws Exception
    {
	String[][] res=new String[Columns][0];
	try {
	    text=approach(text);
	}
	catch(ReturnEmptyResultException exc) {
	    return res;
	}
	catch(ReturnErrorException exc) {
	    return null;
	}
	Strings[] ids=new Strings[Columns];
	for(int i=0; i<Columns; i++) ids[i]=new Strings();
	for(int start=0, end; start<text.length(); start=end+1)
	{
	    end=text.indexOf('\n', start);
	    if(end<0) end=text.length();
	    int from=start, to=end;
	    if(left!=null)
	    {
		int k=text.indexOf(left, start);
		if(k<0 || k>=end) continue;
		from=k+left.length();
	    }
	    int r=right==null ? -1 : text.indexOf(right, from);
	    if(r>=0 && r<end) to=r;
	    int[] at=new int[2*Columns];
	    int n=0;
	    for(int p=from; p<to && n<Columns; n++)
	    {
		while(p<to && Character.isWhitespace(text.charAt(p))) p++;
		if(p==to) break;
		at[2*n]=p;
		while(p<to && !Character.isWhitespace(text.charAt(p))) p++;
		at[2*n+1]=p;
	    }
	    if(n<Columns || Columns==0) continue;
	    for(int i=0; i<Columns; i++)
	    {
		ids[i].add(text.substring(at[2*i], at[2*i+1]));
		if(l!=null) l.item(i, new Signature.location(currentOffset+at[2*i], currentOffset+at[2*i+1]));
	    }
	}
	for(int i=0; i<Columns; i++) res[i]=ids[i].toStringArray();
	return res;
    }

    public void dump(PrintWriter p)
    {
	super.dump(p);
	dump(p, "left", left);
	dump(p, "right", right);
	dump(p, "columns", ""+Columns);
    }
}
