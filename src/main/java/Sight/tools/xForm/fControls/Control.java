package Sight.tools.xForm.fControls;

import Sight.Structures.diString;
import Sight.dds.dField;

/**
 * A control of a form. Controls are ordered by their position in the document, then by name.
 * Settings, named with ':', are no parameters.
 */
public class Control extends dField implements Comparable
{
    public String type;
    public String value;
    public int inDocPos=0;
    public boolean isIncluded=true;
    public boolean isParameter;
    public boolean isMandatory=false;

    public Control(String type, diString settings)
    {
	this(type, settings.name, settings.r);
    }

    public Control(String type, String name, String value)
    {
	super(name, "String", "", value);
	this.type=type;
	this.value=value;
	isParameter=name.indexOf(':')<0;
    }

    public int compareTo(Object o)
    {
	Control c=(Control)o;
	if(inDocPos!=c.inDocPos) return inDocPos<c.inDocPos ? -1 : 1;
	return name.compareTo(c.name);
    }
}
