package Sight.Agents.Initiators.serv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Properties;

/**
 * Serves one client socket at a time.
 */
public class Worker
{
    /** Ends each header line. */
    public static final byte[] EOL={'\r', '\n'};
    protected Socket s;
    protected Properties props=new Properties();

    public void setSocket(Socket s)
    {
	this.s=s;
    }

    /**
     * Reads the settings from server.properties in the working folder, where there is one.
     */
    public void loadProps() throws IOException
    {
	File f=new File("server.properties");
	if(!f.exists()) return;
	FileInputStream in=new FileInputStream(f);
	props.load(in);
	in.close();
    }

    public void printProps()
    {
	props.list(System.out);
    }
}
