/*
 * Runs the DAS list tools against a local reference server. The tests list sources and the
 * segments of a source, and get null for a page that isn't DAS or a port with nothing listening.
 * The agent form of das_ListSources caches its go result, prints its progress, counts sessions and
 * fails on a reply it can't parse.
 */
package Sight.tools.Das;

import static org.junit.Assert.*;

import Sight.Agents.Statistics.Sessions;
import Sight.Agents.util.FatalAgentException;
import Sight.Agents.util.Pind;
import Sight.EchoServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class DasListTest
{
    static String das;

    @BeforeClass public static void start() throws Exception
    {
	// One reference server, started once, serves every test, and das holds its base URL.
	das=EchoServer.startDasReference();
    }

    @Test public void listsSourcesAndSegments()
    {
	das_ListSources.Result s=das_ListSources.listSources(das+"/das/dsn");
	assertEquals(1, s.a.length);
	assertEquals(das+"/das/sample", s.a[0].Mapmaster);
	assertTrue(s.a[0].toString().contains(das+"/das/sample"));
	das_ListSegments.Result g=das_ListSegments.listSegments(s.a[0].Mapmaster);
	assertEquals(2, g.a.length);
	das_ListSegments.Record r=g.a[0];
	assertEquals("chrA", r.Segment_id);
	assertEquals("Test chromosome A", r.Segment_name);
	assertEquals("1", r.start);
	assertEquals("103", r.stop);
	assertEquals("+", r.orientation);
	assertEquals("32", g.a[1].stop);
    }

    @Test public void noDasDocumentGivesNull() throws Exception
    {
	assertNull(das_ListSources.listSources(das+"/"));
	assertNull(das_ListSegments.listSegments(das+"/das/dsn"));
	// A port the system hands out and then releases gives an address with nothing listening.
	java.net.ServerSocket free=new java.net.ServerSocket(0);
	String none="http://127.0.0.1:"+free.getLocalPort();
	free.close();
	assertNull(das_ListSources.listSources(none+"/das/dsn"));
	assertNull(das_ListSegments.listSegments(none+"/das/x"));
    }

    @Test public void goFetchesTransformsAndCaches() throws Exception
    {
	das_ListSources agent=new das_ListSources();
	String url=das+"/das/dsn";
	Pind.showConsoles();
	PrintStream was=System.out;
	ByteArrayOutputStream b=new ByteArrayOutputStream();
	System.setOut(new PrintStream(b, true));
	Object first, second;
	long[] before=(long[])Sessions.sessions.get(agent.getAgentName());
	// No counter exists before the agent's first session, so that case counts as zero.
	long sessions=before==null ? 0 : before[0];
	try {
	    first=agent.go(url, url);
	    // The number of waiting messages after the first call is kept, so the test can show that
	    // the second call prints none because it returns the cached result.
	    int waits=b.toString().split("waiting for XML").length;
	    second=agent.go(url, url);
	    assertEquals(waits, b.toString().split("waiting for XML").length);
	}
	finally { System.setOut(was); }
	String out=b.toString();
	assertTrue(out.indexOf(": waiting for XML")<out.indexOf(": off"));
	assertSame(first, second);
	assertEquals(1, ((das_ListSources.Result)first).a.length);
	assertEquals(sessions+1, ((long[])Sessions.sessions.get(agent.getAgentName()))[0]);
	try {
	    String echo=EchoServer.start();
	    agent.go(echo, echo);
	    fail();
	}
	catch(FatalAgentException e) { assertTrue(e.getMessage().startsWith("Unable to parse")); }
    }
}
