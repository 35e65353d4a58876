package Sight.Agents.Prototypes;

import Sight.Agents.Agent;
import Sight.dds.dStructure;

/**
 * An agent that answers each request by its go(request), through the agent's cache.
 */
public abstract class Wrapper extends Agent
{
    public abstract Object go(Object request) throws Exception;

    public Object go(Object request, String key) throws Exception
    {
	Object result=get_cache(key);
	if(result!=null) return result;
	result=go(request);
	put_cache(key, result);
	return result;
    }

    /** The structure of the requests, where known. */
    public dStructure getRequestDds()
    {
	return null;
    }

    /** The structure of the results, where known. */
    public dStructure getResultDds()
    {
	return null;
    }
}
