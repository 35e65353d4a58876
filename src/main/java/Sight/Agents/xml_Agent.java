package Sight.Agents;

import Sight.Agents.Prototypes.xml_based_agent;

/**
 * Base of the agents that read XML.
 */
public abstract class xml_Agent extends Agent
{
    /** This agent, whose dataset settings (ds_URL_prefix, ds_URL_suffix) its cache keys use. */
    protected final xml_based_agent info=(xml_based_agent)this;
}
