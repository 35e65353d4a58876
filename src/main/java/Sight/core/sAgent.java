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
     * The registered Class, or null.
     */
    public static Object getConnector(String key)
    {
	return connectors.get(key);
    }
}
