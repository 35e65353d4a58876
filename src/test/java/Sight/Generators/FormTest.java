/*
 * Checks the form model: radio inputs that share a name merge into one Select whose choices map
 * each value to itself, and get, set, getArgs and getFieldDefinitions agree on which controls
 * count.
 */
package Sight.Generators;

import static org.junit.Assert.*;

import Sight.Structures.AMap;
import Sight.dds.dField;
import Sight.tools.xForm.fControls.Control;
import Sight.tools.xForm.fControls.Select;

import org.junit.Test;

public class FormTest
{
    @Test public void radioButtonsMerge()
    {
	Form f=new Form();
	f.Add("radio", "r", "1");
	f.Add("radio", "r", "2");
	// The second radio named r is folded into the first control instead of being added beside it.
	assertEquals(1, f.f.size());
	Select s=(Select)f.getControl("r");
	assertEquals("1", s.choices.get("1"));
	assertEquals("2", s.choices.get("2"));
    }

    @Test public void getSetAndArgs()
    {
	Form f=new Form();
	AMap p=new AMap();
	p.add("q", "abc");
	p.add("connect:url", "http://x");
	f.setFromPara(p);
	f.set("q", "def");
	f.set("n", "5");
	assertEquals("def", f.get("q"));
	assertEquals("5", f.get("n"));
	assertEquals("", f.get("none"));
	Control hidden=new Control("input", "h", "x");
	hidden.isIncluded=false;
	f.Add(hidden);
	Control must=new Control("input", "m", "y");
	must.inDocPos=9;
	must.isMandatory=true;
	f.Add(must);
	AMap args=f.getArgs();
	// The connect:url setting comes through, while h is dropped because its isIncluded is false.
	assertEquals(4, args.size());
	assertFalse(args.has("h"));
	assertEquals("http://x", args.get("connect:url"));
	dField[] d=f.getFieldDefinitions();
	assertEquals(3, d.length);
	// m comes third and its def reads empty, although the control was built with y.
	assertEquals("m", d[2].name);
	assertEquals("", d[2].def);
	assertEquals("def", f.getControl("q").def);
	Form g=new Form();
	g.addAll(f);
	assertEquals(f.f.size(), g.f.size());
    }
}
