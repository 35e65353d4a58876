package Sight.Agents.Prototypes;

import Sight.Agents.Statistics.Sessions;
import Sight.Agents.util.FatalAgentException;
import Sight.Agents.util.Pind;
import Sight.Agents.util.xReader;
import Sight.Agents.xml_Agent;
import Sight.Record;
import Sight.Request;
import Sight.Result;
import Sight.Structures.AMap;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The agent class that reads XML and possibly transforms it into some
 * domain-specific structure.
 * 
 */

public abstract class xml_based_agent extends xml_Agent {
	/**
	 * The internal container object thei one can use between calls to
	 * "prescan" and "transform" methods
	 */
	public Object preScan;

	/**
	 * The place holder tag for the XSL insertion. Used in implementation
	 * with XML document in this file.
	 */
	public static final String xsltTag = "Sight:xml-xsl-insert-1";
	
	
	/**
	 * Static, so it is shared by every agent. Keys are "class name:tag", so each class's source is
	 * scanned at most once per tag, and subclasses get separate entries.
	 */
	static Map selfTags=new TreeMap();
	/**
	 * Returns the text between a line containing "<tag" and the next line containing "</tag>" in
	 * this class's own .java resource. The two marker lines are not included. If the opening
	 * marker is never found, the result is an empty string. If the closing marker is missing,
	 * everything up to the end of the file is returned.
	 */
	public String getXMLFromSelf(String tag) {
		String tKey=this.getClass().getName()+":"+tag;
		String r=(String)selfTags.get(tKey);
		if (r!=null) return r; // caching
		
		p("Reading xsl:");
		String s;
		// Turns the class name into a resource path, e.g. "Sight.Agents.Variants.DAS_agent"
		// becomes "Sight/Agents/Variants/DAS_agent.java".
		String k_name=this.getClass().getName().replace('.','/');
		try {
			String find="<"+tag;
			String endTab="</"+tag+">";
			java.io.BufferedReader reader;
			try {
				// A missing resource gives a null stream, which the InputStreamReader constructor
				// rejects with a NullPointerException. That exception is caught below and rethrown
				// as an Error.
				reader= new java.io.BufferedReader(new java.io.InputStreamReader(this.getClass().getClassLoader().getResourceAsStream(k_name+".java")));
			} catch (Exception exc) {
				String err="Unable to open "+k_name+" location. ";
				System.out.println(err);exc.printStackTrace(System.out);
				throw new Error(err,exc);
			}
				
			while (((s = reader.readLine()) != null)&&(s.indexOf(find)<0));
			StringBuffer b=new StringBuffer();
			while (((s = reader.readLine()) != null)&&(s.indexOf(endTab)<0)) {
				b.append(s).append('\n');
				
			}
			reader.close();
			s=b.toString();
			p(s);
		} catch (java.io.IOException exc) {
			p(exc);
			exc.printStackTrace();
			throw new Error("Unable to load internal xml tag "+tag+" from "+k_name+".java");
		}
		p("xsl done.");
		// Empty results are cached too, so a missing marker is not searched for again.
		selfTags.put(tKey,s); // caching
		return s;
		
	}

	/**
	 * Reads the XML document from the given source
	 */
	public Document xml_read(Object from, String key) throws Exception {
		return (Document)new XmlReadTask(this,from,key,this).Try();
	}
	/**
	 * The flag indicating that the ignorable whitespace will be ignored. false by default.
	 */
	public boolean ignoreWhitespace = false;
	/**
	 * The flag indicating that the comments will be ignored. false by default.
	 */
	public boolean ignoreComments = false;
	/**
	 * The flag indicating that the entity references into XML document should
	 * be created. false by default
	 */
	public boolean createEntityRefs = false;

	/**
	 * The flag indicating that the conversion from CDATA to Text node should
	 * be created. false by default
	 */
	public boolean putCDATAIntoText = false;
	/**
	 * The flag indicating the use of validation
	 */
	public boolean validation = false;

