/*
 * Turns HTTP requests received by an aServer thread into segment records and hands them to the
 * caller one request at a time. initialize starts the aServer on its own thread. go then polls
 * aServer.task, parses each "segment=" parameter into a Record and returns the records in a
 * Result. Replies travel the other way: whatever DAS_agent.DAS_responses holds when go is entered
 * again is copied into a ServerRequestFinished and passed to aServer.notifyResultReady, which
 * releases the waiting client. Requests with no segment are answered with an error or a form page
 * without leaving go.
 */
package Sight.Agents.Initiators;

import Sight.Agents.Variants.DAS_agent;

import java.util.Iterator;
import java.util.StringTokenizer;

public class Server extends TaskInitiator implements java.io.Serializable
{
	/**
	 * One requested segment; Start and End keep the text taken from the request, not parsed
	 * numbers.
	 */
	public static class Record extends Sight.Record implements java.io.Serializable
	{
	public String Id;
	public String Start;
	public String End;
	
	public String toString()
		{
		// Example: Id "A", Start "1", End "5" gives " A:1,5 ", with a space on each side.
		return new StringBuffer().append(" ").append(this.Id).append(":").append(Start).append(",").append(End).append(" ").toString();
		}
	}

	public static class Result  extends Sight.Result implements java.io.Serializable
	{
		public Record[] a;
		
		 public CharSequence getReportForRecord(Object r, int i)
		 {return r.toString();
		 }
	}

	public Sight.dds.dStructure getResultDds()
	{
		// Describes the three text columns reported for each record.
		return new Sight.dds.Records(true,
		  new Sight.dds.dField[]{
				new Sight.dds.dField("Id","CharSequence","Reference of segment",""),
				new Sight.dds.dField("Start","CharSequence","Start of segment",""),
			  	new Sight.dds.dField("Stop","CharSequence","End of segment","")
			  });
	}

	Sight.Agents.Initiators.serv.aServer server=null;

	/**
	 * aServer.run exits with this value when it catches an Error.
	 */
	public static final int restartExitCode=55;
	public void initialize(String[] arguments) throws Exception
	{
		if(server!=null)
		{System.out.println("Double initialization!");
		}
		else
		{
			int port=Sight.Agents.Initiators.serv.aServer.defaultPort;
			// The port comes from the first argument when one is given; a non-numeric argument
			// throws NumberFormatException out of initialize.
			if(arguments.length>0)
			{
				port=Integer.parseInt(arguments[0]);
			}
			server=new Sight.Agents.Initiators.serv.aServer(port);
		}
		Sight.io.Output.a("Starting server at host "+(java.net.InetAddress.getLocalHost()).getHostAddress()+",\n port "+server.getServerPort()+"" +
						", please submit the requests " +
								"using POST.");
		// aServer runs on its own thread, so initialize returns and the caller can go on to
		// next().
		Thread serverThread=new Thread(server);
		serverThread.setName("Sight_server_"+serverThread.getName());
		serverThread.start();
	}

        Thread thread=null;
	/**
	 * Wakes go from its 500 ms sleep; go still rechecks server.task, so an extra call only costs
	 * one more check.
	 */
	public void notifyResultReady()
	{ if(thread!=null) thread.interrupt();
	}


