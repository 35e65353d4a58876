/*
 * Builds a repeatable text key for an object from the values of its public fields. Strings and
 * numbers are hashed with SHA and written in base 65. Other objects are keyed field by field in
 * name order, recursing into arrays, collections and nested datagrams.
 */
package Sight;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

public class datagram
{



   public  String getKey()
    {
	return getKey(this).toString();
    }

    public static  CharSequence getKey(Object o)
    { if(o==null) return "";
         try
    {
	if(o instanceof CharSequence || o instanceof Number) return getString(o.toString());

	StringBuffer b=new StringBuffer();

        final Class n=o.getClass();
    // Only fields declared by the object's own class are read, not inherited ones; sorting by name
    // keeps the key independent of reflection order.
    final java.lang.reflect.Field fields[] = n.getDeclaredFields();
         Arrays.sort(fields, new FieldNameComparator());
	 for (int i = 0; i < fields.length; i++) {
	 	final int m=fields[i].getModifiers();
		if(java.lang.reflect.Modifier.isTransient(m))
		    continue;
		if(java.lang.reflect.Modifier.isStatic(m))
		    continue;
		if(java.lang.reflect.Modifier.isFinal(m))
		    continue;
		if(!java.lang.reflect.Modifier.isPublic(m))
		    continue;
	        final Object z= fields[i].get(o);
		int lz=-1;
		if(z!=null) 
		    try {
			lz=java.lang.reflect.Array.getLength(z);
		    }
		    catch(IllegalArgumentException e) {};
		// Arrays, including primitive ones whose elements come back boxed as numbers, add their
		// elements' keys in index order.
		if(lz>=0)
		    for(int i1=0; i1<lz; i1++)
		    {
			b.append(getKey(java.lang.reflect.Array.get(z,i1)));
		    }
		else if(z instanceof Collection)
		    {
			for(Iterator i2=((Collection)z).iterator();i2.hasNext();)
			    b.append(getKey(i2.next()));
		     }
		else if(z!=null)
		    if(z instanceof CharSequence)
			b.append(getString((CharSequence)z));
		    else if(z instanceof datagram)
			b.append(((datagram)z).getKey());
		    else {
			System.out.println("Unable to get key for "+z.getClass().getName()+": "+z.toString());
			// Unsupported field types give a random key, so such objects almost never share a key.
			return "ERR"+Math.random()+Math.random();
		    }
	  }
	 return b;
    }
        catch(Exception e)
    {
	throw new Error("Unable to compute cache key.",e);
    }
    }



    static class FieldNameComparator
            implements Comparator {

        public int compare(Object o1, Object o2) {
            Field a = (java.lang.reflect.Field) o1;
            Field b = (java.lang.reflect.Field) o2;
            return a.getName().compareTo(b.getName());
        }
    }

    static String vChars="0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@$?";

    public static CharSequence getString(CharSequence v)  throws Exception
    { MessageDigest md=java.security.MessageDigest.getInstance("SHA");
	for(int i=0; i<v.length(); i++)
	{
	    final char ch= v.charAt(i);
	    // Only the low eight bits of each char are fed to the digest.
	    md.update((byte)ch);
	}
	
    final byte[] d=md.digest();
    final int base=vChars.length();
    // A SHA digest is 20 bytes, so dlength is 18 and the last two bytes are left out.
    final int dlength= d.length/3*3;
    StringBuffer b= new StringBuffer(dlength<<1);
    for(int i=0; i<dlength; )
    { int x=d[i++]+128+ ((d[i++]+128)<<8) + ((d[i++]+ 128)<<16) ;
      while(x>0)
      {
	  int g=x%base;
	  b.append(vChars.charAt(g));
	  x=x/base;
      }
    }
    
    return b;
    
    }


    public static void main(String args[])
    {
	try
	{
	    Request rq=new Request();
	    System.out.println("\nKEY"+rq.getKey());
	}
	catch(Exception exc)
	{
	    if( null!=exc) System.out.println(exc.getMessage());
	    exc.printStackTrace();
	}
    }


}
