/*
 * Tests Server against an SSH server on the loopback address. A daemon thread started in the
 * static block scans the open windows every 200 ms and passes them to answer, which fills the
 * login dialog or says yes to the host key question, so no person has to respond. The tests cover
 * execute, put and delete, the command string AMap builds, a failed login and the frmGetHash form.
 * password is shared state: one test swaps it and restores it in finally.
 */
package Sight.util.ssh;

import static org.junit.Assert.*;

import Sight.Agents.util.FatalAgentException;
import Sight.EchoServer;
import Sight.Structures.AMap;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Needs the account that .ci/run makes on this machine's SSH server (see the README).
 */
public class ServerTest
{
    static final String USER="sight";
    /**
     * Not final, because wrongPasswordIsFatal replaces it for one login.
     */
    static String password="sight-ssh";

    static {
	Thread t=new Thread() {
	    public void run() {
		// A dialog is answered a scan after it shows: one answered while it opens is reset to no answer.
		java.util.Set seen=new java.util.HashSet();
		while(true) {
		    Window[] w=Window.getWindows();
		    // seen.add is false only for a window seen before, so each later scan answers a window
		    // again for as long as it stays showing.
		    for(int i=0; i<w.length; i++) if(w[i].isShowing() && !seen.add(w[i])) answer((Container)w[i]);
		    try { Thread.sleep(200); } catch(InterruptedException e) {}
		}
	    }
	};
	// A daemon thread lets the JVM exit despite the endless loop.
	t.setDaemon(true);
	t.start();
    }

    /** Answers the login dialog with the account, and the host key question with yes, as a user does. */
    static void answer(Container dialog)
    {
	final JOptionPane pane=(JOptionPane)EchoServer.find(dialog, JOptionPane.class);
	if(pane==null) return;
	JPasswordField p=(JPasswordField)EchoServer.find(pane, JPasswordField.class);
	if(p!=null) {
	    ((JTextField)EchoServer.find(pane, JTextField.class)).setText(USER);
	    p.setText(password);
	}
	// A password field marks the login dialog, which is closed with OK_OPTION; any other option
	// pane gets the value "yes".
	final Object ok=p!=null ? Integer.valueOf(JOptionPane.OK_OPTION) : "yes";
	// The value is set on the Swing event thread, since the scanner runs off it.
	SwingUtilities.invokeLater(new Runnable() { public void run() { pane.setValue(ok); } });
    }

    @Test(timeout=60000) public void runsCommandsAndMovesFiles() throws Exception
    {
	Server s=new Server("127.0.0.1");
	// put with text content returns the remote name it chose.
	String name=s.put("note", "hello");
	assertEquals("hi\nhello", s.execute("echo hi; cat "+name));
	File local=File.createTempFile("upload", ".txt");
	Files.write(local.toPath(), "up".getBytes());
	s.put(local, "up.txt");
	assertTrue(s.execute("ls .").contains("up.txt\n"));
	local.delete();
	try {
	    // The local file was just deleted, so the upload must fail with IOException.
	    s.put(local, "gone.txt");
	    fail();
	}
	catch(IOException exc) {}
	s.delete(name);
	s.delete("up.txt");
	String left=s.execute("ls .");
	assertFalse(left, left.contains(name) || left.contains("up.txt"));
	try {
	    // A nonzero exit status is reported as IOException.
	    s.execute("exit 3");
	    fail();
	}
	catch(IOException exc) {}
    }

    @Test public void exeStringUploadsAndDeletesFiles() throws Exception
    {
	Server s=new Server("127.0.0.1");
	AMap m=new AMap();
	m.add("exe:command", "cat");
	m.add("file:query", "ACGT");
	String command=m.getExeString(s);
	// The command reads "cat query NAME ", so the uploaded name is the third space-separated word;
	// a local copy with that name is also kept in the temp directory.
	String remote=command.split(" ")[2];
	assertEquals("cat query "+remote+" ", command);
	assertEquals("ACGT", s.execute("cat "+remote));
	File local=new File(System.getProperty("java.io.tmpdir"), remote);
	assertTrue(local.exists());
	// deleteRequest removes both the local copy and the remote file.
	AMap.deleteRequest(command, s);
	assertFalse(local.exists());
	assertFalse(s.execute("ls .").contains(remote));
    }

    @Test public void wrongPasswordIsFatal() throws Exception
    {
	Server.infos.clear();
	password="wrong";
	try {
	    new Server("127.0.0.1");
	    fail();
	}
	catch(FatalAgentException exc) {
	    assertTrue(exc.getMessage(), exc.getMessage().startsWith("SSH error: Auth fail"));
	}
	finally { password="sight-ssh"; }
    }

    @Test public void getHashGivesCodeLine() throws Exception
    {
	frmGetHash.main(new String[0]);
	frmGetHash f=(frmGetHash)EchoServer.showing(frmGetHash.class);
	// A quote in the password checks escaping: the line carries it as \" inside a Java string
	// literal.
	f.jPasswordField1.setText("se\"cret");
	f.jPasswordField2.setText("other");
	f.bConvert.doClick();
	// Mismatched entries give a message containing "differ" instead of a code line.
	assertTrue(f.jTextField1.getText().contains("differ"));
	f.jPasswordField2.setText("se\"cret");
	f.bConvert.doClick();
	assertEquals("map.add(\"ssh:password\", \"se\\\"cret\"); // encrypted password", f.jTextField1.getText());
	f.dispose();
    }
}