	/**
	 * Reply slot for the request being worked on; it is filled and sent at the start of the
	 * following go call.
	 */
	Sight.Agents.Initiators.serv.ServerRequestFinished finished=null;
	public Object go(Object o) throws JobDoneException
	{
		String Id;
		Record[] recs;
		while(true)
		{
		// Null only on the first call; after that, the reply for the previous request is whatever
		// DAS_agent.DAS_responses holds at this point.
		if(finished!=null) {p("Finishing the previous request, if any.");
		finished.message=String.valueOf(DAS_agent.DAS_responses);
		server.notifyResultReady(finished);}
		finished=new Sight.Agents.Initiators.serv.ServerRequestFinished();
		finished.server=this;

		// Cleared so output left from an earlier request does not become the next client's reply.
		DAS_agent.DAS_responses=null;
		p("Waiting for the next request.");
		server.task=null;
		// Recorded so notifyResultReady can interrupt this sleep.
		thread=Thread.currentThread();
		while(server.task==null)
		{
			try
			{
			Thread.sleep(500);
			}
			
			catch(InterruptedException exc)
			{
				System.out.println("Server notified.");
			}
		}
		// Taking the task and clearing it at once keeps the same request from being parsed twice.
		String request=server.task.toString();
		server.task=null;
		String Start;
		String End;
		// Parameters split on both ';' and '&'; each token containing "segment=" adds one record,
		// so repeated segments give several records.
		StringTokenizer st= new StringTokenizer(request,";&");
		java.util.Collection stt= new java.util.ArrayList();
		Id="";
		String token;
		Start="0";
		End="";
		int idx, colon, comma;
		while(st.hasMoreTokens())
		try
		{
			token=st.nextToken();
			idx=token.indexOf("segment=");
			if(idx>=0)
			{
				token=token.substring(idx+"segment=".length());
				colon=token.indexOf(":");
				// Forms: "ID" spans 0 to the length of the Id text, "ID:s" keeps End at that
				// length, "ID:,e" starts at 0, and "ID:s,e" takes both bounds.
				if(colon<0)
				{
					Id=token;
					Start="0";
					End=""+Id.length();
				}
				else
				{
					Id=token.substring(0, colon);
					token=token.substring(colon+1);
					comma=token.indexOf(",");
				if(comma<0)
					{
						Start=token;
						End=""+Id.length();
					}
				else if(comma==0)
					{
						Start="0";
						End=token.substring(1);
					}
					else
					{
						Start=token.substring(0, comma).trim();
						End=token.substring(comma+1).trim();
						// Numeric bounds are put in order: "segment=A:12,5" gives Start "5" and
						// End "12". Non-numeric bounds are kept as typed after the stack trace.
						try
							{
								double start=Double.parseDouble(Start);
								double end=Double.parseDouble(End);
								if(end<start)
								{
									token=Start;
									Start=End;
									End=token;
								}
							}
						catch(NumberFormatException exc)
							{
							exc.printStackTrace();
							}
					}
				}
				Record r= new Record();
				r.Start=Start;
				r.End=End;
				r.Id=Id;
				stt.add(r);
			}
		}
		catch(Exception exc)
		{
			// A token that throws is dropped and parsing goes on with the next token.
			exc.printStackTrace();
		}
		recs=new Record[stt.size()];
		Iterator iter= stt.iterator();
		int i=0;
		while(iter.hasNext())	recs[i++]=(Record) iter.next();
		String encRequest=request.trim();
		
		String url="unknown";
		try
		{
		java.net.InetAddress addr=java.net.InetAddress.getLocalHost();
		url="http://"+addr.getHostAddress()+":"+server.getServerPort();
		}
		catch(java.net.UnknownHostException usex)
		{url="unknown, "+usex.getMessage();
		}
		// The url joins this host and port with the raw request text after a '?'.
		finished.url=url+"?"+encRequest;
		// With no segment, a bare "" or "/" request gets the HTML form and anything else an XML
		// error; continue loops back so the top of the loop sends this text as the reply.
		if(recs.length==0)
		{if(!request.equals("") && !request.equals("/"))
			{
			System.out.println("Empty request error");
			DAS_agent.DAS_responses=new StringBuffer().append("<error>Nothing to do!</error><request>").append(escapeXml(encRequest)).append("</request>").append("<expected>").append(url).append("/das/DSN/features?segment=REF:start,stop").append("</expected>");
			}
			else {
      DAS_agent.DAS_responses=new StringBuffer()
				    .append("<html>Sight server ready<form action=\"")
				    .append(url)
				    .append("\" method=\"post\">Segment: ")
				    .append("<input name=\"segment\" value=\"NP_055194:0,12\"><input name=\"submit\" type=\"submit\" value=\"Go\">")
					.append("</form><br>or url like ")
				    .append(url)
				    .append("/das/DSN/features?segment=REF:start,stop<br>")
				.append("</html>");
		}
		continue;
		}
		else break;
		} // repeat while no segment requests
		Server.Result rt=new Server.Result();
		rt.a=recs;
		String msg;
		if(Id.length()<400) msg=Id;
	  else   msg=" lenght "+Id.length();
		p("Starting analysis for "+msg);

		System.out.println("Leaving the server GO method");
		// aServer echoes this record in its SEGMENT element; several segments are reported under
		// the label "multiple".
		if(recs.length==1) finished.request=recs[0];
		else {finished.request=new Record();
			finished.request.Id=finished.request.End=finished.request.Start="multiple";
					}
		return rt;
	}

	/**
	 * Replaces the five XML special characters with entities, e.g. a<b becomes a&lt;b; null stays
	 * null.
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
	 * Blocks in go until a request with at least one segment arrives, then wraps its Result with
	 * the key the wrapper computes.
	 */
	public TaskInitiator.Result next() throws JobDoneException
	{
		TaskInitiator.Result wrapper= new TaskInitiator.Result();
		Result serverResult=(Result)go(null);
		wrapper.result=serverResult;
		wrapper.key=wrapper.getKey();
		return wrapper;
	}



  /**
   * Standalone loop: each parsed segment becomes a DAS_agent request with Label, Start and End
   * copied from the record. Any exception ends the loop after its stack trace.
   */
  public static void main(String args[])
  {
	try
	{
	Server server=new Server();
	server.initialize(args);
	while(true)
		{
			TaskInitiator.Result taskResult=server.next();
 			Server.Result serverResult=(Server.Result)taskResult.result;
			for(int i=0; i<serverResult.a.length; i++)
			{
				System.out.println(serverResult.a[i]);
				DAS_agent.Request request=DAS_agent.getDefaultRequest();
				request.Label=serverResult.a[i].Id;
				request.Start=serverResult.a[i].Start;
				request.End=serverResult.a[i].End;
				request.submit();
			}
		}
	}
	catch(Exception exc)
	{
		exc.printStackTrace();
	}
	}
}
