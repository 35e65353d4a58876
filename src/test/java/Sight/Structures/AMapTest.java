/*
 * Exercises AMap, an ordered list of name and value pairs: adding, replacing, sorting and
 * removing, the POST body, the XML round trip printed by its main, the command line built with
 * temporary files, and the connector class.
 */
package Sight.Structures;

import static org.junit.Assert.*;

import Sight.EchoServer;
import Sight.tools.xForm.complexURLConnector;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class AMapTest
{
    @Test public void entries()
    {
	AMap m=new AMap(1, 1);
	m.add("b", "2");
	m.add("a", "1");
	m.set("c", 3);
	// set on a new name appends, while set on an existing name replaces in place, so a keeps index
	// 1 behind b.
	m.set("a", "one");
	assertEquals(3, m.size());
	assertEquals("one", m.get("a"));
	assertTrue(m.has("c"));
	assertEquals(1, m.indexOf("a"));
	assertNull(m.get("z"));
	// Sorting by name gives a, b, c, so at(1) is b.
	m.Sort();
	assertEquals("a", m.at(0).name);
	assertEquals("c", m.at(2).name);
	m.remove(m.at(1));
	assertFalse(m.has("b"));
	assertEquals(-1, m.indexOf("b"));
	AMap n=new AMap();
	n.addAll(m);
	assertEquals("3", n.get("c"));
    }

    @Test public void postStringLeavesSettingsOut()
    {
	AMap m=new AMap();
	m.add("q", "a b&c");
	m.add("connect:url", "http://x");
	m.add("n", "1");
	// connect:url is left out of the body, the space becomes + and & becomes %26.
	assertEquals("q=a+b%26c&n=1", m.getPostString());
    }

    @Test public void xmlRoundTrip() throws Exception
    {
	String out=EchoServer.run(AMap.class, new String[0]);
	String[] parts=out.split("REBUILDED:");
	assertTrue(parts[0].contains("<name>key_11</name>"));
	assertTrue(parts[0].endsWith(parts[1]));
	assertTrue(parts[1].contains("key_0=value_0"));
    }

    @Test public void exeStringStoresFiles() throws Exception
    {
	AMap m=new AMap();
	m.add("exe:command", "blast");
	m.add("-e", "10");
	m.add("fastaf:-i", "ACGT");
	m.add("file:-d", "data");
	// Plain entries pass through as flag and value. The fastaf and file prefixes are stripped from
	// the flag, and the value is written to a temporary file whose path follows the flag, with a
	// >sight_query line added to the fasta one.
	String cmd=m.getExeString(null);
	String[] w=cmd.split(" +");
	assertEquals("blast", w[0]);
	assertEquals("-e", w[1]);
	assertEquals("10", w[2]);
	assertEquals("-i", w[3]);
	assertEquals("-d", w[5]);
	File q=new File(w[4]), d=new File(w[6]);
	assertEquals(">sight_query\nACGT", new String(Files.readAllBytes(q.toPath())));
	assertEquals("data", new String(Files.readAllBytes(d.toPath())));
	// Given the same command, deleteRequest removes both files.
	AMap.deleteRequest(cmd, null);
	assertFalse(q.exists());
	assertFalse(d.exists());
    }

    @Test public void connector() throws Exception
    {
	AMap m=new AMap();
	assertNull(m.getConnector());
	m.setConnectorClass(complexURLConnector.class);
	assertTrue(m.getConnector() instanceof complexURLConnector);
	// A class that is not a connector is refused with an Error that names it.
	try {
	    m.setConnectorClass(String.class);
	    fail();
	}
	catch(Error e) { assertTrue(e.getMessage().contains("java.lang.String")); }
    }
}
