/*
 * Checks that Agent.OpenReader opens a saved form through the connector class named in its
 * connect:connector entry, and throws FatalAgentException when that class can't be loaded.
 */
package Sight.core;

import static org.junit.Assert.*;

import Sight.Agents.Agent;
import Sight.Agents.util.FatalAgentException;
import Sight.EchoServer;
import Sight.Structures.AMap;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class sAgentTest
{
    @Test public void savedFormOpensThroughTheConnectorItNames() throws Exception
    {
	// The shared connectors collection is emptied so that earlier tests can't affect this one.
	sAgent.connectors.clear();
	File dir=Files.createTempDirectory("urls").toFile();
	AMap m=new AMap();
	m.addXML(new String(Files.readAllBytes(Paths.get(EchoServer.saveForm(dir, EchoServer.start(), "BRCA2")))));
	assertEquals("GET /find?q=BRCA2", EchoServer.read(new Agent().OpenReader(m)));
	m.set("connect:connector", "Sight.NoSuchConnector");
	try {
	    new Agent().OpenReader(m);
	    fail();
	}
	catch(FatalAgentException exc) {
	    assertEquals("Unable to load connector Sight.NoSuchConnector", exc.getMessage());
	}
    }
}
