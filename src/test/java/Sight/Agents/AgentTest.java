/*
 * Checks how Agent.OpenReader sends requests, against the echo server, which answers with the
 * method, the URI and the body.
 */
package Sight.Agents;

import static org.junit.Assert.assertEquals;

import Sight.EchoServer;
import Sight.Structures.AMap;
import Sight.tools.xForm.complexURLConnector;

import org.junit.Test;

public class AgentTest
{
    @Test public void getAndPost() throws Exception
    {
	String url=EchoServer.start();
	Agent a=new Agent();
	assertEquals("GET /x?a=1", EchoServer.read(a.OpenReader(url+"/x?a=1")));
	AMap m=new AMap();
	m.add("connect:url", url+"/p");
	m.add("connect:action", "POST");
	m.add("a", "1 2");
	// A POST carries the parameters in the body, and the space in "1 2" is encoded as "+".
	assertEquals("POST /p\na=1+2", EchoServer.read(a.OpenReader(m)));
	// Switching the same map to GET moves the parameters into the query string.
	m.set("connect:action", "GET");
	assertEquals("GET /p?a=1+2", EchoServer.read(a.OpenReader(m)));
    }

    /** The map as the URL builder composes it: root, action, one part. */
    static String submit(String url, String action) throws Exception
    {
	AMap m=new AMap();
	m.add("connect:url", url+"/q?");
	m.add("connect:action", action);
	m.add("Name", "abc");
	// The body is built from the Name field, wrapped in the prefix and suffix, giving "n=abc&x=1".
	m.add("connect:body", "Name");
	m.add("connect:prefix", "n=");
	m.add("connect:suffix", "&x=1");
	m.setConnectorClass(complexURLConnector.class);
	return EchoServer.read(new Agent().OpenReader(m));
    }

    @Test public void complexURLConnector() throws Exception
    {
	String url=EchoServer.start();
	assertEquals("GET /q?n=abc&x=1", submit(url, "GET"));
	// A plain POST URL-encodes the whole assembled body, so = and & become %3D and %26; with "no
	// encoding" the body is sent as it is.
	assertEquals("POST /q\nn%3Dabc%26x%3D1", submit(url, "POST"));
	assertEquals("POST /q\nn=abc&x=1", submit(url, "POST, no encoding"));
    }
}
