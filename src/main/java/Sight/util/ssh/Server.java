/*
 * Opens an SSH session to one host through JSch, with a login dialog for the credentials, and
 * keeps an SFTP channel on it. The constructor must finish before execute, put or delete, which
 * use the session and channel it sets up. Login helpers are cached per host in a static map and
 * dropped when connecting fails. execute runs a shell command on a new exec channel and returns
 * its output up to an echoed end marker.
 */
package Sight.util.ssh;

import Sight.Agents.util.FatalAgentException;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.TreeMap;

/**
This class supports ssh connections and is based on the jSch
by JCraft.
*/
public class Server
 
{  
  // Marker echoed after the command to detect its end
  public static String FINISHED="Jane_Roe_"+Math.random();

  JSch jsch;
  
  /**
  ssh session
  */
  Session session;

  /**
  ssh user interface
  */
  UserInfo ui;
  
  /**
  Sftp channel
  */
  ChannelSftp ftp;

  /**
  The host to connect to
  */
  String Host;

  InputStream in = System.in;
  PrintStream out = System.out;
  byte[] buf = new byte[1024];
  int index;
  String text; 

  /**
  Execute command, wait until it finishes and return
  the result as a String.
  */
  public String execute(String command) throws Exception
   {
                System.out.println("Executing " + command + " on " + Host);
                ChannelExec channel = (ChannelExec) session.openChannel("exec");

                // The command and the marker echo run as two lines of one shell script, so the
                // marker appears only after the command's own output.
                channel.setCommand(command+"\necho "+FINISHED);

                ByteArrayOutputStream bu = new ByteArrayOutputStream();
                channel.setOutputStream(bu);
                channel.connect();

            // Wait until it finishes.

               String end="";
               // The polling delay grows by half each round and is capped at 5000 ms: 20, 30, 45,
               // 67, 100 and so on.
               long interval=20;
         // Returns once the marker shows up in the output; a channel closed without it is an error.
         do
             {        
             try
                {
                Thread.sleep(interval);
                interval=interval*3/2;
                if (interval>5000) interval=5000;
                System.out.println("Sleep "+interval);
                }
             catch (InterruptedException ex)
                {        
                channel.disconnect();
                throw ex;
                }
            // Output shorter than the marker cannot contain it, so the text is only rebuilt once
            // enough bytes have arrived.
            if (bu.size()>=FINISHED.length()) end = bu.toString();          
        }
        while (end.indexOf(FINISHED)<0 && !channel.isClosed());

        channel.disconnect();            
        // Read again so that output arriving after the last poll is searched as well.
        end = bu.toString();
        int e=end.indexOf(FINISHED);                
        if (e<0) throw new IOException("The channel closed before "+command+" finished");
        return end.substring(0,e);
  }  
  
  public Server(String host) throws Exception
    {
        try 
        {
        Host=host;
        jsch = new JSch();
        ui=getUserInfo(this);
        // The login dialog asks for the user name.
        ui.promptPassword("login "+host);
        // The user name comes from the login dialog shown just above, so the dialog has to run
        // before the session is created; the port is fixed at 22.
        session = jsch.getSession(((MyUserInfo)ui).getName(), host, 22);
        session.setUserInfo(ui);
        int retries=0;
        
        // there can be a random glitch
        while (true)
            {
            try 
                {
                session.connect();
                }
            catch (Exception exc)
                {                 
                System.out.print(retries);
                if (exc==null) throw exc;
                if (exc.getMessage()==null) throw exc;
                // Only failures whose message names a signature exception are retried; the count
                // is checked after incrementing, so up to 25 connect attempts are made before the
                // error is passed on.
                if (exc.getMessage().indexOf("java.security.SignatureException")<0 
                    || ++retries>24
                    ) throw exc;
                continue;
                }            
            break;
            }                
        
        System.out.println();
        Channel channel = session.openChannel("sftp");
        channel.connect();
        ftp = (ChannelSftp) channel;        
        } 
        catch (Exception sexc)
        {
        // Drops the cached login helper so the next Server for this host shows the dialog again
        // instead of reusing the failed credentials.
        infos.remove(host);
        // String.valueOf turns a null message into the text null, so this check cannot fail on
        // null; authentication failures are wrapped as FatalAgentException.
        if (String.valueOf(sexc.getMessage()).startsWith("Auth fail")) throw new FatalAgentException("SSH error: "+sexc.getMessage(),sexc);
        throw sexc; 
        }
        
    } 

  public String put(String name, String content) throws Exception
    {
    // The name becomes the temporary file's prefix, so it needs at least three characters; the
    // upload lands in the channel's current remote folder under the generated file name, which is
    // returned.
    File file=File.createTempFile(name,"ssh.tmp");
    FileWriter fw=new FileWriter(file);
    fw.write(content);
    fw.close();        
    String fn=file.getName();
    System.out.println("File name "+fn);
    ftp.put(file.getAbsolutePath(), fn);                
    file.delete();
    return fn;
    }

  public void put(File file, String name) throws Exception
    {
    if (!file.exists()) throw new IOException("Unable to upload "+file.getAbsolutePath()+", it does not exist");
    ftp.put(file.getAbsolutePath(), name);                
    }

  public void delete(String file) throws Exception
    {
        ftp.rm(file);
    }
    
    protected void finalize () throws Throwable
    {
        disconnect();
        super.finalize();        
    }

    public void disconnect()
    {        
    System.out.println("Disconnecting "+Host);
    }

    public void pause()
    {   
    try
        {
        // An interruption only ends the five-second pause early.
        Thread.sleep(5000);
        }
     catch (InterruptedException ex)
        {        
        }   
    }
    
    /**
     * Hands out one shared helper per host name, creating and caching it on first request.
     */
    static UserInfo getUserInfo(Server server)
    {
    UserInfo info=(UserInfo) infos.get(server.Host);
    if (info!=null) 
    return info;
    
    // Not yet exists: create.
    info=new MyUserInfo(server);
    infos.put(server.Host,info);
    return info;
    }
    static Map infos=new TreeMap();

    public static void main(String[] args)
    {
        try 
        {
        new Server(args.length>0 ? args[0] : "build.example");
        }
        catch (Exception exc)
        {
        exc.printStackTrace();
        }    
    }
}
