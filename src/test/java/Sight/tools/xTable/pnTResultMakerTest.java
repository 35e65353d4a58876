/*
 * Tests pnTResultMaker, which splits an HTML page into nested tables, gives each column of the
 * chosen table a settings panel and turns those settings into Java for a table-reading robot. open
 * starts the tool through its main and keeps the window in shown so that each test can close it.
 * The robot is compiled and run against a local page server.
 */
package Sight.tools.xTable;

import static org.junit.Assert.*;

import Sight.EchoServer;
import Sight.util.htmlScan;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;


import org.junit.Test;

public class pnTResultMakerTest
{
    /**
     * The first data row's third cell holds a nested table with chr17.
     */
    static final String PAGE="<html><body><table border=1>\n<tr><th>Gene</th><th>Length</th><th>Place</th></tr>\n"
	+"<tr><td><a href=\"brca1.html\">BRCA1</a></td><td><b>7088</b></td><td><table><tr><td>chr17</td></tr></table></td></tr>\n"
	+"<tr><td><a href=\"tp53.html\">TP53</a></td><td><b>2512</b></td><td>none</td></tr>\n</table></body></html>";

    static Window shown;

    /** The tool as its main shows it, with the page from a file. */
    static pnTResultMaker open() throws Exception
    {
	return open("-");
    }

    static pnTResultMaker open(String form) throws Exception
    {
	File page=File.createTempFile("page", ".html");
	Files.write(page.toPath(), PAGE.getBytes());
	pnTResultMaker.main(new String[]{form, page.getPath()});
	Window[] w=Window.getWindows();
	for(int i=0; i<w.length; i++)
	    if(w[i].isShowing() && EchoServer.find((java.awt.Container)w[i], pnTResultMaker.class)!=null) shown=w[i];
	return (pnTResultMaker)EchoServer.find((java.awt.Container)shown, pnTResultMaker.class);
    }

    static rmColumn column(pnTResultMaker p, int i)
    {
	return (rmColumn)p.jFields.getComponent(i);
    }

    @Test public void showsNestedTables() throws Exception
    {
	pnTResultMaker p=open();
	assertEquals(2, p.tables.jTabs.getTabCount());
	assertEquals("table 1.1", p.tables.jTabs.getTitleAt(0));
	assertEquals("table 1.1.1", p.tables.jTabs.getTitleAt(1));
	String outer=((pntTable)p.tables.jTabs.getComponentAt(0)).html;
	// In the outer table's html the inner table is replaced by TableString, which is why chr17 is
	// absent.
	assertTrue(outer.contains("<td>"+p.tables.TableString+"</td>"));
	assertFalse(outer.contains("chr17"));
	// Two levels of nested tables inside a cell collapse into a single TableString between a and
	// b.
	assertEquals("<td>a"+pntTableList.TableString+"b</td>", pntTableList.removeTableTags("<td>a<table><tr><td><table></table></td></tr></table>b</td>"));
	shown.dispose();
    }

    @Test public void chosenTableGivesColumns() throws Exception
    {
	pnTResultMaker p=open();
	assertEquals(3, p.jFields.getComponentCount());
	// _header is the position of the chosen table: .1 for the outer table, and .1.1 once the inner
	// tab is selected.
	assertEquals(".1", p._header);
	rmColumn len=column(p, 1);
	assertEquals("<b>7088</b>", len.jSamples.getModel().getElementAt(1));
	len.cbNoHtml.doClick();
	assertEquals("7088", len.jSamples.getModel().getElementAt(1));
	// Only the Gene column holds links, so urlExists is set for it and not for Length.
	assertTrue(column(p, 0).getColumn().urlExists);
	assertFalse(len.getColumn().urlExists);
	p.tables.jTabs.setSelectedIndex(1);
	assertEquals(1, p.jFields.getComponentCount());
	assertEquals(".1.1", p._header);
	shown.dispose();
    }

    @Test public void createsRobot() throws Exception
    {
	File java=Files.createTempDirectory("java").toFile();
	System.setProperty("Sight.java", java.getPath());
	java.util.Map pages=new java.util.HashMap();
	String url=EchoServer.serve(pages);
	pages.put("third", "<table>\n<tr><th>Gene</th><th>Seq</th></tr>\n"
	    +"<tr><td><a href=\"myc.html\">MYC</a></td><td><b>1 acgt\n5 tt</b></td><td><table><tr><td>chr8</td></tr></table></td></tr>\n"
	    +"<tr><td><a href=\"kras.html\">KRAS</a></td><td>1 gg</td><td>none</td></tr>\n</table>");
	pnTResultMaker p=open(EchoServer.saveForm(java, url, "x"));
	// Gene keeps its URL and loses its HTML, Seq is read as a plain sequence, Place is excluded
	// and the header row is dropped.
	column(p, 0).chIncludeURL.doClick();
	column(p, 0).cbNoHtml.doClick();
	column(p, 1).cbNoHtml.doClick();
	column(p, 1).cbSequence.doClick();
	column(p, 2).chInclude.doClick();
	p.cbNoFirstRow.doClick();
	p.bCreate.doClick();
	shown.dispose();
	String code=EchoServer.shownSource();
	File stored=new File(java, "mytableBasedAgent.java");
	assertEquals(code, new String(Files.readAllBytes(stored.toPath())));
	assertFalse(code.contains("Column3"));
	assertTrue(code.contains("r.Column1_URL=Sight.util.priv.tokenizer.getURL(fields[0]);"));
	assertTrue(code.contains("r.Column2=getPlainSequence(noHtml(fields[1]));"));
	assertTrue(code.contains("table_position =\".1\";"));
	Class robot=EchoServer.compile(stored);
	// The sequence cell with 1 acgt and 5 tt comes out as acgttt, without the position numbers and
	// spaces.
	assertEquals(" <a href=\"myc.html\"> MYC</a>acgttt  <a href=\"kras.html\"> KRAS</a>gg ", EchoServer.submit(robot, "third").getReport(0));
    }

    @Test public void splitsTablesInPageOrder()
    {
	Map t=new htmlScan().splitToNestedTables("<TABLE a><tr><td><table>x</table></td></tr></TABLE><table>y</table><table>z");
	// Keys follow page order and nesting, and tag case doesn't matter: the uppercase outer table
	// is .1, its child .1.1, and an unclosed last table still becomes .3.
	assertEquals("[.1, .1.1, .2, .3]", t.keySet().toString());
	assertEquals("x", t.get(".1.1"));
	assertEquals("y", t.get(".2"));
	assertEquals("z", t.get(".3"));
    }
}