	/**
	 * Substitutes the form fields according to a form object
	 * 
	 * @exception Sight.Agents.util.FatalAgentException
	 */
	protected Document process(Object request, String key)
		throws FatalAgentException {
			Object task;	
		// Only Request objects are turned into a form map; any other object is passed to the fetch
		// task unchanged.
		if (request instanceof Request) {
			task= getFormParameters(request);

		}else task=request;
		
		DocumentBuilderFactory dbf = null;
		DocumentBuilder db = null;
		try {
			dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(validation);
			dbf.setIgnoringComments(this.ignoreComments);
			dbf.setIgnoringElementContentWhitespace(this.ignoreWhitespace);
			dbf.setCoalescing(this.putCDATAIntoText);
			// The meaning is inverted: createEntityRefs=true keeps entity reference nodes instead
			// of expanding them.
			dbf.setExpandEntityReferences(!this.createEntityRefs);
			// the fetched document must not pull in external entities
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			db = dbf.newDocumentBuilder();
		} catch (javax.xml.parsers.ParserConfigurationException exc) {
			throw new FatalAgentException("Unable to configure XML parser", exc);
		}
		Document doc = null;

		// Marks the fetch as waiting. The status is set back to NET_OFF only after the bytes parse
		// successfully.
		Pind.Net(key,Pind.NET_XML_WAITING,getAgentName());
		byte[] xml=(byte[])(new XmlFetchTask(this,key,task,this)).Try();
		
		try {
			doc =db.parse(new java.io.ByteArrayInputStream(xml));
		} catch (Exception exc) {
			String msg = "";
			if (exc != null)
				msg = "" + exc.getMessage() + ", " + exc.getClass().getName();
			throw new FatalAgentException("Unable to parse: " + msg, exc);
		}
		Pind.Net(key,Pind.NET_OFF,getAgentName());
		String XSL = getXSLT();
		// A null or whitespace-only XSLT means no transformation. transform() repeats the same
		// check, so it can also be called directly.
		if ((XSL != null) && (XSL.trim().length() > 0)) {
			try {
				doc = transform(doc);
			} catch (Exception exc) {
				throw new FatalAgentException("Unable to transform", exc);
			}
		}
		
		p("Done.");
		return doc;
	}

	/**
	 * Transformes the documet according to a XSL string coming from getXSLT().
	 * 
	 * @param doc
	 *            the w3c DOM document to transform
	 * @return the transformed document.
	 */
	public Document transform(Document doc) throws Exception {
		String XSL = getXSLT();
		if ((XSL == null) || (XSL.trim().length() == 0))
			return doc;
		p("Transforming...");
		javax.xml.transform.stream.StreamSource XSLSource =
			new StreamSource(new java.io.StringReader(XSL));
		// The system id lets relative hrefs in xsl:include, xsl:import or document() resolve
		// against the form URL.
		XSLSource.setSystemId(getFormURL());
		javax.xml.transform.TransformerFactory tFactory =
			javax.xml.transform.TransformerFactory.newInstance();

		Transformer transformer =
			tFactory.newTransformer(XSLSource);

		//Create an XML source document for the transformer.
		Source xml = new DOMSource(doc);
		xml.setSystemId(this.getFormURL());
		DOMResult result = new DOMResult();

		transformer.transform(xml, result);

		// A DOMResult created without a node receives a new Document from the transformer, so this
		// cast holds.
		doc = (Document) result.getNode();

		
		return doc;
	}
	
	
	/**
	 * The heading part of the URL of dataset.
	 */
	public String ds_URL_prefix="";
	/**
	 * The last part of URL of a dataset
	 */
	public String ds_URL_suffix = "";
	
	/**
	 * The maximal length of the response (expressed in characters).
	 */
	public int cn_maxConnectionLength = 80000000;
	
	/**
	 * Opens the connection that provides the incoming XML data and returns
	 * the reference to the opened Reader object.
	 */
	public xReader getXMLInputReader(Object task) throws Exception {
		return OpenReader(task);
	}
	/**
	 * Builds the cache key from the dataset URL prefix, the task and the suffix
	 */

	public String getCacheKey(Object task) {
		// A null task maps to the literal key "null". Otherwise, with a prefix "pre-", task "abc"
		// and suffix "-suf" read from info, the key is "pre-abc-suf".
		if (task== null)
		 return "null";
		return info.ds_URL_prefix+task+info.ds_URL_suffix;
	}
	/**
	 * Returns the XSL applied to the XML document returned by agent's source.
	 * null by default, meaning no transformation.
	 */
	public String getXSLT() {
		return null;
	}
	/**
	 * Returns the cached result or processes the request and caches the result
	 */

