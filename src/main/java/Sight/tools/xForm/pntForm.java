/*
 * Base of the panels that edit a request form, laid out with a BorderLayout. Subclasses supply the
 * controls and their panels, the filling from parameters, and the resulting Form.
 */
package Sight.tools.xForm;

import Sight.Generators.Form;
import Sight.Structures.AMap;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The panel that edits a request form.
 */
public abstract class pntForm extends JPanel
{
    public pntForm()
    {
	super(new BorderLayout());
    }

    public abstract Iterator getControlsIterator();

    public abstract void updateControls();

    public abstract void addControl(JComponent c);

    public abstract void clear();

    public abstract void setFromPara(AMap p);

    public abstract Iterator getPanelsIterator();

    public abstract Form getForm();
}
