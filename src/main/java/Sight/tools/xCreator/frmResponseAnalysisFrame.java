package Sight.tools.xCreator;

import Sight.Generators.Form;
import Sight.Structures.AMap;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFrame;

/**
 * The window of a tool that learns from sample pages how to read the response to a request form.
 */
public abstract class frmResponseAnalysisFrame extends JFrame
{
    Form form = new Form();

    public Form getForm()
    {
	return form;
    }

    public abstract void addSample(CharSequence text, String base);

    /**
     * The request form of a .form.xml that the URL builder saved; "-" for none.
     */
    public static Form readForm(String file) throws Exception
    {
	Form f=new Form();
	if(file.equals("-")) return f;
	AMap m=new AMap();
	m.addXML(read(file));
	f.setFromPara(m);
	return f;
    }

    public static String read(String file) throws IOException
    {
	return new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
    }

    /**
     * The start of the tools: the request form from the first argument, a sample from each
     * further one.
     */
    public static void start(frmResponseAnalysisFrame frame, String[] args) throws Exception
    {
	if(args.length>0) frame.form=readForm(args[0]);
	for(int i=1; i<args.length; i++) frame.addSample(read(args[i]), args[i]);
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.setVisible(true);
    }
}
