package Sight.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the parts of an HTML page.
 */
public class htmlScan
{
    static Pattern rows = Pattern.compile("<tr(?:\\s[^>]*)?>(.*?)(?=</tr|<tr[\\s>]|$)", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    static Pattern cells = Pattern.compile("<t[dh](?:\\s[^>]*)?>(.*?)(?=</t[dh]|<t[dh][\\s>]|$)", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    /**
     * The rows of the inside of a table, each the insides of its cells (td or th), trimmed.
     */
    public static ArrayList getRows(String table)
    {
	ArrayList r=new ArrayList();
	for(Matcher row=rows.matcher(table); row.find();)
	{
	    ArrayList c=new ArrayList();
	    for(Matcher cell=cells.matcher(row.group(1)); cell.find();) c.add(cell.group(1).trim());
	    r.add(c.toArray(new String[c.size()]));
	}
	return r;
    }

    /**
     * The inside of each table of the page, by its place (".1" the first table, ".1.2" the second
     * table nested in it), in page order. Tags are found in any case; an unclosed table runs to
     * the end.
     */
    public Map splitToNestedTables(String html)
    {
	String low=html.toLowerCase();
	Map tables=new LinkedHashMap();
	ArrayList open=new ArrayList();
	ArrayList children=new ArrayList();
	children.add(new int[1]);
	int p=0;
	while(true)
	{
	    int s=low.indexOf("<table", p), e=low.indexOf("</table>", p);
	    if(s>=0 && (e<0 || s<e))
	    {
		String parent=open.isEmpty() ? "" : ((Object[])open.get(open.size()-1))[0].toString();
		String place=parent+"."+(++((int[])children.get(open.size()))[0]);
		tables.put(place, null);
		open.add(new Object[]{place, Integer.valueOf(low.indexOf('>', s)+1)});
		if(children.size()==open.size()) children.add(new int[1]);
		else ((int[])children.get(open.size()))[0]=0;
		p=s+6;
	    }
	    else if(e>=0 && !open.isEmpty())
	    {
		Object[] t=(Object[])open.remove(open.size()-1);
		tables.put(t[0], html.substring(((Integer)t[1]).intValue(), e));
		p=e+8;
	    }
	    else if(e>=0) p=e+8;
	    else break;
	}
	while(!open.isEmpty())
	{
	    Object[] t=(Object[])open.remove(open.size()-1);
	    tables.put(t[0], html.substring(((Integer)t[1]).intValue()));
	}
	return tables;
    }

    public static boolean bufferEndsWith(StringBuffer b, String s)
    {
	int k=b.length()-s.length();
	return k>=0 && b.indexOf(s, k)==k;
    }

    /** The text without its tags. */
    public static String noHtmlTags(String s)
    {
	return s==null ? null : s.replaceAll("<[^>]*>", "").trim();
    }
}