	public Object go(Object request, String key) throws FatalAgentException {
		// A cache hit skips the fetch and is not counted in Sessions. Only the time spent in
		// process(), not in resultFromDocument, is recorded.
		Object result = get_cache(key);
		if (result != null)
			return result;

		long du = System.currentTimeMillis();
		Document doc = process(request,key);
		Sessions.update(getAgentName(), System.currentTimeMillis() - du);

		try {
			result = resultFromDocument(doc);
		} catch (Exception exc) {
			throw new FatalAgentException("Unable to get result from XML document", exc);
		}
		put_cache(key, result);
		return result;
	}
	/**
	 * Acts as factory to form Form object from an Object, presumably, its
	 * request.
	 */
	protected abstract AMap getFormParameters(Object request);

	/**
	 * Creates a record (one of the possible datapieces composing a Result) from
	 * the given XML Node
	 */
	public abstract Record createRecord(Node node) throws Exception;

	/**
	 * Produces the Class object, containing the schema for the records, used by
	 * this agent.
	 */
	public abstract Class getRecordClass();

	/**
	 * The agent class-specific wrapper to build a result array from the doc
	 * supposed to be in the format, returned by this agent
	 */
	public Object[] createResultArray(Document doc) throws Exception {
		// A null document yields an empty array rather than null.
		if (doc == null)
			return new Object[] {
		};
		// Matches "Sight-record" elements at any depth, in document order.
		NodeList n = doc.getElementsByTagName("Sight-record");
		// The array's element type is getRecordClass(). Every createRecord result must be an
		// instance of it, or Array.set throws IllegalArgumentException.
		Object records = Array.newInstance(getRecordClass(), n.getLength());
		for (int i = 0; i < Array.getLength(records); i++) {
			Array.set(records, i, createRecord(n.item(i)));
		}
		System.out.println("Result: " + n.getLength() + " records.");
		return (Object[]) records;
	}
	/**
	 * accepts a field name and returns null if not found or the first text nodeValue
	 * of this field
	 * It also analizes the format of field like "tag name&attributeMname" and retrieves
	 * the atttribute with the given attributeName 
	 */
	public String getXMLField(String name, org.w3c.dom.Node node) {
		String para=null;
		// Only an '&' after the first character splits the name. For example, "seq&len" reads
		// attribute "len" of child "seq", while "&x" is looked up as an element name.
		int ampIndex=name.indexOf('&');
		if (ampIndex>0) {
			para=name.substring(ampIndex+1);
			name=name.substring(0, ampIndex);
		}
		
		if (node != null)
			for (org.w3c.dom.Node iter = node.getFirstChild();
				iter != null;
				iter = iter.getNextSibling()) {
				// Only direct children are searched. If a matching child has no text node, the
				// search continues with later siblings of the same name.
				if (iter.getNodeName().equals(name)) {
					if (para==null) {
						if (iter != null)
						for (org.w3c.dom.Node sub = iter.getFirstChild();
							sub != null;
							sub = sub.getNextSibling()) {
							// Only TEXT_NODE values are returned, so CDATA content is found only
							// when putCDATAIntoText coalesced it into text.
							if (sub.getNodeType()
								== org.w3c.dom.Node.TEXT_NODE)
								return sub.getNodeValue();
						}
					} else {
						System.out.println("Para");
						org.w3c.dom.NamedNodeMap attr=iter.getAttributes();
						if (attr!=null) {
							
							for (int i_attr=0;i_attr<attr.getLength();i_attr++) {
								org.w3c.dom.Node subp=attr.item(i_attr);
								System.out.println(subp.getNodeName());
								if (subp.getNodeName().equals(para)) return subp.getNodeValue();
							}
						}
					}
				}
			}
		System.out.println(name + " not found, null returned.");
		return null;
	}

	public abstract Result resultFromDocument(Document doc) throws Exception;
	
	public String getReport(Object x, int verbosityLevel) {
		if (x == null)
			return "null";
		// x must be a Result, otherwise this throws ClassCastException.
		return ((Result) x).getReport(verbosityLevel);
	}
}
