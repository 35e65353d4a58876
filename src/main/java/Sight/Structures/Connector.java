package Sight.Structures;

import Sight.Agents.Agent;

import java.io.BufferedReader;

/**
 * Opens the connection that an AMap describes, for the given agent.
 */
public interface Connector
{
    public BufferedReader openStream(AMap info, Agent agent) throws Exception;
}
