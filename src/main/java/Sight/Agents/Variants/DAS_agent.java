package Sight.Agents.Variants;

import Sight.Agents.Prototypes.Fast;
import Sight.Agents.Prototypes.Wrapper;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;
import Sight.io.file.XMLStream;

import java.io.Serializable;

/**
	 * The  agent to access DAS implemented via Wrapper's API.
	 * Uses as the feature ID the host address, a random number and the current
	 * timestamp encoded as the string of characters. 
	 * This agent accumulates responses to its queries in the DAS_responses.
	 */
	
public class DAS_agent extends Wrapper implements Serializable, Fast {
	
		/**
		 * Accumulates the DAS responses
		 */
		public static StringBuffer DAS_responses=null;
		/**
	 * Form for DAS request
	 */
  public class Request extends Sight.Request implements Serializable {
		/**
		 * The ID of the request. Normally auto-generated
		 */
				public String Id=DAS_agent.getId(); // ID
		
		/**
		 * Suggested label to display a feature. Leave blank to use id for this.
		 */
		public String Label="myLabel"; // label
		
		/**
		 * Type of the annotation.
		 */
		
		public String Type="myType"; // type of the annotation
		
		/**
		 * Method, used to identify the feature. Leave blank to include information
		 * about the used web server.
		 */
		public String Method="myMethod"; 
		
		/**
		 * Start of the feature
		 */
		
		public String Start="myStart"; 
		
		/**
		 * End of the feature
		 */
		public String End="myEnd"; 
		
		/**
		 * Score of the feature. Must be "-" if not applicable
		 */
		
		public String Score="-";
		
		/**
		 * Orientation of the annotation: +,-, or 0
		 */
		
		public String Orientation="0";
		
		/**
		 * Position of the feature relative to the open reading frame.
		 */
		
		public String Phase="-"; 
		
		/**
		 * Human readable note, leave blank if no any.
		 */
		
		public String Note="myNote"; 
	/**
	 * Always sends through the shared Public agent. Because go() always returns null, this returns
	 * null on success as well as on failure.
	 */
	public Sight.Agents.Request submit() {
		try {
			return (Sight.Agents.Request) Public.go(this);
		} catch (Exception exc) {
			exc.printStackTrace();
			return null;
		}	
	}
		/**
		 * The key is not used; this behaves exactly like submit().
		 */
		public Sight.Agents.Request submit(String key) {
			try {
				return (Sight.Agents.Request) Public.go(this);
			} catch (Exception exc) {
				exc.printStackTrace();
				return null;
			}	
		}
	};
	// =========================================================================
	/**
	 * Shared instance used for static access
	 */
	public static DAS_agent Public=new DAS_agent();
		/**
		 * "id" and "label" are lower case and the remaining keys are upper case.
		 */
		protected AMap getFormParameters(Object req) {
			Request request=(Request)req;

			AMap map = new AMap();
			
			map.add("id",request.Id);
			map.add("label",request.Label);
			map.add("TYPE",request.Type);
			map.add("METHOD",request.Method);
			map.add("START",request.Start); 
			map.add("END",request.End);
			map.add("SCORE",request.Score);
			map.add("ORIENTATION",request.Orientation);
			map.add("PHASE",request.Phase); // Position relative to the reading frame
			map.add("NOTE",request.Note);
			return map;
		}
	/**
	 * Each call builds a new Request, so each gets a freshly generated Id.
	 */
	public static Request getDefaultRequest() {
		return Public.getRequest();
	}
	
