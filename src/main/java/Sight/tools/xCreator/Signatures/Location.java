package Sight.tools.xCreator.Signatures;

/**
 * Where a signature found an item in a text.
 */
public interface Location
{
    public String getItem();

    /** Where the left signature starts. */
    public int getStart();

    /** Just past the right signature. */
    public int getEnd();

    public int getItemStart();

    public int getItemEnd();

    public String subString(int start, int end);
}
