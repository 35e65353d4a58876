package Sight.tools.xForm;

import Sight.tools.xForm.fControls.Control;

/**
 * An input element of a form.
 */
public class feInput extends Control
{
    public feInput()
    {
	super("input", "", "");
    }

    public void setEntry(String name, String value)
    {
	this.name=name;
	this.value=value;
    }
}
