/*
 * Minimal HTTP/1.0 server that hands each request's parameters to a polling consumer and answers
 * with what that consumer sends back. run accepts one connection at a time and calls handleClient.
 * handleClient reads the request, publishes its parameters in task, then sleeps until
 * notifyResultReady supplies a ServerRequestFinished. A message containing "<html>" is sent as
 * HTML; any other is wrapped in a DAS-style XML document. task and finished are volatile because
 * one thread writes them and another polls them.
 */
package Sight.Agents.Initiators.serv;

import Sight.io.file.XMLStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Date;

public class aServer extends Worker implements Runnable
{public Object notificator=null;
public static final int defaultPort=4525;
public volatile Object task=null;
private volatile ServerRequestFinished finished=null;
/**
 * Shared by handleClient and Serve; each reply path sets it just before calling Serve.
 */
public String CONTENT_TYPE="text/plain";
  final int serverPort;
  public int getServerPort()
  {return serverPort;}
  public aServer(int port)
  {
	serverPort=port;
  }

  Thread thread=null;
  /**
   * Stores the reply and wakes handleClient's 500 ms sleep; handleClient still loops until
   * finished is non-null.
   */
  public void notifyResultReady(ServerRequestFinished c)
  { 
  	if(finished==null) System.out.println("NOTIFICATION WITH NULL");
  	finished=c;
  	if(thread!=null) thread.interrupt();
  }

  public void run()
  {thread=Thread.currentThread();
    notificator=new Object();
    // Any Exception re-creates the ServerSocket on the same port; an Error ends the process with
    // Server.restartExitCode.
    ServerSocket ss=null;
    while(true) try
    {
	  int port=getServerPort();
	  loadProps();
	  printProps();
	  System.out.println("The server started.");
	  // Closes the previous socket before binding the same port again after an exception.
	  if(ss!=null) ss.close();
	  ss=new ServerSocket(port);
	  while(true)
	  {
	    Socket s=ss.accept();
	    System.out.println("The request received.");
	    setSocket(s);
	    // Handled on this thread, so the next connection is not accepted until the current reply
	    // has been sent.
	    handleClient();
	  }
    }
    catch(Exception exc)
    {
	  Sight.io.Output.e(exc);
	  Sight.io.Output.e("The server restarted.");
    }
    catch (Error err)
    {System.exit(Sight.Agents.Initiators.Server.restartExitCode) ; }
  }


