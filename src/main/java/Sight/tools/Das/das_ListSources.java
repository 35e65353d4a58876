package Sight.tools.Das;

import Sight.Agents.Prototypes.xml_based_agent;
import Sight.Structures.AMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Lists the data sources of a DAS server.
 */
public class das_ListSources extends xml_based_agent
{
/*
<Sight:xml-xsl-insert-1>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:template match="/">
  <xsl:for-each select="DASDSN">
   <Sight-result>
    <xsl:for-each select="DSN"><Sight-record><xsl:copy-of select="*"/></Sight-record></xsl:for-each>
   </Sight-result>
  </xsl:for-each>
 </xsl:template>
</xsl:stylesheet>
</Sight:xml-xsl-insert-1>
*/
    public static class Record extends Sight.Record
    {
	public String Source_id;
	public String Source_name;
	public String Version;
	public String Mapmaster;
	public String Description;

	public String toString()
	{
	    return Source_name+" (id '"+Source_id+"', version "+Version+")\n  "+Mapmaster+"\n  "+Description+"\n\n";
	}
    }

    public static class Result extends Sight.Result
    {
	public Record[] a;
    }

    static das_ListSources Public=new das_ListSources();

    /**
     * The sources that a DAS server lists at url (such as http://HOST/das/dsn), or null where url
     * gives no DAS sources document.
     */
    public static Result listSources(String url)
    {
	return (Result)list(Public, url);
    }

    static Sight.Result list(xml_based_agent agent, String url)
    {
	try {
	    String task=agent.getCacheKey(url);
	    return (Sight.Result)agent.go(task, task);
	}
	catch(Exception exc) {
	    exc.printStackTrace();
	    return null;
	}
    }

    /** These agents read a URL, not a form. */
    protected AMap getFormParameters(Object request)
    {
	return null;
    }

    public String getXSLT()
    {
	return getXMLFromSelf(xsltTag);
    }

    public Class getRecordClass()
    {
	return Record.class;
    }

    public Sight.Record createRecord(Node node)
    {
	Record r=new Record();
	r.Source_id=getXMLField("SOURCE&id", node);
	r.Source_name=getXMLField("SOURCE", node);
	r.Version=getXMLField("SOURCE&version", node);
	r.Mapmaster=getXMLField("MAPMASTER", node);
	r.Description=getXMLField("DESCRIPTION", node);
	return r;
    }

    /** Null where the document was no DAS sources document. */
    public Sight.Result resultFromDocument(Document doc) throws Exception
    {
	if(doc.getDocumentElement()==null) return null;
	Result r=new Result();
	r.a=(Record[])createResultArray(doc);
	return r;
    }
}
