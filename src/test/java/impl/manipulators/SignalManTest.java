/*
 * Submits a SignalMan request with its log directory pointed at a temp directory, then checks the
 * Events.html note, the delimited text-file line and the report link. A second identical submit is
 * discarded and leaves Events.html unchanged, and running the main prints a link into Events.html.
 */
package impl.manipulators;

import static org.junit.Assert.*;

import Sight.EchoServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SignalManTest
{
    static String read(File f) throws Exception
    {
	return new String(Files.readAllBytes(f.toPath()));
    }

    @Test public void signals() throws Exception
    {
	File log=Files.createTempDirectory("log").toFile();
	System.setProperty("Sight.log", log.getPath());
	SignalMan.Request r=SignalMan.getDefaultRequest();
	r.fields[0]="first";
	// A field of only a space does not appear in the output, as the blockquote and text-file
	// assertions show.
	r.fields[1]=" ";
	r.fields[2]="second";
	r.TextFile="t.txt";
	r.TextFileDelimiter=";";
	r.Quot="'";
	r.Identical_messages="discard";
	SignalMan.Result res=(SignalMan.Result)r.submit().getResult();
	String events=read(new File(log, "Events.html"));
	assertTrue(events.contains("note "+res.id));
	assertTrue(events.contains("<blockquote>first<br>second</blockquote>"));
	assertEquals("'first';'second'\n", read(new File(log, "t.txt")));
	assertTrue(res.getReport(2).contains("href=\"Events.html#evt_"+res.id+"\""));
	// With Identical_messages set to discard, the repeated request yields a null result.
	assertNull(r.submit().getResult());
	assertEquals(events, read(new File(log, "Events.html")));
	String out=EchoServer.run(SignalMan.class, new String[0]);
	assertTrue(out.contains("<a href=\"Events.html#evt_"));
    }
}