  synchronized void handleClient() throws IOException
  {
     // UTF-8 here matches the byte count Serve puts in Content-length.
     PrintStream ps = new PrintStream(s.getOutputStream(), false, "UTF-8");
	 InputStream is=new java.io.BufferedInputStream(s.getInputStream());



      try
      {
      
	  System.out.println("Handling");
	  // Read timeout is one day (86,400,000 ms).
	  s.setSoTimeout(86400000);
	  s.setTcpNoDelay(true);

          String content="none";

          java.io.ByteArrayOutputStream buf= new java.io.ByteArrayOutputStream();
	  final int bs=8000;
	  byte[] buffer= new byte[bs];
	  // Reads the header, then as many body bytes as its Content-length gives.
	  int end=-1;
	  do
	  {
		int last=is.read(buffer);
	    // A closed connection stops reading with whatever has arrived.
	    if(last<0) break;
		buf.write(buffer, 0, last);
		String h=buf.toString("UTF-8");
		int k=h.indexOf("\r\n\r\n");
		if(k<0) continue;
		int c=h.toUpperCase().indexOf("CONTENT-LENGTH:");
		// Example: blank line at k=100 and "Content-Length: 20" give end=124, so reading goes on
		// until 124 bytes are buffered; without the header, or with it only in the body, end is
		// just past the blank line.
		end=k+4+(c<0 || c>k ? 0 : Integer.parseInt(h.substring(c+15, h.indexOf('\n', c)).trim()));
	  }
	  while(end<0 || buf.size()<end);

	  String bu=new String(buf.toByteArray(), "UTF-8");

	  System.out.println("BUFFER:"+bu+"(END OF BUFFER)");

          String cmd;
          {
			  cmd=bu.toUpperCase();
			// For GET or HEAD the content is the text between the method and the last "HTTP", e.g.
			// "GET /das/DSN/features?segment=A:1,5 HTTP/1.0" gives
			// "/das/DSN/features?segment=A:1,5"; it is not URL-decoded.
			if(cmd.startsWith("GET") || cmd.startsWith("HEAD"))
			{
				bu=bu.trim();
				int idx=bu.lastIndexOf("HTTP");
				if(idx<0) idx=bu.length();
				content=bu.substring(cmd.startsWith("GET") ? "GET".length() : "HEAD".length(), idx).trim();
			}
            else if(cmd.startsWith("POST"))
            {
               // The body starts after the first blank line; several line-ending forms are tried,
               // n being the separator length. If none matches, content stays "none".
               int k=bu.indexOf("\r\n\r\n"), n=4;
              if(k<0) k=bu.indexOf("\n\r\n\r");
              if(k<0) {k=bu.indexOf("\n\n"); n=2;}
              if(k<0) k=bu.indexOf("\r\r");
              if(k>=0) content=bu.substring(k+n);

               // Only POST bodies are decoded, turning e.g. %3A into ':' and '+' into a space.
               content=URLDecoder.decode(content, "UTF-8");
            }
			else
			{CONTENT_TYPE="text/plain";
			Serve(ps, "Unsupported header field "+bu);
             ps.flush();
             ps.close();
      	  return;
			}
          }
	// Reset before publishing, so an earlier reply is not served for this request.
	finished=null;
	// Setting task is what releases Server.go from its wait.
	task=content;
      }
      catch(Exception exc)
      {exc.printStackTrace();
       CONTENT_TYPE="text/plain";
       // Read failures still get a reply, carrying the exception text.
       Serve(ps, "Unable to read the request: "+exc);
       ps.close();
       return;
      }

      


      System.out.println("Server waits for the task to complete.");
      {thread=Thread.currentThread();
	  // Blocks this connection, and with it the accept loop, until Server.go sends the reply for
	  // this request.
	  while(finished==null)
	  {		try
		    {Thread.sleep(500);}
		    catch(InterruptedException exc)
		    {
	    System.out.println("aServer notified with "+finished);
	    }
	  }

      String response=finished.message;
      // Replies without "<html>" become XML: the echoed segment as attributes, the url in a GFF
      // element and the message inside DASTYPES.
      if(response.indexOf("<html>")<0){
    	  CONTENT_TYPE="text/plain";
          ByteArrayOutputStream bo= new ByteArrayOutputStream();
    	  XMLStream xml=new XMLStream(bo, 1);
    	  String Id=escapeXml(finished.request.Id);
    	  String Start=escapeXml(finished.request.Start);
    	  String End=escapeXml(finished.request.End);
    	  xml.xml("<?xml version=\"1.0\" standalone=\"no\"?> ");
    	  xml.xml("<!DOCTYPE DASTYPES SYSTEM \"http://www.biodas.org/dtd/dastypes.dtd\"> ");
    	  xml.xml(new StringBuffer()
    			  					.append(" <SEGMENT id=\"")
    			  					.append(Id)
    			  					.append("\" ")
    			  					.append("start=\"")
    			  					.append(Start)
    			  					.append("\" ")
    			  					.append("stop=\"")
    			  					.append(End)
    			  					.append("\"> ")
    			  					.toString());
    	  xml.open("GFF", "version", "1.0", "href", escapeXml(""+finished.url));
    	  xml.close("GFF");

    	  xml.open("DASTYPES" );
    	  xml.xml(finished.toString());
    	  xml.close("DASTYPES");
    	  xml.xml("</SEGMENT>");

              Serve(ps,  new String(bo.toByteArray(), "UTF-8"));
              }
      else  { CONTENT_TYPE="text/html";
    	  	Serve(ps, response);
    }

      ps.flush();
      ps.close();
      finished=null;
    }

  }

  /**
   * Same five-entity escaping as Server.escapeXml, needed because attribute values are built by
   * string concatenation.
   */
  private static String escapeXml(String s)
  {
      if(s==null) return null;
      StringBuffer b=new StringBuffer(s.length());
      for(int i=0; i<s.length(); i++)
      {
          char c=s.charAt(i);
          switch(c)
          {
              case '<': b.append("&lt;"); break;
              case '>': b.append("&gt;"); break;
              case '&': b.append("&amp;"); break;
              case '"': b.append("&quot;"); break;
              case '\'': b.append("&apos;"); break;
              default: b.append(c);
          }
      }
      return b.toString();
  }

  /**
   * Writes a fixed 200 status line, the headers and then the body. Content-length counts UTF-8
   * bytes (e.g. "é" counts 2) to match the UTF-8 PrintStream. The stream is left open for the
   * caller to flush and close.
   */
  void Serve(PrintStream ps, String content) throws IOException
  {
      ps.print("HTTP/1.0 200 OK");
      ps.write(EOL);
      ps.print("Server: Sight web robot generator 2.1.2 or compatible");
      ps.write(EOL);
             ps.print("Date: "+new Date());
             ps.write(EOL);

             int nch= content.getBytes("UTF-8").length;
             ps.print("Content-length: "+nch);
             ps.write(EOL);
             ps.print("Last Modified: "+new Date());
             ps.write(EOL);
             ps.print("Content-type: "+CONTENT_TYPE);
             ps.write(EOL);
             ps.print("X-DAS-Capabilities: error-segment/1.0; features/1.0");
             ps.write(EOL);
     ps.write(EOL);
   ps.print(content);

System.out.println("Serving "+CONTENT_TYPE+content+"...");

}


  

 

  
}
