package Sight.Agents.util;

/**
 * An error after which the agent cannot answer the request.
 */
public class FatalAgentException extends Exception
{
    public FatalAgentException(String message)
    {
	super(message);
    }

    public FatalAgentException(String message, Throwable cause)
    {
	super(message, cause);
    }
}
