package Sight.dds;

import java.io.Serializable;

/**
 * Describes one field of a data structure: its name, type, comment and default value.
 */
public class dField implements Serializable
{
    public String name;
    public String dataType;
    public String comment;
    public String def;
    /** The values the field may take and their labels, where they are limited. */
    public String[] values, labels;

    public dField()
    {
    }

    public dField(String name, String type, String comment, String def)
    {
	this.name=name;
	this.dataType=type;
	this.comment=comment;
	this.def=def;
    }

    public dField(String name, String type, String def, String comment, String[] values, String[] labels)
    {
	this(name, type, comment, def);
	this.values=values;
	this.labels=labels;
    }
}
