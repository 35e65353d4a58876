/*
 * Runs DAS_agent's main and then one more request, and checks that DAS_responses gains one FEATURE
 * for each request.
 */
package Sight.Agents.Variants;

import static org.junit.Assert.*;

import Sight.EchoServer;

import org.junit.Test;

public class DAS_agentTest
{
    @Test public void eachRequestAddsAFeature() throws Exception
    {
	// DAS_responses is static, so it is reset so the count starts from nothing.
	DAS_agent.DAS_responses=null;
	String out=EchoServer.run(DAS_agent.class, new String[0]);
	assertEquals(1, DAS_agent.DAS_responses.toString().split("<FEATURE ").length-1);
	assertTrue(out.contains("<START>myStart</START>"));
	assertTrue(out.contains("<TYPE>myType</TYPE>"));
	DAS_agent.Request r=DAS_agent.getDefaultRequest();
	r.Label="L2";
	r.submit();
	String all=DAS_agent.DAS_responses.toString();
	assertEquals(2, all.split("<FEATURE ").length-1);
	assertTrue(all.contains("label=\"L2\""));
    }
}
