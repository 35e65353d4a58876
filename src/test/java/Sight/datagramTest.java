/*
 * Checks that datagram.getKey depends on the public instance fields of a subclass, including the
 * contents of arrays and lists, and that main prints a key.
 */
package Sight;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

public class datagramTest
{
    public static class D extends datagram
    {
	public String s="a";
	public String[] arr={"x"};
	public int[] n={1};
	public ArrayList list=new ArrayList();
	public transient String t="t";
	public static String st="st";
	public final String f="f";
	String hidden="h";
    }

    @Test public void keys() throws Exception
    {
	D a=new D(), b=new D();
	assertEquals(a.getKey(), b.getKey());
	// A transient, a static and a package-private field change here, and the key stays the same.
	b.t="u"; D.st="su"; b.hidden="g";
	assertEquals(a.getKey(), b.getKey());
	b.s="b";
	assertFalse(a.getKey().equals(b.getKey()));
	b.s="a"; b.arr=new String[]{"y"};
	assertFalse(a.getKey().equals(b.getKey()));
	b.arr=a.arr; b.n=new int[]{2};
	assertFalse(a.getKey().equals(b.getKey()));
	b.n=a.n; b.list.add("z");
	assertFalse(a.getKey().equals(b.getKey()));
	// Once both lists hold the same element the keys match again, so lists count by their
	// contents.
	a.list.add("z");
	assertEquals(a.getKey(), b.getKey());
	// 18 digest bytes need more than 18 base-65 digits.
	assertTrue(datagram.getString("abc").length()>18);
    }

    @Test public void mainPrintsKey() throws Exception
    {
	assertTrue(EchoServer.run(datagram.class, new String[0]).startsWith("\nKEY"));
    }
}
