/*
 * Collects form controls in a sorted set and turns them into name/value arguments and field
 * definitions. Every addition goes through Add(Object). Plain entries become "input" controls
 * placed at the current set size. Radio controls that share a name are merged into one Select kept
 * in radioButtons, so only the first radio of each name enters the set. Name lookups scan the set
 * and return the first match.
 */
package Sight.Generators;

import Sight.Structures.AMap;
import Sight.Structures.diString;
import Sight.dds.dField;
import Sight.tools.xForm.fControls.Control;
import Sight.tools.xForm.fControls.Select;
import Sight.tools.xForm.feInput;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class Form extends abstractForm {

	/**
	 * Being a TreeSet, its elements must be mutually comparable; add returns false for one the set
	 * already holds by that ordering, and Add passes this back.
	 */
	public Collection f = new TreeSet();
	public Map radioButtons = new TreeMap();
	
	public boolean addAll(Form controls) {
		Iterator iter = controls.f.iterator();
		while (iter.hasNext()){
			Add(iter.next());
		}
		// Copying the radio groups lets later radios with the same name join the Select already in
		// f instead of starting a new one.
		radioButtons.putAll(controls.radioButtons);
		return true;
	}
	
	public boolean addAll(Collection controls) {
		if (controls == null){
			return false;
		}
		Iterator iter = controls.iterator();
		while (iter.hasNext()){
			Add(iter.next());
		}
		return true;
	}
	
	public Iterator iterator(){
		return f.iterator();
	}
	
	public boolean Add(Object c) { 
		if (c == null){
			return false;
		}
		if (c instanceof diString){
			// The position is the set size before adding, so three entries added to an empty form
			// get 0, 1 and 2.
			Add("input", (diString)c, f.size());
			return true;
		}
		Control control = (Control)c;
		// Radio buttons sharing a name are merged into one Select
		if (control.type.equals("radio") && !(control instanceof Select)){
			Select radio = (Select)radioButtons.get(control.name);
			if (radio == null){
				radio = new Select(control.type, control.name, control.value);
				radio.choices.add(control.value, control.value);
				radioButtons.put(radio.name, radio);
				radio.inDocPos = control.inDocPos;
				return f.add(radio);
			} else {
				radio.choices.add(control.value, control.value);
				// This radio is not stored; only the caller's object is renamed, e.g. "color" with
				// value "red" becomes "color*red".
				control.name += "*"+control.value;
				return true;
			}
			
		} else {
			return f.add(control);
		}
	}

	public void Add(String type, diString settings, int pos) {
		Control c = new Control(type, settings);
		c.inDocPos = pos;
		Add(c);
	}

	public void setFromPara(AMap map) {
		for (int i = 0; i < map.length; i++) {
			diString d = map.at(i);
			feInput e = new feInput();
			e.setEntry(d.name, d.r);
			Add(d);
		}
	}

	public String get(String name){
		Control g = getControl(name);
		if (g != null){
			return g.value;
		}
		return "";
	}
	
	public Control getControl(String name) {
		Iterator iter = f.iterator();
		while (iter.hasNext()){
			Control c = (Control)iter.next();
			if (c.name.equals(name)){
				return c;
			}
		}
		return null;
	}

	public void set(String name, String value) {
		Control aControl = getControl(name);
		if (aControl != null) {
			aControl.value = value;
		} else {
			// An unknown name gets a new "Sight" control, so a following get returns the value.
			Add(new Control("Sight", name, value));
		}
	}

	public void Add(String type, String name, String value) {
		Add(new Control(type, name, value));
	}

	public AMap getArgs() {
		AMap args = new AMap();
		Iterator iter = f.iterator();
		while (iter.hasNext()){
			Control control = (Control)iter.next();
			if (control.isIncluded) {
				if (control.name == null) {
					control.name = control.name;
				}
				args.put(control.name, control.value);
			}
		}
		return args;
	}

	public dField[] getFieldDefinitions() {
		AMap args = getArgs();
		// Sized by the included count, an upper bound for included parameters; the copy below
		// trims to count.
		dField[] fields = new dField[args.length];
		int count = 0;
		Iterator iter = f.iterator();
		while (iter.hasNext()){
			
			Control control = (Control)iter.next();
			// Defaults are set on every control, included or not.
			if (control.isMandatory) {
				control.def = "";
			} else {
				control.def = control.value;
			}
			if (control.isIncluded && control.isParameter) {
				fields[count++]= control;
			}
		}
		dField[] result = new dField[count];
		System.arraycopy(fields, 0, result, 0, count);
		return result;
	}
}
