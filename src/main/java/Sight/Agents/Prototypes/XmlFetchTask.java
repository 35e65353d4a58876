package Sight.Agents.Prototypes;

import Sight.Agents.Agent;

import java.io.Reader;

/**
 * Fetches the XML of a task: the bytes read through the agent's getXMLInputReader, at most
 * cn_maxConnectionLength characters.
 */
public class XmlFetchTask
{
    xml_based_agent agent;
    String key;
    Object task;
    Agent parent;

    public XmlFetchTask(xml_based_agent agent, String key, Object task, Agent parent)
    {
	this.agent=agent;
	this.key=key;
	this.task=task;
	this.parent=parent;
    }

    public Object Try() throws Sight.Agents.util.FatalAgentException
    {
	parent.p("Fetching "+key);
	try {
	    Reader r=agent.getXMLInputReader(task);
	    StringBuffer b=new StringBuffer();
	    char[] c=new char[8192];
	    int n;
	    while(b.length()<agent.cn_maxConnectionLength && (n=r.read(c))>=0) b.append(c, 0, n);
	    r.close();
	    if(b.length()>agent.cn_maxConnectionLength) b.setLength(agent.cn_maxConnectionLength);
	    return b.toString().getBytes("UTF-8");
	}
	catch(Exception exc) {
	    throw new Sight.Agents.util.FatalAgentException("Unable to fetch "+task, exc);
	}
    }
}
