package Sight.io;

/**
 * Announcements and errors of the agents and servers.
 */
public class Output
{
    public static void a(String s)
    {
	System.out.println(s);
    }

    public static void e(Exception exc)
    {
	exc.printStackTrace();
    }

    public static void e(String s)
    {
	System.err.println(s);
    }
}
