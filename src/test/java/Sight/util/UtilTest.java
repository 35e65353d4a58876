/*
 * Unit checks for the tokenizer helpers, StringReplace, Sleeper and incrementalWaiter, each test
 * stating expected results for small literal inputs.
 */
package Sight.util;

import static org.junit.Assert.*;

import Sight.Structures.Strings;
import Sight.util.priv.pCode.StringReplace;
import Sight.util.priv.tokenizer;

import org.junit.Test;

public class UtilTest
{
    @Test public void tokenizerSelfDelimiters()
    {
	// The third argument lists characters that may stand as tokens of their own; attached to other
	// text, as in "(cd),", they stay inside one token.
	tokenizer t=new tokenizer("ab (cd), e", " ", "(),");
	StringBuffer b=new StringBuffer();
	while(t.hasMoreTokens()) b.append(t.nextToken()).append('|');
	assertEquals("ab|(cd),|e|", b.toString());
	t=new tokenizer("ab ( cd ) e", " ", "()");
	b.setLength(0);
	while(t.hasMoreTokens()) b.append(t.nextToken()).append('|');
	assertEquals("ab|(|cd|)|e|", b.toString());
	// countTokens is expected to give -1 here rather than a count.
	assertEquals(-1, t.countTokens());
    }

    @Test public void tokenizerHelpers()
    {
	// getEq returns the quoted value after '='; an unclosed quote gives null, and a named key
	// selects that key's value.
	assertEquals("abc", tokenizer.getEq("name = \"abc\""));
	assertNull(tokenizer.getEq("name = \"abc"));
	assertEquals("2", tokenizer.getEq("a x=\"1\" y=\"2\"", "y"));
	assertEquals("x.html", tokenizer.getURL("<A HREF=\"x.html\">"));
	assertEquals("", tokenizer.getURL("none"));
	// Text with a '>' but no HREF still gives an empty string.
	assertEquals("", tokenizer.getURL("x=1 > 0"));
	// getWords joins the first n words with no separator: "Hello big world" and 2 give "Hellobig".
	assertEquals("Hellobig", tokenizer.getWords("Hello big world", 2));
	assertEquals("b", tokenizer.take("a[ b ]c", "[", "]"));
	// When the end marker is missing, take returns the rest untrimmed; with both markers the
	// result is trimmed, and with no start marker it is empty.
	assertEquals(" b", tokenizer.take("a[ b", "[", "]"));
	assertEquals("", tokenizer.take("ab", "[", "]"));
	assertTrue(tokenizer.is("ab", "xabc#d"));
	assertFalse(tokenizer.is("ad", "xabc#d"));
	Strings s=new Strings();
	s.add(new String[]{"one", "two"});
	assertTrue(tokenizer.isScan(s, "zz#wo"));
	assertFalse(tokenizer.isScan(s, "zz#ow"));
	String low="abc";
	// Input already in lower case comes back as the same instance.
	assertSame(low, tokenizer.toLowerCase(low));
	assertEquals("abc def", tokenizer.toLowerCase("ABc dEF"));
    }

    @Test public void stringReplace()
    {
	// Matches are replaced left to right without overlap, so "aaa" gives "ba"; a null replacement
	// deletes each match.
	assertEquals("ba", StringReplace.replace("aaa", "aa", "b"));
	assertEquals("", StringReplace.replace("", "a", "b"));
	assertEquals("bc", StringReplace.replace("abac", "a", null));
	assertNull(StringReplace.replace(null, "a", "b"));
	try {
	    StringReplace.replace("a", "", "b");
	    fail();
	}
	catch(IllegalArgumentException e) {}
    }

    @Test public void sleeperInterruptsOnlySleepers() throws Exception
    {
	// A one-element array lets the anonymous thread report back through a final local.
	final boolean[] woke={false};
	Thread t=new Thread() {
	    public void run() {
		try { Sleeper.Sleep(20000); } catch(InterruptedException e) { woke[0]=true; }
	    }
	};
	t.start();
	// The pause gives the thread time to enter Sleeper.Sleep before the interrupt.
	Thread.sleep(300);
	Sleeper.interrupt(t);
	t.join(5000);
	assertTrue(woke[0]);
	Thread me=Thread.currentThread();
	Sleeper.interrupt(me);
	// A thread not inside Sleeper.Sleep keeps its interrupt flag clear.
	assertFalse(me.isInterrupted());
    }

    @Test public void incrementalWaiterGrowsToMaximum()
    {
	incrementalWaiter w=new incrementalWaiter();
	w.sleep();
	assertEquals(15, w.duration);
	w.sleep();
	assertEquals(22, w.duration);
	for(int i=0; i<8; i++) w.sleep();
	assertEquals(250, w.duration);
	// The total bound counts the waits of the first three sleeps, 10, 15 and 22, so duration is
	// read after each wait; after ten sleeps it reads 250.
	assertTrue(w.totalSpentTime()>=10+15+22);
    }
}
