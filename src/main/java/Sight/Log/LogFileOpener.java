package Sight.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Opens the log files. The log folder is the system property Sight.log, by default the folder
 * "log" in the working folder.
 */
public class LogFileOpener
{
    public static String getLogFolder()
    {
	File f=new File(System.getProperty("Sight.log", "log"));
	f.mkdirs();
	return f.getAbsolutePath()+File.separator;
    }

    /**
     * Appends to name.html in the log folder.
     */
    public static PrintStream OpenHTML(String name) throws IOException
    {
	return new PrintStream(new FileOutputStream(getLogFolder()+name+".html", true), true);
    }
}
