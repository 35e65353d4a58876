package Sight.Structures;

import java.io.Serializable;

/**
 * A named string value, the entry of an AMap.
 */
public class diString implements Serializable
{
    public String name;
    public String r;

    public diString(String name, String value)
    {
	this.name=name;
	this.r=value;
    }

    public String toString()
    {
	return name+"="+r;
    }
}
