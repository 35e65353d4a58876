package Sight.tools.xCreator;

import jxSight.msHighLightSet;

/**
 * A sample page with what the user marked in it and what the signatures found.
 */
public class Sample
{
    public String html;
    /** The marked texts: far start, start, end, left and right of the list. */
    public String e_far, e_from, e_to, e_left, e_right;
    /** The marked required texts, error cases and zero cases. */
    public String[] e_anchors, e_errors, e_zero;
    /** The items the user marked: [field][item]. */
    public String[][] e_ids;
    /** The items found: [field][item]. */
    public String[][] f_ids;
    public String[] f_anchors;
    /** All the marks. */
    public msHighLightSet selections;
}
