package Sight.Agents;

/**
 * A request submitted to an agent, with what the agent returned for it.
 */
public class Request
{
    Object result;
    Exception exception;

    /**
     * Runs agent.go(request, key). An exception of the agent is kept for getResult.
     */
    public static Request submit(Agent agent, Sight.Request request, String key)
    {
	Request r=new Request();
	try {
	    r.result=agent.go(request, key);
	}
	catch(Exception exc) {
	    r.exception=exc;
	}
	return r;
    }

    /**
     * What the agent returned; throws what the agent threw.
     */
    public Object getResult() throws Exception
    {
	if(exception!=null) throw exception;
	return result;
    }
}
