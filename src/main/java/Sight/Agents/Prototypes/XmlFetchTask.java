package Sight.Agents.Prototypes;

import Sight.Agents.Agent;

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
	    return agent.getXMLInputReader(task).readAll(agent.cn_maxConnectionLength).getBytes("UTF-8");
	}
	catch(Exception exc) {
	    throw new Sight.Agents.util.FatalAgentException("Unable to fetch "+task, exc);
	}
    }
}
