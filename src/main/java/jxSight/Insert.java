package jxSight;

/**
 * How a new mark is laid over the marks already there.
 */
public class Insert
{
    /** The new mark is added, the marks it overlaps stay. */
    public static final int NO_OVERRIDE=0;
}
