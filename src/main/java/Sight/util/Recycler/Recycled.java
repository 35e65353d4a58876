package Sight.util.Recycler;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps track of the objects that may be recycled, without keeping them alive.
 */
public class Recycled
{
    static Map registered=Collections.synchronizedMap(new WeakHashMap());

    public static void register(Object o)
    {
	registered.put(o, null);
    }
}
