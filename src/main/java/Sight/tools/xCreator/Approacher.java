package Sight.tools.xCreator;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Finds the part of a page where the items are: after far_start, between top and bottom. A zero
 * case found in the page means no items, an error case (or a missing required string) an error.
 */
public class Approacher implements Serializable
{
    public String far_start, top, bottom;
    public String[] zeroCases, errorCases, requiredStrings;
    /** Where the part returned by approach starts in the page. */
    public int currentOffset=0;

    public static class ReturnEmptyResultException extends Exception
    {
	public ReturnEmptyResultException(String s) { super(s); }
    }

    public static class ReturnErrorException extends Exception
    {
	public ReturnErrorException(String s) { super(s); }
    }

    public String approach(String text) throws Exception
    {
	for(int i=0; errorCases!=null && i<errorCases.length; i++)
	    if(text.indexOf(errorCases[i])>=0) throw new ReturnErrorException(errorCases[i]);
	for(int i=0; zeroCases!=null && i<zeroCases.length; i++)
	    if(text.indexOf(zeroCases[i])>=0) throw new ReturnEmptyResultException(zeroCases[i]);
	for(int i=0; requiredStrings!=null && i<requiredStrings.length; i++)
	    if(text.indexOf(requiredStrings[i])<0) throw new ReturnErrorException("No "+requiredStrings[i]);
	int from=after(text, far_start, 0);
	from=after(text, top, from);
	int to=bottom==null ? -1 : text.indexOf(bottom, from);
	currentOffset=from;
	return text.substring(from, to<0 ? text.length() : to);
    }

    /** The end of s in text after from, or from where s is not there. */
    static int after(String text, String s, int from)
    {
	int i=s==null ? -1 : text.indexOf(s, from);
	return i<0 ? from : i+s.length();
    }

    public void dump(PrintWriter p)
    {
	dump(p, "far start", far_start);
	dump(p, "top", top);
	dump(p, "bottom", bottom);
	dump(p, "zero cases", list(zeroCases));
	dump(p, "error cases", list(errorCases));
	dump(p, "required strings", list(requiredStrings));
    }

    static String list(String[] s)
    {
	if(s==null) return null;
	StringBuffer b=new StringBuffer();
	for(int i=0; i<s.length; i++) b.append(i==0 ? "'" : ", '").append(s[i]).append("'");
	return b.toString();
    }

    public void dump(PrintWriter p, String name, String value)
    {
	p.println(name+": "+value);
	p.flush();
    }
}
