package Sight.dds;

import java.io.Serializable;

/**
 * Describes the data structure of an agent's request or result.
 */
public abstract class dStructure implements Serializable
{
}
