/*
 * Drives the wrapper-generator form through its static main and its buttons, then checks the Java
 * source it produces. opened starts the form and fetches the showing window through EchoServer,
 * and field picks one response-field panel by index. One test loads a stored form file, fills two
 * fields, generates, compares shown and written source, compiles it, then generates again with no
 * form. The other test checks that removal drops the last panel and stops at none.
 */
package Sight.tools.xWrapper;

import static org.junit.Assert.*;

import Sight.EchoServer;
import Sight.Structures.AMap;
import Sight.tools.xCreator.swing.pnField;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.Test;

public class frmWrapperTest
{
    static frmWrapper opened(String[] args) throws Exception
    {
	frmWrapper.main(args);
	// main hands back no window, so the instance is looked up among the showing windows by its
	// class.
	return (frmWrapper)EchoServer.showing(frmWrapper.class);
    }

    static pnField field(frmWrapper f, int i)
    {
	return (pnField)f.jResponseFields.getComponent(i);
    }

    @Test public void generatesWrapperRobot() throws Exception
    {
	File java=Files.createTempDirectory("java").toFile();
	// Generated source is written under the directory named by Sight.java, so a fresh temp
	// directory isolates myWrapper.java for reading and compiling.
	System.setProperty("Sight.java", java.getPath());
	File form=new File(java, "q.form.xml");
	AMap m=new AMap();
	m.add("connect:url", "http://127.0.0.1:1/find?");
	m.add("connect:master", "http://127.0.0.1:1/index.html");
	m.add("Gene", "BRCA2");
	Files.write(form.toPath(), m.toXML().getBytes());
	frmWrapper f=opened(new String[]{form.getPath()});
	// Two clicks give two response-field panels, at indexes 0 and 1.
	f.bAddField.doClick();
	f.bAddField.doClick();
	((JTextField)EchoServer.find(field(f, 0), JTextField.class)).setText("Name");
	((JTextField)EchoServer.find(field(f, 1), JTextField.class)).setText("Price");
	((JComboBox)EchoServer.find(field(f, 1), JComboBox.class)).setSelectedItem("Double");
	f.cbSingle.setSelected(true);
	f.cbCache.setSelected(false);
	f.bGenerate.doClick();
	f.dispose();
	String code=EchoServer.shownSource();
	File stored=new File(java, "myWrapper.java");
	// The shown source must match the stored file exactly.
	assertEquals(code, new String(Files.readAllBytes(stored.toPath())));
	assertTrue(code.contains("public class myWrapper extends Sight.Agents.Prototypes.Wrapper implements java.io.Serializable, Fast"));
	assertTrue(code.contains("setMasterURL(\"http://127.0.0.1:1/index.html\");"));
	assertTrue(code.contains("public double Price;"));
	// The report line lists the fields in panel order, Name then Price, each followed by a space.
	assertTrue(code.contains("case 0:  return \"\"+r.Name+\" \"+r.Price+\" \";"));
	assertTrue(code.contains("new Sight.dds.Records(false,"));
	assertTrue(code.contains("no_caching=true;"));
	// A result of 0 means the compile succeeded; the test's own class path lets the generated
	// class resolve its Sight superclass.
	assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", java.getPath(), "-cp", System.getProperty("java.class.path"), stored.getPath()));
	// Without arguments no form is loaded; checking cbNoFast drops the Fast interface, and the
	// untouched cache box gives no_caching=false.
	f=opened(new String[0]);
	f.cbNoFast.setSelected(true);
	f.bGenerate.doClick();
	f.dispose();
	code=EchoServer.shownSource();
	assertTrue(code.contains("implements java.io.Serializable\n"));
	assertTrue(code.contains("no_caching=false;"));
    }

    @Test public void removesLastField() throws Exception
    {
	frmWrapper f=new frmWrapper();
	f.bAddField.doClick();
	f.bAddField.doClick();
	// Removal takes the last panel: after two adds and one remove, only the panel named Field1 is
	// left.
	f.bRemoveField.doClick();
	assertEquals(1, f.jResponseFields.getComponentCount());
	assertEquals("Field1", field(f, 0).getField().name);
	f.bRemoveField.doClick();
	// A remove on an already empty list must not throw, and the count stays 0.
	f.bRemoveField.doClick();
	assertEquals(0, f.jResponseFields.getComponentCount());
    }
}
