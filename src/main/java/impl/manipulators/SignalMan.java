/*
 * Appends the non-blank fields of each submitted request as an HTML note to a shared Events log,
 * can also append them as one delimited line to a text file, and returns a Result that links to
 * that note. The static instance Public serves the requests. go is synchronized, and the log
 * stream and note counter are static, so they are shared by all calls. When Identical_messages is
 * "discard", a request whose key was seen before writes nothing and returns null.
 */
package impl.manipulators;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.Wrapper;
import Sight.Agents.util.Pind;
import Sight.Log.LogFileOpener;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;
import Sight.io.Output;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

/** Stores the messages about the events that occur where it is connected in 'Events.html'
 */
public class SignalMan extends Wrapper implements Serializable{

	/**
	 * Sets the length of Request.fields and how many field descriptors getRequestDds builds.
	 */
	public final static int N=7;//Maximum number of fields


    public class Request extends Sight.Request implements Serializable {
	/**The record to be signalled
	 */	
	    public CharSequence[] fields=new CharSequence[N];
	    public String TextFile="";
	    public String TextFileDelimiter=" \t";
	    public String Quot="";
	    public String Identical_messages="include";
	    
	    /**
	     * go uses the key passed here for duplicate detection.
	     */
	    public Sight.Agents.Request submit(){
		return Sight.Agents.Request.submit(Public,this,getKey());
	    }
	    public Sight.Agents.Request submit(String key){
		return Sight.Agents.Request.submit(Public,this,key);
	    }
    }
    
    public static Request getDefaultRequest() {
    	return Public.getRequest();
	}
    private Request getRequest() {
		return new Request();
	}
    
    public dStructure getRequestDds() {
		// Slots 0-4 hold fields[0] and the four options; the loop puts fields[1]..fields[6] at
		// slots 5-10.
		dField [] fields=new dField[1+2+1+N+1];
		fields[0]=new dField("fields[0]",
					    "CharSequence",
					    "Information or listener name","");
		fields[1]=new dField("Identical_messages","String","include","Discard or include all identical messages",new String[]{"include","discard"},new String[]{"Include all (default)","Include only the first occurence"});
		fields[2]=new dField("TextFile","String","Name for a separate text file ","");
		fields[3]=new dField("TextFileDelimiter","String","Field delimiters in the text file (tab delimited by default)","");
		fields[4]=new dField("Quot","String","Quoting characters","");
		for(int i=1;i<N;i++) fields[4+i]=new dField("fields["+i+"]",
									"CharSequence",
									"Information","");
		return new Records(true,fields);
	}

	
	
	public static class Result extends Sight.Result implements Serializable {
		public Object[] a=new Object[1];
		String id;
		/**
		 * id is set by go, so this link points to the anchor go wrote in Events.html for the same
		 * note.
		 */
		public String getReport(int verbosityLevel){
			return
		(
		 "<a href=\"Events.html#evt_"+id+"\">note "+id+"</a>"+
		 "<a name=\"evt_"+id+"\"></a>"
					)
			;
			    
		}
		public CharSequence getReportForRecord(Object x, int verbosityLevel){
			return getReport(verbosityLevel);
		}
	};
	
    public static PrintStream alarms=null;
    public static int id=1;
    
    /**Writes the message to 'Events.html' and, if requested, to a separate text file
     */
    public synchronized Object go(Object request) throws Exception {
	    // Opened on the first call and then reused by every later call.
	    if(alarms==null) {
	    	alarms=LogFileOpener.OpenHTML("Events");
	    }
	    Request r = (Request) request;
	    // The first request with a given key is recorded in included and logged; later ones with
	    // that key return null.
	    if(r.Identical_messages.equalsIgnoreCase("discard")){
		    	String key=r.getKey();
		    	System.out.println("Discarding "+key);
		    	if(included.contains(key))return null;else included.add(key);
	    }
		    // The note links to evt_<id> in index.html, and the anchor below lets the Result's
		    // link land here.
		    alarms.println(
		    		 ("<a href=\"index.html#evt_"+id+"\">note "+id+"</a>")
		);
		    alarms.print(
		    		 ("<a name=\"evt_"+id+"\"></a>")
		    		);
		    
		alarms.print("<blockquote>");
	    // Null or blank fields are skipped, and each kept field except index 0 gets a leading
	    // <br>, so {"", "a", "b"} prints "<br>a<br>b".
	    for(int i=0;i<r.fields.length;i++) {
	    	if(r.fields[i]==null)continue;
	    	String s = r.fields[i].toString().trim();
	    	if(s.length()>0) {
	    		if(i>0)alarms.print("<br>");
	    		alarms.print(s);
	    	}
	    }
		alarms.println("</blockquote>");
		alarms.flush();
		// Failures here go only to Output.e, and a Result is still returned.
		if((r.TextFile!=null)&&(r.TextFile.trim().length()>0)) try {
			File file=new File(r.TextFile.trim());
			// A relative name is joined to the log folder by plain string concatenation.
			if(!file.isAbsolute()) file=new File(LogFileOpener.getLogFolder()+r.TextFile.trim());
			FileOutputStream fo = new FileOutputStream(file,true);
			PrintStream p = new PrintStream(fo);
			for(int i=0;i<r.fields.length;i++) {
				if(r.fields[i]==null)continue;
				String s = r.fields[i].toString().trim();
				if(s.length()>0) {
					// With delimiter " \t" and an empty Quot, fields {"x","y"} give the line "x
					// \ty".
					if(i>0) p.print(r.TextFileDelimiter);
					p.print(r.Quot+s+r.Quot);
				}
			}
			p.println();
			p.flush();
			fo.close();
		}
		catch(Exception exc){
			Output.e(exc);
		}
	    Result R = new Result();
	    // Takes this note's number, then increments the static counter so numbers keep rising
	    // across calls.
	    R.id=Integer.toString(id);id++;
		return R;
	}
	/**Constructor*/
    public SignalMan() {
	super();
	setDescription("Stores the messages about the events that occur where it is connected in 'Events.html'");
	setMasterURL("http://sight.example/");
	setWriteCache(false);
	setReadCache(false);
    }
    public static SignalMan Public=new SignalMan();
	/**
	 * Keys of requests already logged in "discard" mode, and it only grows.
	 */
	public Set included=new TreeSet();
    public static Agent getAvailableAgent() {
	return Public;
    }

    public static void main(String[] args) {
	Pind.showConsoles();
	try {
	    Request request=SignalMan.getDefaultRequest();
	    Sight.Agents.Request submission=request.submit();
	    Result response=(Result)submission.getResult();
	    System.out.println(response.getReport(2));
	} catch (Exception exc) {
	    if(exc!=null) System.out.println(exc.getMessage());
	    exc.printStackTrace();
	}
    }
}