	/**
	 * Returns the request associated with this agent
	 */
	private Request getRequest() {
		// Request is a non-static inner class, so it must be created through an agent instance;
		// getDefaultRequest uses Public for that.
		return new Request();
	}
	public dStructure getRequestDds() { //WARNING:update after changing the Form
		return new Records(false, new dField[] {
			new dField("Id","CharSequence","The unique identifier of the feature. Leave blank for automatic generation",""), 
			new dField("Label","CharSequence","Suggested label to display a feature. Leave blank to use id for this.",""), 
			new dField("Type","CharSequence","Type of the annotation.",""), 
			new dField("Method","CharSequence","Method, used to identify the feature. Leave blank to include default information about the used web server.",""), 
						new dField("Start","CharSequence","Start of the feature",""), 
			new dField("End","CharSequence","End of the feature",""), 
			new dField("Score","CharSequence","Score of the feature. Leve the default value ('-') if not applicable","-"), 
			new dField("Orientation","CharSequence","Orientation of the feature (+.- or 0, 0 means the orientation neutral and is the default value).","0"), 
			new dField("Phase","CharSequence","Position of the feature relative to the open reading frame.",""), 
			new dField("Note","CharSequence","Human readable note, leave blank if no any.","")} );
	}
	public static class Record extends Sight.Record implements java.io.Serializable {
		/**
		 * The empty result record.
		 */
	};
// *****************************************************************************
abstract public static class Result extends Sight.Result implements java.io.Serializable {
	};
	public dStructure getResultDds() {
		return null; // no results
	}
	/**
	 * Appends one serialized FEATURE element per call to the static DAS_responses buffer, which is
	 * created on first use. The lock is per agent instance, and the method always returns null.
	 */
	public synchronized Object go(Object o_request) throws Exception   {
		System.out.println("DAS agent is writing response");
		
		Request r=(Request)o_request;
		java.io.ByteArrayOutputStream bo=new java.io.ByteArrayOutputStream();
		XMLStream xml= new XMLStream(bo, 1);
		xml.open("FEATURE","id", r.Id, "label", r.Label);
		xml.field("TYPE",r.Type);
		xml.field("METHOD",r.Method);
		xml.field("START",r.Start);
		xml.field("END",r.End);
		xml.field("SCORE",r.Score);
		xml.field("ORIENTATION",r.Orientation);
		xml.field("PHASE",r.Phase); // Position relative to the reading frame
		xml.field("NOTE",r.Note);
		xml.close("FEATURE");
		xml.flush();xml.close();
		if (DAS_responses==null) DAS_responses=new StringBuffer();
		// The bytes written by XMLStream are decoded as UTF-8 before being appended.
		String response= new String(bo.toByteArray(),"UTF-8");
		p("RESPONSE:");
		p(response);
		DAS_responses.append(response);
		
		
		
		return null;
		
	}
	/**
	 * The only possible parameter link is to DAS master
	 */
	public DAS_agent() {
		setDescription("Endpoint for DAS server");
		setFormURL(""); // defunct form
		setMasterURL("http://www.biodas.org/documents/spec.html");
		setWriteCache(false);
		setReadCache(false);
		
		
	}
	/**
	 * Demo: submits one default request and prints everything accumulated so far.
	 */
	public static void main(String[] args) {

		Pind.showConsoles();
		try {
			{
				Request request = DAS_agent.getDefaultRequest();
				request.submit();
				System.out.println(DAS_responses);
			}

		} catch (Exception exc) {
			if (exc != null)
				System.out.println(exc.getMessage());
			exc.printStackTrace();
		}
	}
	
	/**
	 * Delegates to go(Object), the key is ignored
	 */
	public Object go(Object request, String key) throws Exception {
		return go(request);
		
	}
	/**
	 * Returns the unique ID based on the current IP, a random number and timestamp
	 */
	public static String getId() {
		// The random part is in [0, 10,000,000).
		long randomPart=(long)(1000*1000*10*Math.random());
		long timePart=System.currentTimeMillis();
		long hostNumber=0;
		int radix=36;
		try {
			String host=java.net.InetAddress.getLocalHost().toString();
			host=host.replaceAll("[^\\d]","").trim();
		 System.out.println("host "+host);
		 if (host.length()>0) hostNumber=Long.parseLong(host);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		// The three base-36 parts are joined without separators, so the Id length varies and the
		// parts cannot be split apart again.
		return "s"+Long.toString(hostNumber, radix)+Long.toString(randomPart, radix)+Long.toString(timePart, radix);
	}
}
