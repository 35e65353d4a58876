/*
 * Tests frmSignatures, which learns the left and right text signatures around marked fields in
 * HTML samples and generates a robot from them. userMark marks text as a user does, while mark
 * places a mark directly. analysed marks names and prices in two shop pages, adds an empty third
 * sample and waits for the fields to appear. learn runs multiSignatureFinder on one panel without
 * a frame.
 */
package Sight.tools.xSignature;

import static org.junit.Assert.*;

import Sight.EchoServer;
import Sight.tools.xCreator.Sample;
import Sight.tools.xCreator.swing.pnField;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JTable;

import jxSight.Insert;
import jxSight.sightRegionMark;

import org.junit.Test;

public class frmSignaturesTest
{
    static String page(String rows)
    {
	return "<html><h1>Shop</h1>\n<table>\n"+rows+"</table>\n<p>Footer <b>Contact</b></p></html>";
    }

    static String row(String name, String price)
    {
	return "<tr><td><b>"+name+"</b></td><td><i>"+price+"</i></td></tr>\n";
    }

    /** Selects the n-th text in the panel and marks it with the middle button, as a user does. */
    static void userMark(xSignatureSamplePanel p, String text, String mark)
    {
	int i=p.msHtml.jE.getText().indexOf(text);
	((JComboBox)EchoServer.find(p.msHtml, JComboBox.class)).setSelectedItem(mark);
	p.msHtml.jE.select(i, i+text.length());
	// A single middle-button click marks the current selection with the mark chosen in the combo
	// box.
	p.msHtml.jE.dispatchEvent(new MouseEvent(p.msHtml.jE, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON2));
    }

    static void mark(xSignatureSamplePanel p, String text, String label)
    {
	int i=p.msHtml.jE.getText().indexOf(text);
	p.msHtml.jE.mark(new sightRegionMark(i, i+text.length(), label, Color.yellow), Insert.NO_OVERRIDE);
    }

    static xSignatureSamplePanel sample(frmSignatures f, int i)
    {
	return (xSignatureSamplePanel)f.jSamples.getComponentAt(i);
    }

    /** Two samples marked as a user does, an empty third one, analysed. */
    static frmSignatures analysed() throws Exception
    {
	frmSignatures f=new frmSignatures();
	f.addSample(page(row("Apple", "1.20")+row("Banana", "0.50")+row("Cherry", "3.10")), null);
	f.addSample(page(row("Kiwi", "2.00")+row("Lemon", "0.80")), null);
	return analysed(f);
    }

    static frmSignatures analysed(frmSignatures f) throws Exception
    {
	String[][] marked={{"Apple", "1.20", "Banana", "0.50"}, {"Kiwi", "2.00", "Lemon", "0.80"}};
	for(int s=0; s<2; s++)
	    for(int i=0; i<4; i++) userMark(sample(f, s), marked[s][i], "Field "+(i%2+1));
	f.mnAddSample.doClick();
	f.mnFindSignatures.doClick();
	// This polls every 100 ms for about 10 s at most until two fields show, then waits a little
	// more for the display to settle.
	for(int i=0; i<100 && f.jFields.getComponentCount()<2; i++) Thread.sleep(100);
	Thread.sleep(300);
	return f;
    }

    @Test public void learnsSignaturesFromMarkedSamples() throws Exception
    {
	frmSignatures f=analysed();
	assertEquals(3, f.jSamples.getComponentCount());
	// The left signature is the text shared before every marked name: one row follows <table> and
	// the other </tr>, and both end with >, a newline and the row's opening tags.
	assertEquals(">\n<tr><td><b>", f.sig.signatures[0].left);
	assertEquals("</b></td><td><i>", f.sig.signatures[0].right);
	assertTrue(f.msSignatures.jE.getText().contains("1: '</b></td><td><i>' and '</i></td></tr>\n<'"));
	JTable found=(JTable)sample(f, 0).tbFound.getViewport().getView();
	// All three rows of the first sample are found, Cherry included, although it was never marked.
	assertEquals(3, found.getRowCount());
	assertEquals("Cherry", found.getValueAt(2, 0));
	assertEquals("3.10", found.getValueAt(2, 1));
	assertEquals(3, sample(f, 0).msHtml.jE.getMarkedRegions("1+").length);
	String[] names=((pnField)f.jFields.getComponent(0)).getField().sampleValues;
	// The name field collects three values from the first sample and two from the second.
	assertEquals("Apple,Banana,Cherry,Kiwi,Lemon", String.join(",", names));
	f.mnExtraField.doClick();
	assertEquals(3, f.jFields.getComponentCount());
	f.dispose();
    }

