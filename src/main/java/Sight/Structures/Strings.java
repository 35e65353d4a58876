/*
 * A string list that keeps its items in an array and doubles the array when it is full.
 */
package Sight.Structures;

import java.io.Serializable;

/**
 * Growing list of strings.
 */
public class Strings implements Serializable
{
    public int length=0;
    String[] s=new String[10];

    public String at(int i)
    {
	return s[i];
    }

    public void add(String x)
    {
	if(length==s.length)
	{
	    // The capacity goes 10, 20, 40, so adding n strings copies O(n) items in total.
	    String[] n=new String[length*2];
	    System.arraycopy(s, 0, n, 0, length);
	    s=n;
	}
	s[length++]=x;
    }

    public void add(String[] x)
    {
	if(x!=null) for(int i=0; i<x.length; i++) add(x[i]);
    }

    /**
     * Adds only the strings not held yet.
     */
    public void addExc(String[] x)
    {
	// Each string is checked against everything held so far, including strings added earlier in
	// the same call, so repeats within x are also added only once.
	if(x!=null) for(int i=0; i<x.length; i++) if(indexOf(x[i])<0) add(x[i]);
    }

    int indexOf(String x)
    {
	for(int i=0; i<length; i++)
	    if(x==null ? s[i]==null : x.equals(s[i])) return i;
	return -1;
    }

    public String[] toStringArray()
    {
	String[] r=new String[length];
	System.arraycopy(s, 0, r, 0, length);
	return r;
    }
}
