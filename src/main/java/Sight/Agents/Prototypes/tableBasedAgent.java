package Sight.Agents.Prototypes;

import Sight.Structures.AMap;
import Sight.tools.xTable.pntTableList;
import Sight.util.htmlScan;

import java.util.ArrayList;

/**
 * The base of the robots that the HTML table tool makes: a record per row of one table of the
 * page, its cells the items.
 */
public abstract class tableBasedAgent extends Wrapper
{
    public boolean ignoreFirstLine, ignoreLastLine;
    /** The place of the table in the page, such as ".1" or ".1.2". */
    public String table_position;

    protected abstract AMap getFormParameters(Object request);

    /**
     * The records of the rows of the table at table_position in the response to the request's
     * form, read as the table tool reads them; none where the page has no such table.
     */
    public Object go(Object request) throws Exception
    {
	String table=(String)new htmlScan().splitToNestedTables(OpenReader(getFormParameters(request)).readAll()).get(table_position);
	ArrayList rows=htmlScan.getRows(table==null ? "" : pntTableList.removeTableTags(table));
	if(ignoreFirstLine && rows.size()>0) rows.remove(0);
	if(ignoreLastLine && rows.size()>0) rows.remove(rows.size()-1);
	return createResult((String[][])rows.toArray(new String[rows.size()][]));
    }

    /** The text of a cell without its HTML tags. */
    public String noHtml(String s)
    {
	return htmlScan.noHtmlTags(s);
    }

    /** The letters of a formatted sequence, without its spaces, digits and line breaks. */
    public String getPlainSequence(String s)
    {
	return s.replaceAll("[\\s\\d]", "");
    }
}
