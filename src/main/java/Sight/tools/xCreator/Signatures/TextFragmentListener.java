package Sight.tools.xCreator.Signatures;

/**
 * Hears each item found, with the offset of the searched part in the page.
 */
public interface TextFragmentListener
{
    public void item(int field, Location location, int offset);
}
