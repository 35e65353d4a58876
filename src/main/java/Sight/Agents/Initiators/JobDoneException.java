package Sight.Agents.Initiators;

/**
 * Thrown when there are no more tasks to start.
 */
public class JobDoneException extends Exception
{
}
