package Sight.Agents.Statistics;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The sessions of each agent: how many, and the milliseconds they took in all.
 */
public class Sessions
{
    /** agent name to long[]{sessions, milliseconds} */
    public static Map sessions=Collections.synchronizedMap(new TreeMap());

    public static void update(String agentName, long millis)
    {
	synchronized(sessions)
	{
	    long[] s=(long[])sessions.get(agentName);
	    if(s==null) sessions.put(agentName, s=new long[2]);
	    s[0]++;
	    s[1]+=millis;
	}
    }
}
