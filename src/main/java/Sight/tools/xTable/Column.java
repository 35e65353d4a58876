package Sight.tools.xTable;

import Sight.tools.xCreator.Field;

/**
 * A column of a table, read into a field of the result, with the hyperlink of its cells where
 * they hold one.
 */
public class Column extends Field
{
    public boolean include=true;
    public boolean urlInclude=false;
    public boolean urlExists=false;
    /** The record name of the hyperlink. */
    public String recUrlName;
}
