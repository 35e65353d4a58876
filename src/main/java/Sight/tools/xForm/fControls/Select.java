package Sight.tools.xForm.fControls;

import Sight.Structures.AMap;

/**
 * A control with a choice of values: value to label.
 */
public class Select extends Control
{
    public AMap choices=new AMap();

    public Select(String type, String name, String value)
    {
	super(type, name, value);
    }
}
