package Sight.Agents.Prototypes;

import Sight.Agents.Agent;
import Sight.Agents.util.FatalAgentException;
import Sight.dds.dStructure;

import java.lang.reflect.Array;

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

    /**
     * Fills a record from the items found for it. The robots that the tools make write their own.
     */
    public void fillRecord(Sight.Record record, String[] fields)
    {
    }

    /**
     * The robot's own Result (its nested class Result), whose a holds one of the robot's own
     * Records (its nested class Record) per row of items, each filled by fillRecord.
     */
    public Object createResult(String[][] rows) throws Exception
    {
	Class recordClass=own("Record");
	Object records=Array.newInstance(recordClass, rows.length);
	for(int i=0; i<rows.length; i++)
	{
	    Sight.Record r=(Sight.Record)recordClass.getDeclaredConstructor().newInstance();
	    fillRecord(r, rows[i]);
	    Array.set(records, i, r);
	}
	Object result=own("Result").getDeclaredConstructor().newInstance();
	result.getClass().getField("a").set(result, records);
	return result;
    }

    /**
     * The robot's own Result of the items that signatures found column by column (ids[field][n]);
     * null ids, an error case, is an exception.
     */
    public Object createResultFromIds(String[][] ids) throws Exception
    {
	if(ids==null) throw new FatalAgentException("The page is an error case.");
	String[][] rows=new String[ids.length==0 ? 0 : ids[0].length][ids.length];
	for(int i=0; i<ids.length; i++)
	    for(int k=0; k<rows.length; k++) rows[k][i]=ids[i][k];
	return createResult(rows);
    }

    Class own(String name) throws ClassNotFoundException
    {
	return Class.forName(getClass().getName()+"$"+name, true, getClass().getClassLoader());
    }
}