    /** The robot of a frame started by its main with the form file (or "-") and two samples. */
    static String robot(String form, File java) throws Exception
    {
	System.setProperty("Sight.java", java.getPath());
	File s1=new File(java, "s1.html"), s2=new File(java, "s2.html");
	Files.write(s1.toPath(), page(row("Apple", "1.20")+row("Banana", "0.50")+row("Cherry", "3.10")).getBytes());
	Files.write(s2.toPath(), page(row("Kiwi", "2.00")+row("Lemon", "0.80")).getBytes());
	frmSignatures.main(new String[]{form, s1.getPath(), s2.getPath()});
	frmSignatures f=(frmSignatures)EchoServer.showing(frmSignatures.class);
	analysed(f).mnGenerateJava.doClick();
	f.dispose();
	String shown=EchoServer.shownSource();
	File stored=new File(java, "mysignatureBasedAgent.java");
	assertEquals(shown, new String(Files.readAllBytes(stored.toPath())));
	return shown;
    }

    @Test public void createsRobot() throws Exception
    {
	File java=Files.createTempDirectory("java").toFile();
	java.util.Map pages=new java.util.HashMap();
	String url=EchoServer.serve(pages);
	pages.put("third", page(row("Mango", "4.40")+row("Nectarine", "1.10")+row("Papaya", "2.90")));
	// A name that holds a quote shows that the generated source escapes it.
	String code=robot(EchoServer.saveForm(java, url, "a\"b"), java);
	assertTrue(code.contains("class mysignatureBasedAgent extends Sight.Agents.Prototypes.signatureBasedAgent"));
	assertTrue(code.contains("public String Name=\"a\\\"b\";"));
	assertTrue(code.contains("map.add(\"connect:url\", \""+url+"/find?\");"));
	assertTrue(code.contains("map.add(\"Name\", request.Name);"));
	assertTrue(code.contains("default: return \"\"+\" : \"+r.Field1"));
	assertTrue(code.contains("new Signature(\">\\n<tr><td><b>\",\"</b></td><td><i>\"),"));
	Class robot=EchoServer.compile(new File(java, "mysignatureBasedAgent.java"));
	assertEquals("Mango 4.40 Nectarine 1.10 Papaya 2.90 ", EchoServer.submit(robot, "third").getReport(0));
	// Started with - instead of a form, the robot adds no request parameters.
	code=robot("-", java);
	assertFalse(code.contains("map.add("));
    }

    static multiSignatures learn(xSignatureSamplePanel p) throws Exception
    {
	multiSignatureFinder finder=new multiSignatureFinder();
	finder.mind(p.getSample());
	return (multiSignatures)finder.getSignatures();
    }

    @Test public void startEndZeroAndErrorMarks() throws Exception
    {
	String text="<b>Ad</b>\nSTART\n<b>Pear</b> <i>4</i>;\n<b>Plum</b> <i>5</i>;\nEND\n<b>Extra</b> <i>9</i>;\n";
	xSignatureSamplePanel p=new xSignatureSamplePanel();
	Sample s=new Sample();
	s.html=text+"none here\nbroken\n";
	p.setSample(s);
	mark(p, "START", "»");
	mark(p, "END", "«");
	mark(p, "Pear", "1");
	mark(p, "4", "2");
	mark(p, "Plum", "1");
	mark(p, "5", "2");
	mark(p, "none here", "00");
	mark(p, "broken", "E");
	multiSignatures sig=learn(p);
	// Only Pear and Plum lie between the START and END marks, so Ad before them and Extra after
	// them are left out.
	String[][] ids=sig.getIds(text);
	assertEquals("Pear,Plum", String.join(",", ids[0]));
	assertEquals("4,5", String.join(",", ids[1]));
	// A page holding the text marked 00 gives no items, and one holding the E-marked text gives
	// null.
	assertEquals(0, sig.getIds(text+"none here")[0].length);
	assertNull(sig.getIds(text+"broken"));
    }

    @Test public void presetMarksGiveSignatures() throws Exception
    {
	xSignatureSamplePanel p=new xSignatureSamplePanel();
	Sample s=new Sample();
	s.html="x [Pear] y [Plum] z";
	p.setSample(s);
	// The brackets marked (1 and 1) become the left and right signature of field 1, with no item
	// marked.
	mark(p, "[", "(1");
	mark(p, "]", "1)");
	multiSignatures sig=learn(p);
	assertEquals(1, sig.signatures.length);
	assertEquals("Pear,Plum", String.join(",", sig.getIds(s.html)[0]));
	// A nearer left signature that runs into the right one is not taken.
	assertEquals("1<", new Signature("<b", "b>").find("<b1<b>", 0).getItem());
    }
}
