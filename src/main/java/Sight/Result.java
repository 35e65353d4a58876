package Sight;

import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * Base of the agent results. A subclass keeps its records in a public array named a.
 */
public class Result extends datagram implements Serializable
{
    /**
     * The report of each record of a, in its order. A result without a gives an empty report.
     */
    public String getReport(int level)
    {
	StringBuffer b=new StringBuffer();
	Object a;
	try {
	    a=getClass().getField("a").get(this);
	}
	catch(NoSuchFieldException exc) { return ""; }
	catch(IllegalAccessException exc) { throw new Error("Unable to read records.", exc); }
	if(a!=null)
	    for(int i=0; i<Array.getLength(a); i++)
		b.append(getReportForRecord(Array.get(a, i), level));
	return b.toString();
    }

    public CharSequence getReportForRecord(Object record, int level)
    {
	return String.valueOf(record);
    }
}
