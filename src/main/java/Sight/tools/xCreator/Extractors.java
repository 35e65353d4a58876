package Sight.tools.xCreator;

/**
 * Signatures that extract the items of a page.
 */
public interface Extractors
{
    /** The part of the text where the items are searched. */
    public String approach(String text) throws Exception;
}
