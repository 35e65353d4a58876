/*
 * Drives the complex-URL panel through its buttons. The panel builds a query from fragments,
 * previews it and submits it to a local echo server by GET and by two kinds of POST. It also saves
 * and reloads the form and fills the host and query from a DAS reference server. submit captures
 * what the click prints, which holds the echoed request, and console reads the panel's message
 * area.
 */
package Sight.tools.xForm;

import static org.junit.Assert.*;

import Sight.EchoServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.Test;

public class pntComplexURLTest
{
    static String submit(pntComplexURL u) throws Exception
    {
	PrintStream was=System.out;
	ByteArrayOutputStream b=new ByteArrayOutputStream();
	// System.out is restored in finally, so a failing click still leaves standard output as it
	// was.
	System.setOut(new PrintStream(b, true));
	try { u.bSubmit.doClick(); }
	finally { System.setOut(was); }
	return b.toString();
    }

    static String console(pntComplexURL u)
    {
	return ((JTextArea)u.jConsole.getViewport().getView()).getText();
    }

    @Test public void generalTab() throws Exception
    {
	File java=Files.createTempDirectory("java").toFile();
	// Sight.java points saving at a fresh folder, and the saved form lands in its urls subfolder.
	System.setProperty("Sight.java", java.getPath());
	pntComplexURL u=new pntComplexURL();
	u.bAdd.doClick();
	u.bAdd.doClick();
	u.bRemove.doClick();
	assertEquals(1, u.pnParts.getComponentCount());
	u.bExample.doClick();
	assertEquals(3, u.pnParts.getComponentCount());
	String echo=EchoServer.start();
	u.taHost.setText(echo+"/find?");
	u.bPreview.doClick();
	assertEquals(echo+"/find?view=xml&txt=on&val=NM_014379", u.taPreview.getText());
	assertTrue(submit(u).contains("GET /find?view=xml&txt=on&val=NM_014379\n"));
	u.cbMethod.setSelectedIndex(1);
	// Method 1 posts the query URL-encoded, so = and & arrive as %3D and %26, and method 2 posts
	// it as written.
	assertTrue(submit(u).contains("POST /find\nview%3Dxml%26txt%3Don%26val%3DNM_014379"));
	u.cbMethod.setSelectedIndex(2);
	assertTrue(submit(u).contains("POST /find\nview=xml&txt=on&val=NM_014379"));

	File saved=new File(java, "urls"+File.separator+"query.form.xml");
	EchoServer.answerFileDialog(new File(java, "urls"+File.separator+"query"));
	u.bSave.doClick();
	String xml=new String(Files.readAllBytes(saved.toPath()));
	assertTrue(xml.contains("<name>connect:connector</name>\n<value>Sight.tools.xForm.complexURLConnector</value>"));

	// The example fragments and GET are set again first, so the checks below pass only if the
	// file's values replace them.
	u.bExample.doClick();
	u.cbMethod.setSelectedIndex(0);
	EchoServer.answerFileDialog(saved);
	u.bLoad.doClick();
	assertEquals(echo+"/find?", u.taHost.getText());
	assertEquals("POST, no encoding", u.cbMethod.getSelectedItem());
	pntCompexURLFragment f=(pntCompexURLFragment)u.pnParts.getComponent(2);
	assertEquals("&val=", f.taPrefix.getText());
	assertEquals("Accession", f.taName.getText());
	assertEquals("NM_014379", f.taDefault.getText());

	// A POST to a url with no query part
	for(int i=0; i<3; i++) u.bRemove.doClick();
	u.taHost.setText(echo+"/find");
	assertTrue(submit(u).contains("POST /find\n"));
    }

    @Test public void dasTab() throws Exception
    {
	String das=EchoServer.startDasReference();
	pntComplexURL u=new pntComplexURL();
	u.taDAS_Server.setText(das+"/");
	u.blSources.doClick();
	// A server URL with no DAS source list is reported in the console instead of failing the
	// click.
	assertTrue(console(u).startsWith("Invalid DAS server url"));
	u.taDAS_Server.setText(das+"/das/dsn");
	u.blSources.doClick();
	assertTrue(console(u).contains("sample (id 'sample', version 1.0)"));
	assertEquals(das+"/das/sample", u.taDAS_resource.getText());
	u.blSegments.doClick();
	assertTrue(console(u).contains("Test chromosome B\t [1..32] +\t id='chrB'"));
	u.jTabs.setSelectedIndex(1);
	u.bFeatures.doClick();
	assertSame(u.pnGeneral, u.jTabs.getSelectedComponent());
	assertEquals(das+"/das/sample", u.taHost.getText());
	// The substring skips the server base plus /das/sample, which is 11 characters, and keeps the
	// features query.
	assertEquals("/features?segment=chrA:1,1000", u.taPreview.getText().substring(das.length()+11));
	u.bSequence.doClick();
	assertTrue(submit(u).contains("<DNA length=\"103\">acgtacgttt"));
    }
}
