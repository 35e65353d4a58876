package Sight.tools.xCreator;

import Sight.Generators.Form;
import Sight.Structures.AMap;
import Sight.Structures.diString;
import Sight.dds.Records;
import Sight.dds.TypeManager;
import Sight.dds.dField;
import Sight.tools.xCreator.swing.pnField;

import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

/**
 * Writes the Java source of a robot: the sections and values of context take the places of
 * their &lt;%name%&gt; marks in the template.
 */
public abstract class robot_maker
{
    public Map context=new HashMap();
    StringBuffer section;
    String sectionName;
    String indent;

    public abstract String create_robot(Object controlComponent);

    public abstract void writeResultDataStructure();

    public abstract void writeReportGenerator();

    /** The lines of the robot's constructor; none where the tool has no settings for it. */
    public void writeConstructor(Form f)
    {
    }

    /** The panel of the field editors, where the tool has one. */
    public Container getPanelContainingFields()
    {
	return null;
    }

    public Field[] getFieldArray()
    {
	Container c=getPanelContainingFields();
	ArrayList r=new ArrayList();
	for(int i=0; c!=null && i<c.getComponentCount(); i++)
	    if(c.getComponent(i) instanceof pnField) r.add(((pnField)c.getComponent(i)).getField());
	return (Field[])r.toArray(new Field[r.size()]);
    }

    public void openSection(String name)
    {
	openSection(name, 8);
    }

    public void openSection(String name, int indent)
    {
	sectionName=name;
	section=new StringBuffer();
	this.indent="                                        ".substring(0, indent);
    }

    public void p(String line)
    {
	section.append(indent).append(line).append('\n');
    }

    public void closeSection()
    {
	context.put(sectionName, section.toString());
    }

    public void addImportStatements(Collection b)
    {
	b.add("Sight.Structures.*");
    }

    /** The class name of the robot and its imports. */
    public void writeDeclarations(Form f)
    {
	String base=(String)context.get("baseClass");
	context.put("name", "my"+base.substring(base.lastIndexOf('.')+1));
	Collection imports=new TreeSet();
	addImportStatements(imports);
	StringBuffer b=new StringBuffer();
	for(Iterator i=imports.iterator(); i.hasNext();) b.append("import ").append(i.next()).append(";\n");
	context.put("imports", b.toString());
    }

    /**
     * The Request class, a String field per parameter of the form with its default, and the map
     * of the request: each parameter, and each setting of the form as it stands.
     */
    public void writeRequestSubmissionPart(Form f)
    {
	openSection("request");
	dField[] d=f.getFieldDefinitions();
	for(int i=0; i<d.length; i++) p("public String "+d[i].name+"="+string(d[i].def)+";");
	closeSection();
	openSection("getFormParameters");
	AMap args=f.getArgs();
	for(int i=0; i<args.size(); i++)
	{
	    diString e=args.at(i);
	    p("map.add("+string(e.name)+", "+(e.name.indexOf(':')<0 ? "request."+e.name : string(e.r))+");");
	}
	closeSection();
    }

    /** Fills the record from the items found, each by the template of its type. */
    public void writeFillRecord()
    {
	openSection("fillRecord");
	Field[] fields=getFieldArray();
	String[][] types=TypeManager.getTypes();
	for(int i=0; i<fields.length; i++)
	{
	    String from="fields["+i+"]";
	    for(int t=0; t<types.length; t++)
		if(types[t][0].equals(fields[i].dataType))
		{
		    int a=types[t][2].lastIndexOf('&');
		    from=types[t][2].substring(0, a)+from+types[t][2].substring(a+1);
		}
	    p("r."+fields[i].name+"="+from+";");
	}
	closeSection();
    }

    /** A Java literal of s. */
    public static String string(String s)
    {
	if(s==null) return "null";
	StringBuffer b=new StringBuffer("\"");
	for(int i=0; i<s.length(); i++)
	{
	    char c=s.charAt(i);
	    if(c=='"' || c=='\\') b.append('\\').append(c);
	    else if(c=='\n') b.append("\\n");
	    else if(c=='\r') b.append("\\r");
	    else if(c=='\t') b.append("\\t");
	    else if(c<' ') b.append("\\").append(Integer.toOctalString(0400|c).substring(1));
	    else b.append(c);
	}
	return b.append('"').toString();
    }

    public void arr(String name, String[] items)
    {
	if(items==null)
	{
	    p(name+" = null;");
	    return;
	}
	p(name+" = new String[] {");
	for(int i=0; i<items.length; i++) p("    "+string(items[i])+(i<items.length-1 ? "," : ""));
	p("};");
    }

    public void astr(String name, String s)
    {
	p(name+" = "+string(s)+";");
    }

    public String getTemplateName()
    {
	return "Agent.jt";
    }

    /** The template with the context in place. */
    public String getGeneratedCode()
    {
	String t;
	try {
	    InputStream in=robot_maker.class.getResourceAsStream(getTemplateName());
	    t=new String(in.readAllBytes(), "UTF-8");
	    in.close();
	}
	catch(Exception exc) {
	    throw new Error("Unable to read the template "+getTemplateName(), exc);
	}
	StringBuffer b=new StringBuffer();
	int at=0;
	for(int i=t.indexOf("<%"); i>=0; i=t.indexOf("<%", at))
	{
	    int e=t.indexOf("%>", i);
	    b.append(t.substring(at, i)).append(code(context.get(t.substring(i+2, e))));
	    at=e+2;
	}
	return b.append(t.substring(at)).toString();
    }

    String code(Object v)
    {
	if(v==null) return "";
	if(!(v instanceof Records)) return v.toString();
	Records r=(Records)v;
	StringBuffer b=new StringBuffer("new Sight.dds.Records("+r.multiple+", new Sight.dds.dField[] {");
	for(int i=0; i<r.fields.length; i++)
	{
	    dField f=r.fields[i];
	    b.append(i>0 ? "," : "").append("\n            ");
	    b.append(f==null ? "null" : "new Sight.dds.dField("+string(f.name)+", "+string(f.dataType)+", "+string(f.comment)+", "+string(f.def)+")");
	}
	return b.append("})").toString();
    }

    /** Writes the code as NAME.java into the java folder. */
    public void store(String code, Form f)
    {
	File file=new File(Options.current.getJavaFolder(), context.get("name")+".java");
	try {
	    FileWriter w=new FileWriter(file);
	    w.write(code);
	    w.close();
	    System.out.println("Stored "+file.getAbsolutePath());
	}
	catch(Exception exc) {
	    exc.printStackTrace();
	}
    }
}
