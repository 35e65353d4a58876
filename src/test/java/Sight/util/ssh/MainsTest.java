/*
 * Runs the lp and A4 mains through EchoServer.run and checks their output: lp prints an upper-case
 * alphanumeric id that repeats across runs, A4 prints matching Initial and Decrypted lines.
 */
package Sight.util.ssh;

import static org.junit.Assert.*;

import Sight.EchoServer;

import org.junit.Test;

public class MainsTest
{
    @Test public void lpPrintsSessionId() throws Exception
    {
	String id=EchoServer.run(lp.class, new String[0]).trim();
	assertTrue(id, id.matches("[0-9A-Z]+"));
	assertEquals(id, EchoServer.run(lp.class, new String[0]).trim());
    }

    @Test public void a4PrintsRoundTrip() throws Exception
    {
	String out=EchoServer.run(A4.class, new String[0]);
	assertTrue(out.contains("Initial:   sis asilas ilgai ilsisi"));
	assertTrue(out.contains("Decrypted: sis asilas ilgai ilsisi"));
    }
}
