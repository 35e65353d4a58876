/*
 * Stand-in for a public DAS reference server, which can't be reached here: serves the sequences of
 * a FASTA file as one DAS source, named after the file. JDK only; start it with
 *
 *     java stubs/DasReference.java PORT stubs/sample.fa
 *
 * /das/dsn lists the source with its MAPMASTER url, /das/SOURCE/entry_points lists each sequence
 * as a SEGMENT from 1 to its length, /das/SOURCE/dna?segment=ID:START,STOP answers that part of
 * the sequence, asked by GET or POST. Any other path gets a plain HTML page.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class DasReference
{
    /** id to { label, sequence } */
    static Map sequences=new LinkedHashMap();
    static String source;

    public static void main(String[] args) throws Exception
    {
	File fasta=new File(args[1]);
	source=fasta.getName().replaceAll("\\..*", "");
	String id=null;
	for(String line : Files.readAllLines(fasta.toPath()))
	{
	    line=line.trim();
	    if(line.startsWith(">"))
	    {
		String[] h=line.substring(1).split("\\s+", 2);
		id=h[0];
		sequences.put(id, new StringBuffer[]{new StringBuffer(h.length>1 ? h[1] : id), new StringBuffer()});
	    }
	    else if(id!=null) ((StringBuffer[])sequences.get(id))[1].append(line);
	}
	HttpServer server=HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
	server.createContext("/", new HttpHandler() {
	    public void handle(HttpExchange x) throws java.io.IOException {
		answer(x);
	    }
	});
	server.start();
	System.out.println("DAS reference server for "+source+" on port "+args[0]);
    }

    static void answer(HttpExchange x) throws java.io.IOException
    {
	String path=x.getRequestURI().getPath();
	String query=x.getRequestURI().getQuery();
	// a POST carries the query as its body, encoded or not
	if(query==null) query=java.net.URLDecoder.decode(new String(x.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8");
	String base="http://"+x.getRequestHeaders().getFirst("Host")+"/das/";
	StringBuffer b=new StringBuffer("<?xml version=\"1.0\" standalone=\"no\"?>\n");
	if(path.equals("/das/dsn"))
	    b.append("<DASDSN>\n <DSN>\n  <SOURCE id=\""+source+"\" version=\"1.0\">"+source+"</SOURCE>\n  <MAPMASTER>")
		.append(base+source).append("</MAPMASTER>\n  <DESCRIPTION>Sequences of "+source+"</DESCRIPTION>\n </DSN>\n</DASDSN>\n");
	else if(path.equals("/das/"+source+"/entry_points"))
	{
	    b.append("<DASEP>\n <ENTRY_POINTS href=\""+base+source+"/entry_points\" version=\"1.0\">\n");
	    for(Object o : sequences.entrySet())
	    {
		Map.Entry e=(Map.Entry)o;
		StringBuffer[] s=(StringBuffer[])e.getValue();
		b.append("  <SEGMENT id=\""+e.getKey()+"\" start=\"1\" stop=\""+s[1].length()+"\" orientation=\"+\">"+s[0]+"</SEGMENT>\n");
	    }
	    b.append(" </ENTRY_POINTS>\n</DASEP>\n");
	}
	else if(path.equals("/das/"+source+"/dna") && query!=null && query.startsWith("segment="))
	{
	    String[] seg=query.substring(8).split("[:,]");
	    StringBuffer[] s=(StringBuffer[])sequences.get(seg[0]);
	    int length=s==null ? 0 : s[1].length();
	    int start=seg.length>1 ? Math.max(1, Integer.parseInt(seg[1].trim())) : 1;
	    int stop=seg.length>2 ? Math.min(length, Integer.parseInt(seg[2].trim())) : length;
	    String dna=s==null || stop<start ? "" : s[1].substring(start-1, stop).toLowerCase();
	    b.append("<DASDNA>\n <SEQUENCE id=\""+seg[0]+"\" start=\""+start+"\" stop=\""+stop+"\" version=\"1.0\">\n")
		.append("  <DNA length=\""+dna.length()+"\">"+dna+"</DNA>\n </SEQUENCE>\n</DASDNA>\n");
	}
	else
	    b=new StringBuffer("<html><body><p>DAS reference server: see <a href=\"/das/dsn\">/das/dsn</a><br></body></html>\n");
	byte[] bytes=b.toString().getBytes("UTF-8");
	x.getResponseHeaders().set("Content-Type", b.charAt(1)=='?' ? "text/xml" : "text/html");
	x.getResponseHeaders().set("X-DAS-Version", "DAS/1.0");
	x.sendResponseHeaders(200, bytes.length);
	OutputStream o=x.getResponseBody();
	o.write(bytes);
	o.close();
    }
}
