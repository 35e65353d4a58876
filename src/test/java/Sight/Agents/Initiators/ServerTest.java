/*
 * Starts Server on a port that was just free, in a daemon thread, and sends it a series of
 * requests. These cover the start page, DAS feature queries by GET and by POST, a request with
 * nothing to do, a body that arrives after a pause, and a bad escape. The replies are checked by
 * their text.
 */
package Sight.Agents.Initiators;

import static org.junit.Assert.*;

import Sight.EchoServer;
import Sight.Structures.AMap;

import java.net.ServerSocket;

import org.junit.Test;

public class ServerTest
{
    static int count(String s, String what)
    {
	// A limit of -1 keeps trailing empty pieces, so the piece count minus one is the number of
	// occurrences, even when s ends with what.
	return s.split(what, -1).length-1;
    }

    /** Sends the request's parts with a pause between them and gives the whole reply. */
    static String send(String port, String head, String body) throws Exception
    {
	java.net.Socket s=new java.net.Socket("127.0.0.1", Integer.parseInt(port));
	s.setSoTimeout(20000);
	s.getOutputStream().write(head.getBytes("UTF-8"));
	s.getOutputStream().flush();
	// The pause sends the body separately from the head, so the server must wait for the rest of
	// the Content-Length.
	Thread.sleep(300);
	s.getOutputStream().write(body.getBytes("UTF-8"));
	// readAllBytes returns only when the server closes the connection; the 20 second timeout
	// bounds the wait.
	byte[] b=s.getInputStream().readAllBytes();
	s.close();
	return new String(b, "UTF-8");
    }

    @Test public void servesRequestAfterRequest() throws Exception
    {
	// Binding port 0 and closing the socket again finds a port that was free a moment ago.
	ServerSocket free=new ServerSocket(0);
	final String port=""+free.getLocalPort();
	free.close();
	Thread t=new Thread() {
	    public void run() { Server.main(new String[]{port}); }
	};
	t.setDaemon(true);
	t.start();
	// The fixed wait gives the server thread time to start listening before the first request.
	Thread.sleep(1000);
	String url="http://127.0.0.1:"+port;
	Sight.Agents.Agent a=new Sight.Agents.Agent();

	assertTrue(EchoServer.read(a.OpenReader(url+"/")).contains("<form action=\""));

	String r=EchoServer.read(a.OpenReader(url+"/das/DSN/features?segment=A1:9,2"));
	// The range 9,2 comes back as start 2 and stop 9.
	assertTrue(r, r.contains("<SEGMENT id=\"A1\" start=\"2\" stop=\"9\">"));
	assertEquals(1, count(r, "<FEATURE "));
	assertTrue(r.contains("label=\"A1\""));

	AMap post=new AMap();
	post.add("segment", "AB");
	r=EchoServer.read(a.OpenReader(post, url+"/"));
	// A POST whose segment has no range is answered for AB with start 0 and stop 2.
	assertTrue(r, r.contains("<SEGMENT id=\"AB\" start=\"0\" stop=\"2\">"));

	r=EchoServer.read(a.OpenReader(url+"/das/DSN/features?segment=A:1,5&segment=B:3,4"));
	assertTrue(r.contains("<SEGMENT id=\"multiple\""));
	assertEquals(2, count(r, "<FEATURE "));
	// Two segments are reported together under the id "multiple", and the echoed request shows its
	// & escaped as &amp;.
	assertTrue(r.contains("&amp;segment=B"));

	r=EchoServer.read(a.OpenReader(url+"/das/x?a=<b>"));
	assertTrue(r.contains("<error>Nothing to do!</error><request>/das/x?a=&lt;b&gt;</request>"));
	assertEquals(0, count(r, "<FEATURE "));

	// The body in a later packet; an empty start keeps the stop.
	r=send(port, "POST / HTTP/1.0\r\nContent-Length: 13\r\n\r\n", "segment=B:,7&");
	// The Content-Length of 13 counts exactly the 13 characters of "segment=B:,7&".
	assertTrue(r, r.contains("<SEGMENT id=\"B\" start=\"0\" stop=\"7\">"));
	// A bad escape is answered, and the server goes on.
	assertTrue(send(port, "POST / HTTP/1.0\r\nContent-Length: 11\r\n\r\n", "segment=%zz").contains("Unable to read the request"));
    }
}
