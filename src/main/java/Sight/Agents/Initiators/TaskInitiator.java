package Sight.Agents.Initiators;

import Sight.dds.dStructure;

/**
 * Starts the tasks: each next() gives the result of the next one.
 */
public abstract class TaskInitiator
{
    public static class Result extends Sight.datagram implements java.io.Serializable
    {
	public Object result;
	public String key;
    }

    public abstract void initialize(String[] arguments) throws Exception;

    public abstract Result next() throws JobDoneException;

    public abstract dStructure getResultDds();

    public void p(String s)
    {
	System.out.println(s);
    }
}
