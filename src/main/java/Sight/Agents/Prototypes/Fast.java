package Sight.Agents.Prototypes;

/**
 * Marks an agent that answers quickly.
 */
public interface Fast
{
}
