package Sight.Structures;

import Sight.Agents.util.FatalAgentException;
import Sight.core.sAgent;
import Sight.io.file.XMLStream;
import Sight.util.priv.tokenizer;
import Sight.util.ssh.Server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AMap implements Serializable { 

	public diString[] L=null;
	int step;
	public int length;
	int capacity;

	static Map deletable = Collections.synchronizedMap(new HashMap()); 
	
	public AMap(){
		this(10, 25);
	}
	
	/**
	 * Creates a map with the given initial capacity and growth step.
	 * 
	 * @param initialCapacity	initial number of slots (one more is allocated)
	 * @param growStep	number of slots added when the map is full
	 */
	public AMap(int initialCapacity, int growStep)	{
		L=new diString[initialCapacity+1];
		step=growStep;
		capacity=initialCapacity+1;
		length=0;
	}
	
	/**
	 * Creates a shallow copy of another map.
	 * 
	 * @param other	map to copy
	 */
	public AMap(AMap other)	{
		length = other.length;
		L = new diString[length+5];
		step = other.step;
		capacity = length+5;
		for (int k = 0; k < length; k++) {
			L[k] = other.L[k];
		}
	}

	/**
	 * Does this map contain a given key?
	 * @param name  key
	 */
	public boolean has(String name)	{
		if (length <= 0) {
			return false;
		}
		for (int k = 0; k<length; k++) {	
			if (L[k].name.compareTo(name) == 0) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @param key  key to map.
	 * @return value to which key points.
	 */
	public String get(String key){
		if (key==null){
			throw new Error("null key");
		}
		if (length <= 0) {
			return null;
		}
		for (int k = 0; k<length; k++) {
			if (L[k]!=null && L[k].name.compareTo(key) == 0){
				return L[k].r;
			}
		}
		return null;
	}

	/**
	 * @return a collection with all keys.
	 */
	public Collection keySet() {
		ArrayList keys = new ArrayList(length);
		for (int i = 0; i < length; i++) {
			keys.add(L[i].name);
		}
		return keys;
		
	}
	
	/**
	 * @return number of elements in AMap.
	 */
	public int size()	{
		return length;
	}

	/**
	 * @param name string name to find
	 * @return index of the entry with that name, or -1.
	 */
	public int indexOf(String name)	{
		if (length > 0) {
			for (int k = 0; k<length; k++) {
				if (L[k].name.compareTo(name) == 0) {
					return k;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Clear entries. Does not free any memory.
	 */
	public void Clear()	{
		length = 0;
	}

	/**
	 * Get a particular entry.
	 * @param index	element to retrieve.
	 * @return element at that position, or null if index is past the end.
	 * @exception ArrayIndexOutOfBoundsException if index is negative.
	 */
	public diString at(int index) throws ArrayIndexOutOfBoundsException	{
		if (index >= length)  {
			return null;
		}
		return L[index];
	}

	/**
	 * Sort entries alphabetically.
	 */
	public void Sort() {
		for (int k = 0; k < length; k++) {
			for (int l = k+1; l < length; l++) {
				if (L[k].name.compareTo(L[l].name) > 0) {
					diString n = L[k];
					L[k] = L[l];
					L[l] = n;
				}
			}
		}
	}
	
	public void add(String name, String value){
		add(new diString(name, value));
	}
	
	/**
	 * Add an entry, growing the array if needed.
	 * @param entry entry to add.
	 */
	public void add(diString entry) {
		if (entry.name == null) {
			throw new Error("name null");
		}
		length += 1;

		if (length > capacity) {
			diString[] grown = new diString[capacity+step];
			for (int k = 0; k < length-1; k++) {
				grown[k] = L[k];
			}
			L = grown;
			capacity += step;
		}
		L[length-1] = entry;
	}

	/**
	 * Add all elements contained in array.
	 * @param m array to add.
	 */
	public void addAll(AMap m){
		for (int i = 0; i < m.length; i++) {
			add(m.L[i]);
		}
	}
	
	/**
	 * Convenience function to add double values.
	 */
	public void set(String name, double value){
		set(name, Double.toString(value).trim());
	}

	public void put(String name, String value){
		add(name, value);
	}

	/**
	 * Convenience function to add int values.
	 */
	public void set(String name, int value){
		set(name, Integer.toString(value).trim());
	}

	/**
 	 * Set a given entry, adding it if it does not exist yet. 
 	 * 
 	 * @param name	Name of parameter
 	 * @param value	value to be given  
 	 */
	public void set(String name, String value) {
		int n = indexOf(name);
		if (n < 0) {
			add(new diString(name, value));
		} else {
			L[n].name= name;
			L[n].r= value;
		}
	}

	/**
	 * Remove a diString from the AMap.
	 * @param entry diString to be removed.
	 */
	public void remove(diString entry) {
		int nn = -1; 
		for (int k = 0; k < length; k++) {
			if (L[k] == entry) {
				nn = k;	
				break;
			}
		}
		if (nn < 0) {
			return;
		}
		if (nn != length-1) {
			for (int k = nn+1; k < length; k++) {		
				L[k-1] = L[k];
			}
		}
		length -= 1;
	}

	public void setElementAt(diString entry, int index){
		L[index] = entry;
	}

	/**
	 * Print map
	 */
	public void dump(){
		dump(System.out);
	}

	/**
	 * Print map
	 * @param out Stream where to print
	 */
	public void dump(PrintStream out) {
		for (int k = 0; k < length; k++) {
			out.println(at(k).toString());
		}
	}
	
	/**
	 * Return GET parameter string for this map.
	 * @return name=value&...
	 */
	public String getPostString(){
		StringBuffer buffer = new StringBuffer(316);
		for (int k = 0; k < length; k++) {
			if (L[k] != null && L[k].name != null && L[k].r != null)
				if (L[k].name.indexOf(':') < 0){
					try {
						buffer.append(URLEncoder.encode(L[k].name,"UTF-8"));
						buffer.append("=");
						buffer.append(URLEncoder.encode(L[k].r,"UTF-8"));
					} catch (UnsupportedEncodingException exc) {
						exc.printStackTrace();
						System.out.println("UTF-8 not supported???!");
						System.exit(0);
					}
					if (k != length-1){
						buffer.append("&");
					}
				}
		}
		if (buffer.length() > 0 && buffer.charAt(buffer.length()-1) == '&') buffer.setLength(buffer.length()-1);
		return buffer.toString();
	}

	/**
	 * Return command string for this map.
	 * @return name value ...
	 * @throws FatalAgentException 
	 */
	public String getExeString(Object server) throws FatalAgentException{
		File[] files = null;
		try {
			StringBuffer buffer = new StringBuffer(316);
			String header = null;
			buffer.append(get("exe:command"));
			buffer.append(' ');
			for (int k = 0; k < length; k++) {
				if (L[k] != null && L[k].name != null && L[k].r != null) {
					String name = L[k].name;
					int colon = name.indexOf(':');
					if (colon < 0) {
						buffer.append(L[k].name);
						buffer.append(" ");
						buffer.append(L[k].r);
						if (k != length-1) {
							buffer.append(" ");
						}
					} else if (name.startsWith("file:") || name.startsWith("fastaf:")) { 
						if (name.startsWith("file:")){
							if (files == null){
								files = new File[length];
							}							
							name = name.substring("file:".length());
							header = null;
						} else if (name.startsWith("fastaf:")){
							if (files == null){
								files = new File[length];
							}							
							name = name.substring("fastaf:".length());
							header = ">sight_query\n";
						}
						File file = store(name, L[k].r, header, server);
						files[k] = file; 
						buffer.append(name);
						buffer.append(" ");
						if (server == null) {
							buffer.append(file.getAbsolutePath()+" ");	
						} else {
							buffer.append(file.getName()+" ");	
						}
						System.out.println("Storing "+file.getAbsolutePath());
					}
				}
			}
			String string = buffer.toString();
			if (files != null){
				deletable.put(string, files);
			}
			System.out.println("COMMAND: "+string);
			return string;
		} catch  (Exception exc) { 
			throw new FatalAgentException("Unable to create exe string.", exc);  
		}
	}
	
	/**
	 * Store a value to a temporary file, uploading it if a Server is given.
	 * @param name	used to build the temporary file name
	 * @param value	content to write
	 * @param header	optional text written before the value
	 * @param server	if a Server, the file is uploaded there too
	 * @throws Exception 
	 */
	File store(String name, String value, String header, Object server) throws Exception{
		StringBuffer sbn = new StringBuffer("sa_"+name);
		for (int i = 0; i < sbn.length(); i++) {
			if (Character.isLetterOrDigit(sbn.charAt(i)) == false)
				sbn.setCharAt(i, '_');
		}
		File tmp = File.createTempFile(sbn.toString(), null);
		tmp.deleteOnExit();
		FileWriter writer = new FileWriter(tmp);
		if (header != null){
			writer.write(header);
		}
		writer.write(value);
		writer.close();
		if (server != null && (server instanceof Server)) {
			Server sftp = (Server)server;
			System.out.println(new StringBuffer("UPLOADING ").append(tmp.getAbsolutePath()).append(" to ").append(tmp.getName()));
			try {
				sftp.put(tmp, tmp.getName());
			} catch (Exception exc) {
				exc.printStackTrace();
				throw new Exception (new StringBuffer("Error on uploading ").append(tmp.getAbsolutePath()).append(" as ").append(tmp.getName()).toString(), exc);
			}
		}
		return tmp;
	}
	
	/**
	 * Delete the files that might belong to the request.
	 * @param command	to test for.
	 * @param _server	if not null it will try to delete also remotely, of instance of Server.
	 */
	public static void deleteRequest(String command, Object _server){
		try {
			Server sshServer = null;
			if (_server != null && (_server instanceof Server)){
				sshServer = (Server)_server;
			}
			File[] files = (File[])deletable.remove(command);
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i] != null) {
						System.out.println("Deleting "+files[i].getAbsolutePath());
						files[i].delete();	
						if (sshServer != null){
							System.out.println("SSH deleting "+files[i].getName());
							try { sshServer.delete(files[i].getName()); } catch (Exception exc) { exc.printStackTrace(); }
						}					
					}
				}	
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}	
	 
	/**
	 * Set the connector for the AMap
	 * @param connectorClass a class which should be assigned to this AMap
	 */
	public void setConnectorClass( Class connectorClass ){
		if(!Connector.class.isAssignableFrom(connectorClass)){
			throw new Error(connectorClass.getName()+" is not derived from "+Connector.class.getName() );
		}
		String connectorKey = connectorClass.getName();
		sAgent.addConnector(connectorKey, connectorClass);
		set("connect:connector", connectorKey);
	}
	
	/**
	 * Returns an instance of the Connector
	 * @return a new connector instance, or null if none is set
	 * @throws FatalAgentException
	 */
	public Connector getConnector() throws FatalAgentException{
		String cn = "?";
		try {
			cn = get("connect:connector");
			if (cn == null){
				return null;
			}
			Class cls = (Class)sAgent.getConnector(cn);
			return (Connector)cls.newInstance();
		} catch (Exception exc) {
			exc.printStackTrace();
			throw new FatalAgentException("Unable to load connector "+cn);
		}
	}
	
	/**
	 * The AMap to xml representation
	 * @return the XML text
	 */
	public String toXML(){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLStream stream = new XMLStream(out);
		stream.open("AMap");
		for (int i = 0; i < size(); i++) {
			stream.open("entry");
			stream.field("name", L[i].name);
			stream.field("value", L[i].r);
			stream.close("entry");
		}
		stream.close("AMap");
		stream.flush();
		stream.close();
		
		return new String(out.toByteArray());
	}
	
	/**
	 * Adds the entries read from xml
	 * @param xml	text as produced by toXML
	 */
	public void addXML(String xml)throws Exception{
		int start = xml.indexOf("<AMap>", 0);
		int end = xml.indexOf("</AMap>", start);
		xml = xml.substring(start, end);
		int pos = 0;
		do {
			if ((start = xml.indexOf("<entry>", pos)) < 0)  break;
			end = xml.indexOf("</entry>",start);
			if (end < 0) break;
			String fragment = xml.substring(start, end);
			String name = tokenizer.take(fragment,"<name>", "</name>").trim(); 
			String value = tokenizer.take(fragment, "<value>", "</value>").trim();
			add(name, value);
			pos = end;
		} while (pos < xml.length());
	}
	
	public static void main(String args[]){
		try {
			AMap map = new AMap();
			for (int i = 0; i < 12; i++) {
				map.add("key_"+i, "value_"+i);
			}
			String xml = map.toXML();
			System.out.println(xml);
			map.dump();
			System.out.println("REBUILDED:");
			AMap map2 = new AMap();
			map2.addXML(xml);
			map2.dump();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
