package Sight.dds;

/**
 * A structure of records with the given fields; one record, or many where multiple.
 */
public class Records extends dStructure
{
    public boolean multiple;
    public dField[] fields;

    public Records(boolean multiple, dField[] fields)
    {
	this.multiple=multiple;
	this.fields=fields;
    }
}
