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
	return s.split(what, -1).length-1;
    }

    @Test public void servesRequestAfterRequest() throws Exception
    {
	ServerSocket free=new ServerSocket(0);
	final String port=""+free.getLocalPort();
	free.close();
	Thread t=new Thread() {
	    public void run() { Server.main(new String[]{port}); }
	};
	t.setDaemon(true);
	t.start();
	Thread.sleep(1000);
	String url="http://127.0.0.1:"+port;
	Sight.Agents.Agent a=new Sight.Agents.Agent();

	assertTrue(EchoServer.read(a.OpenReader(url+"/")).contains("<form action=\""));

	String r=EchoServer.read(a.OpenReader(url+"/das/DSN/features?segment=A1:9,2"));
	assertTrue(r, r.contains("<SEGMENT id=\"A1\" start=\"2\" stop=\"9\">"));
	assertEquals(1, count(r, "<FEATURE "));
	assertTrue(r.contains("label=\"A1\""));

	AMap post=new AMap();
	post.add("segment", "AB");
	r=EchoServer.read(a.OpenReader(post, url+"/"));
	assertTrue(r, r.contains("<SEGMENT id=\"AB\" start=\"0\" stop=\"2\">"));

	r=EchoServer.read(a.OpenReader(url+"/das/DSN/features?segment=A:1,5&segment=B:3,4"));
	assertTrue(r.contains("<SEGMENT id=\"multiple\""));
	assertEquals(2, count(r, "<FEATURE "));
	assertTrue(r.contains("&amp;segment=B"));

	r=EchoServer.read(a.OpenReader(url+"/das/x?a=<b>"));
	assertTrue(r.contains("<error>Nothing to do!</error><request>/das/x?a=&lt;b&gt;</request>"));
	assertEquals(0, count(r, "<FEATURE "));
    }
}
