package Sight.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The registry of connector classes, by their keys.
 */
public class sAgent
{
    static Map connectors=Collections.synchronizedMap(new HashMap());

    public static void addConnector(String key, Class c)
    {
	connectors.put(key, c);
    }

    /**
     * The registered Class. A key not registered yet is taken as a class name, and that class is
     * registered under it; null where there is no such class.
     */
    public static Object getConnector(String key)
    {
	Object c=connectors.get(key);
	if(c==null)
	    try {
		c=Class.forName(key);
		connectors.put(key, c);
	    }
	    catch(ClassNotFoundException exc) {
		return null;
	    }
	return c;
    }
}
