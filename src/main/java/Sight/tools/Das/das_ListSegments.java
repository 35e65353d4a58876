package Sight.tools.Das;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Lists the segments (entry points) of one DAS data source.
 */
public class das_ListSegments extends das_ListSources
{
/*
<Sight:xml-xsl-insert-1>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:template match="/">
  <xsl:for-each select="DASEP">
   <Sight-result>
    <xsl:for-each select="ENTRY_POINTS/SEGMENT"><Sight-record><xsl:copy-of select="."/></Sight-record></xsl:for-each>
   </Sight-result>
  </xsl:for-each>
 </xsl:template>
</xsl:stylesheet>
</Sight:xml-xsl-insert-1>
*/
    public static class Record extends Sight.Record
    {
	public String Segment_id;
	public String Segment_name;
	public String start;
	public String stop;
	public String orientation;
    }

    public static class Result extends Sight.Result
    {
	public Record[] a;
    }

    static das_ListSegments Public=new das_ListSegments();

    public das_ListSegments()
    {
	ds_URL_suffix="/entry_points";
    }

    /**
     * The segments of the DAS source at url (its Mapmaster), or null where url + "/entry_points"
     * gives no DAS entry points document.
     */
    public static Result listSegments(String url)
    {
	return (Result)list(Public, url);
    }

    public Class getRecordClass()
    {
	return Record.class;
    }

    public Sight.Record createRecord(Node node)
    {
	Record r=new Record();
	r.Segment_id=getXMLField("SEGMENT&id", node);
	r.Segment_name=getXMLField("SEGMENT", node);
	r.start=getXMLField("SEGMENT&start", node);
	r.stop=getXMLField("SEGMENT&stop", node);
	r.orientation=getXMLField("SEGMENT&orientation", node);
	return r;
    }

    public Sight.Result resultFromDocument(Document doc) throws Exception
    {
	if(doc.getDocumentElement()==null) return null;
	Result r=new Result();
	r.a=(Record[])createResultArray(doc);
	return r;
    }
}
