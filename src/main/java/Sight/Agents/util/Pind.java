package Sight.Agents.util;

/**
 * Indicates what the agents are doing on the net. Shown on the console once showConsoles is called.
 */
public class Pind
{
    public static final int NET_OFF=0;
    public static final int NET_XML_WAITING=1;
    static final String[] states={"off", "waiting for XML"};
    static boolean shown=false;

    public static void Net(String key, int state, String agentName)
    {
	if(shown) System.out.println("Net "+agentName+" "+key+": "+states[state]);
    }

    public static void showConsoles()
    {
	shown=true;
    }
}
