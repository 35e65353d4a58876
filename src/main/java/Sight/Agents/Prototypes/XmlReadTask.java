package Sight.Agents.Prototypes;

import Sight.Agents.Agent;

/**
 * Reads the XML document of a source: parsed, and transformed by the agent's XSL.
 */
public class XmlReadTask
{
    xml_based_agent agent;
    Object from;
    String key;
    Agent parent;

    public XmlReadTask(xml_based_agent agent, Object from, String key, Agent parent)
    {
	this.agent=agent;
	this.from=from;
	this.key=key;
	this.parent=parent;
    }

    public Object Try() throws Sight.Agents.util.FatalAgentException
    {
	parent.p("Reading "+key);
	return agent.process(from, key);
    }
}
