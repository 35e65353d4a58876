/*
 * Tests frmPlain, which finds columns in plain-text result pages from marked samples. analysed
 * marks the dashed and equals lines around the rows of one sample, marks the No hits text of the
 * other, then runs signature finding. The tests check the columns and fields found, and a
 * generated robot that reads pages from a local page server.
 */
package Sight.tools.xPlain;

import static org.junit.Assert.*;

import Sight.EchoServer;
import Sight.tools.xCreator.swing.pnField;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;

import jxSight.Insert;
import jxSight.sightRegionMark;

import org.junit.Test;

public class frmPlainTest
{
    static final String RULE="-----------------------", END="=======================";
    /**
     * Two data rows of three space-separated values sit between the dashed line and the equals
     * line.
     */
    static final String PAGE="Results\nName Length Score\n"+RULE+"\nalpha 120 0.5\nbeta  300 0.9\n"+END+"\n2 hits\n";

    static void mark(xPlainSamplePanel p, String text, String label)
    {
	int i=p.msHtml.jE.getText().indexOf(text);
	// The first occurrence of text is marked straight in the editor, without the panel's mouse
	// handling.
	p.msHtml.jE.mark(new sightRegionMark(i, i+text.length(), label, Color.cyan), Insert.NO_OVERRIDE);
    }

    static frmPlain analysed(String second) throws Exception
    {
	frmPlain f=new frmPlain();
	f.addSample(PAGE, null);
	f.addSample(second, null);
	return analysed(f);
    }

    static frmPlain analysed(frmPlain f) throws Exception
    {
	xPlainSamplePanel p=(xPlainSamplePanel)f.jSamples.getComponentAt(0);
	mark(p, RULE, "»");
	mark(p, END, "«");
	mark((xPlainSamplePanel)f.jSamples.getComponentAt(1), "No hits", "00");
	f.mnFindSignatures.doClick();
	return f;
    }

    @Test public void findsColumns() throws Exception
    {
	// The second sample has rows of its own, but its No hits mark makes it a page without results,
	// so its found table stays empty.
	frmPlain f=analysed(RULE+"\ngamma 7 0.1\n"+END+"\nNo hits\n");
	assertEquals(3, f.sig.Columns);
	xPlainSamplePanel p=(xPlainSamplePanel)f.jSamples.getComponentAt(0);
	// Analysis marks the first sample by column as 1+ and 3+, and entry 1 of each comes from the
	// second row.
	assertEquals("beta", p.msHtml.jE.getMarkedRegions("1+")[1]);
	assertEquals("0.9", p.msHtml.jE.getMarkedRegions("3+")[1]);
	JTable found=(JTable)p.tbFound.getViewport().getView();
	assertEquals(2, found.getRowCount());
	assertEquals("300", found.getValueAt(1, 1));
	assertEquals(3, f.jFields.getComponentCount());
	// There is one field per column, and the second one collects the lengths of both rows.
	assertEquals("120,300", String.join(",", ((pnField)f.jFields.getComponent(1)).getField().sampleValues));
	assertEquals(0, ((JTable)((xPlainSamplePanel)f.jSamples.getComponentAt(1)).tbFound.getViewport().getView()).getRowCount());
	f.dispose();
    }

    @Test public void createsRobot() throws Exception
    {
	File java=Files.createTempDirectory("java").toFile();
	System.setProperty("Sight.java", java.getPath());
	java.util.Map pages=new java.util.HashMap();
	String url=EchoServer.serve(pages);
	pages.put("third", "Results\n"+RULE+"\ndelta 44 0.2\nepsilon 5 0.3\n"+END+"\n");
	pages.put("none", "No hits\nold 1 0.1\n");
	pages.put("changed", "old 1 0.1\n");
	File s1=new File(java, "s1.txt"), s2=new File(java, "s2.txt");
	Files.write(s1.toPath(), PAGE.getBytes());
	Files.write(s2.toPath(), "No hits".getBytes());
	frmPlain.main(new String[]{EchoServer.saveForm(java, url, "x"), s1.getPath(), s2.getPath()});
	frmPlain f=(frmPlain)EchoServer.showing(frmPlain.class);
	mark((xPlainSamplePanel)f.jSamples.getComponentAt(0), "Results", "A");
	analysed(f);
	f.mnGenerateJava.doClick();
	f.dispose();
	String shown=EchoServer.shownSource();
	File stored=new File(java, "mypreformattedResponseAgent.java");
	assertEquals(shown, new String(Files.readAllBytes(stored.toPath())));
	assertTrue(shown.contains("signatures = new Sight.tools.xPlain.multiSignatures();"));
	assertTrue(shown.contains("signatures.Columns = 3;"));
	Class robot=EchoServer.compile(stored);
	// third gives two rows, none holds the No hits text and gives an empty report, and changed has
	// neither that text nor the row lines, so it is rejected.
	assertEquals("delta 44 0.2 epsilon 5 0.3 ", EchoServer.submit(robot, "third").getReport(0));
	assertEquals("", EchoServer.submit(robot, "none").getReport(0));
	try {
	    EchoServer.submit(robot, "changed");
	    fail();
	}
	catch(Sight.Agents.util.FatalAgentException exc) {
	    assertEquals("The page is an error case.", exc.getMessage());
	}
    }
}
