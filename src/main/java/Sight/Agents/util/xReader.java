package Sight.Agents.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * The reader an agent opens on its source.
 */
public class xReader extends BufferedReader
{
    public xReader(Reader in)
    {
	super(in);
    }

    /** The rest of the text, as it stands; the reader is closed. */
    public String readAll() throws IOException
    {
	return readAll(Integer.MAX_VALUE);
    }

    /** The rest of the text, at most max characters of it; the reader is closed. */
    public String readAll(int max) throws IOException
    {
	StringBuffer b=new StringBuffer();
	char[] c=new char[8192];
	for(int n; b.length()<max && (n=read(c))>=0;) b.append(c, 0, n);
	close();
	if(b.length()>max) b.setLength(max);
	return b.toString();
    }
}
