package Sight.io.file;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Writes XML elements, UTF-8 encoded, each on a line of its own, straight through to the stream.
 * The text is written as given: the callers escape it where needed.
 */
public class XMLStream
{
    PrintWriter out;
    /** Spaces per level of nesting. */
    int indent;
    int depth=0;

    public XMLStream(OutputStream o)
    {
	this(o, 0);
    }

    public XMLStream(OutputStream o, int indent)
    {
	try {
	    out=new PrintWriter(new OutputStreamWriter(o, "UTF-8"));
	}
	catch(java.io.UnsupportedEncodingException exc) { throw new Error(exc); }
	this.indent=indent;
    }

    void line(String s)
    {
	for(int i=0; i<depth*indent; i++) out.print(' ');
	out.println(s);
	out.flush();
    }

    public void open(String tag)
    {
	line("<"+tag+">");
	depth++;
    }

    public void open(String tag, String attr1, String value1, String attr2, String value2)
    {
	line("<"+tag+" "+attr1+"=\""+value1+"\" "+attr2+"=\""+value2+"\">");
	depth++;
    }

    /**
     * An element with text.
     */
    public void field(String name, String value)
    {
	line("<"+name+">"+value+"</"+name+">");
    }

    public void close(String tag)
    {
	depth--;
	line("</"+tag+">");
    }

    public void xml(String raw)
    {
	out.print(raw);
	out.flush();
    }

    public void flush()
    {
	out.flush();
    }

    public void close()
    {
	out.close();
    }
}
