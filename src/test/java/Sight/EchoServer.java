package Sight;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Test helper: an HTTP server on 127.0.0.1 that answers "METHOD URI" and the request body.
 */
public class EchoServer
{
    public static String start() throws Exception
    {
	return serve(null);
    }

    /** Starts the DAS reference stand-in of stubs/ on a free port and gives its url. */
    public static String startDasReference() throws Exception
    {
	java.net.ServerSocket free=new java.net.ServerSocket(0);
	int port=free.getLocalPort();
	free.close();
	final Process p=new ProcessBuilder("java", "stubs/DasReference.java", ""+port, "stubs/sample.fa").redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
	Runtime.getRuntime().addShutdownHook(new Thread() { public void run() { p.destroy(); } });
	String url="http://127.0.0.1:"+port;
	for(int i=0; i<300; i++)
	    try { new java.net.Socket("127.0.0.1", port).close(); return url; }
	    catch(java.io.IOException e) { Thread.sleep(100); }
	throw new Exception("The DAS reference server did not start");
    }

    /** The first component of class c in a container, or null. */
    public static java.awt.Component find(java.awt.Container in, Class c)
    {
	for(int i=0; i<in.getComponentCount(); i++)
	{
	    java.awt.Component x=in.getComponent(i);
	    if(c.isInstance(x)) return x;
	    if(x instanceof java.awt.Container && (x=find((java.awt.Container)x, c))!=null) return x;
	}
	return null;
    }

    /** Answers the next file dialog with the given file, as a user would. */
    public static void answerFileDialog(final java.io.File f)
    {
	new Thread() {
	    public void run() {
		for(int i=0; i<200; i++) {
		    java.awt.Window[] w=java.awt.Window.getWindows();
		    for(int j=0; j<w.length; j++) {
			final javax.swing.JFileChooser c=(javax.swing.JFileChooser)find(w[j], javax.swing.JFileChooser.class);
			if(w[j].isShowing() && c!=null) {
			    javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() { c.setSelectedFile(f); c.approveSelection(); }
			    });
			    return;
			}
		    }
		    try { Thread.sleep(100); } catch(InterruptedException e) {}
		}
	    }
	}.start();
    }

    /** The source the robot window shows; the window is closed. */
    public static String shownSource()
    {
	String code=null;
	java.awt.Window[] w=java.awt.Window.getWindows();
	for(int i=0; i<w.length; i++)
	    if(w[i].isShowing() && w[i] instanceof Sight.tools.xCreator.javaEditors.multiEdit) {
		code=((javax.swing.JTextArea)find((java.awt.Container)w[i], javax.swing.JTextArea.class)).getText();
		w[i].dispose();
	    }
	return code;
    }

    /** The last showing window of class c, or null. */
    public static java.awt.Window showing(Class c)
    {
	java.awt.Window shown=null;
	java.awt.Window[] w=java.awt.Window.getWindows();
	for(int i=0; i<w.length; i++) if(w[i].isShowing() && c.isInstance(w[i])) shown=w[i];
	return shown;
    }

    /** All lines of a reader, trimmed. */
    public static String read(java.io.BufferedReader r) throws Exception
    {
	StringBuffer b=new StringBuffer();
	String s;
	while((s=r.readLine())!=null) b.append(s).append('\n');
	return b.toString().trim();
    }

    /** Runs a main method and gives what it printed. */
    public static String run(Class c, String[] args) throws Exception
    {
	java.io.PrintStream was=System.out;
	java.io.ByteArrayOutputStream b=new java.io.ByteArrayOutputStream();
	System.setOut(new java.io.PrintStream(b, true));
	try {
	    c.getMethod("main", new Class[]{String[].class}).invoke(null, new Object[]{args});
	}
	finally { System.setOut(was); }
	return b.toString();
    }

    /** An HTTP server on 127.0.0.1 that answers ?NAME=KEY with pages.get(KEY) (with no pages, echoes); its url. */
    public static String serve(final java.util.Map pages) throws Exception
    {
	HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	server.createContext("/", new HttpHandler() {
	    public void handle(HttpExchange x) throws java.io.IOException {
		String body=new String(x.getRequestBody().readAllBytes(), "UTF-8");
		String q=x.getRequestURI().getQuery();
		byte[] b=(pages==null ? x.getRequestMethod()+" "+x.getRequestURI()+"\n"+body : String.valueOf(pages.get(q.substring(q.lastIndexOf('=')+1)))).getBytes("UTF-8");
		x.sendResponseHeaders(200, b.length);
		OutputStream o=x.getResponseBody();
		o.write(b);
		o.close();
	    }
	});
	server.start();
	return "http://127.0.0.1:"+server.getAddress().getPort();
    }

    /**
     * A .form.xml in dir as the URL builder saves it: GET url?q=NAME, through its connector.
     */
    public static String saveForm(java.io.File dir, String url, String name) throws Exception
    {
	Sight.Structures.AMap m=new Sight.Structures.AMap();
	m.add("connect:url", url+"/find?");
	m.add("connect:action", "GET");
	m.add("Name", name);
	m.add("connect:body", "Name");
	m.add("connect:prefix", "q=");
	m.add("connect:suffix", "");
	m.add("connect:connector", "Sight.tools.xForm.complexURLConnector");
	java.io.File f=new java.io.File(dir, "q.form.xml");
	java.nio.file.Files.write(f.toPath(), m.toXML().getBytes("UTF-8"));
	return f.getPath();
    }

    /** Compiles a stored robot (javax.tools) and gives its class, loaded apart from this one. */
    public static Class compile(java.io.File source) throws Exception
    {
	java.io.File out=java.nio.file.Files.createTempDirectory("robot").toFile();
	if(javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), "-cp", System.getProperty("java.class.path"), source.getPath())!=0)
	    throw new Exception("The robot does not compile");
	String name=source.getName();
	return new java.net.URLClassLoader(new java.net.URL[]{out.toURI().toURL()}, EchoServer.class.getClassLoader()).loadClass(name.substring(0, name.length()-5));
    }

    /** The result of the robot's default request with its Name set, as its submit gives it. */
    public static Result submit(Class robot, String name) throws Exception
    {
	Request r=(Request)robot.getMethod("getDefaultRequest").invoke(null);
	r.getClass().getField("Name").set(r, name);
	return (Result)((Sight.Agents.Request)r.getClass().getMethod("submit").invoke(r)).getResult();
    }
}
