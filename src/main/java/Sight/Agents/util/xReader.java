package Sight.Agents.util;

import java.io.BufferedReader;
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
}
