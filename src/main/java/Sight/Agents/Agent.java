/*
 * Opens the sources an agent reads, and keeps its results in a cache shared by its threads.
 * OpenReader accepts a plain URL or an AMap. An AMap uses the connector it names if there is one;
 * otherwise it uses its "connect:url", sent by POST or as a GET query. Every path except a
 * connector's ends in open, which reads the response as UTF-8 into an xReader. get_cache and
 * put_cache pair around a request, and readCache and writeCache can turn either side off.
 */
package Sight.Agents;

import Sight.Agents.util.FatalAgentException;
import Sight.Agents.util.xReader;
import Sight.Structures.AMap;
import Sight.Structures.Connector;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The web agent: opens its sources and caches its results.
 */
public class Agent implements Serializable
{
    String description="";
    String formURL="";
    String masterURL="";
    boolean readCache=true;
    boolean writeCache=true;
    Map cache=Collections.synchronizedMap(new HashMap());

    /**
     * Opens a task: a URL by GET, or an AMap through the connector it names, else by its
     * "connect:url" and "connect:action" (GET with the parameters as the query, or POST of them).
     */
    public xReader OpenReader(Object task) throws Exception
    {
	if(task instanceof AMap)
	{
	    AMap map=(AMap)task;
	    Connector connector=map.getConnector();
	    if(connector!=null)
	    {
		BufferedReader r=connector.openStream(map, this);
		// A connector's null reader is passed on as null, and an xReader is returned as it is
		// rather than wrapped a second time.
		if(r==null || r instanceof xReader) return (xReader)r;
		return new xReader(r);
	    }
	    String url=map.get("connect:url");
	    String action=map.get("connect:action");
	    // A POST sends the parameters as the body through OpenReader(map, url), so they are not
	    // added to the URL.
	    if(action!=null && action.equalsIgnoreCase("POST")) return OpenReader(map, url);
	    String query=map.getPostString();
	    if(query.length()>0) url=url+(url.indexOf('?')<0 ? "?" : "&")+query;
	    return open(url, null);
	}
	return open(task.toString(), null);
    }

    /**
     * Posts map.getPostString() to url.
     */
    public xReader OpenReader(AMap map, String url) throws Exception
    {
	return open(url, map.getPostString());
    }

    xReader open(String url, String post) throws Exception
    {
	p("Opening "+url);
	URLConnection c=new URL(url).openConnection();
	if(post!=null)
	{
	    // The method and body must be set before getInputStream, which sends the request.
	    c.setDoOutput(true);
	    if(c instanceof HttpURLConnection) ((HttpURLConnection)c).setRequestMethod("POST");
	    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	    OutputStream o=c.getOutputStream();
	    o.write(post.getBytes("UTF-8"));
	    o.close();
	}
	return new xReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
    }

    /**
     * Answers the request; the agents that answer requests override this.
     */
    public Object go(Object request, String key) throws Exception
    {
	throw new FatalAgentException(getAgentName()+" does not answer requests.");
    }

    public Object get_cache(String key)
    {
	// With reading off, every lookup misses, so go recomputes even cached keys.
	if(!readCache || key==null) return null;
	return cache.get(key);
    }

    public void put_cache(String key, Object value)
    {
	// Null values are never stored, so a null from get_cache always means a miss.
	if(writeCache && key!=null && value!=null) cache.put(key, value);
    }

    public void setReadCache(boolean on)
    {
	readCache=on;
    }

    public void setWriteCache(boolean on)
    {
	writeCache=on;
    }

    public String getAgentName()
    {
	return getClass().getName();
    }

    public void setDescription(String s)
    {
	description=s;
    }

    public void setFormURL(String s)
    {
	formURL=s;
    }

    public String getFormURL()
    {
	return formURL;
    }

    public void setMasterURL(String s)
    {
	masterURL=s;
    }

    public void p(String s)
    {
	System.out.println(s);
    }

    public void p(Object o)
    {
	p(String.valueOf(o));
    }
}
