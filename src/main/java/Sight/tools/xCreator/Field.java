package Sight.tools.xCreator;

import Sight.dds.dField;
import Sight.tools.xCreator.swing.pnField;

/**
 * A field of the records a robot returns.
 */
public class Field extends dField
{
    /** The number of the field in the record. */
    public int recNum;
    public String[] sampleValues;
    /** The lowest report level that shows the field. */
    public byte reportLimit;
    /** The panel that edits the field. */
    public pnField pn;
}
