package Sight;

import java.io.Serializable;

/**
 * Base of the records that an agent result holds.
 */
public class Record extends datagram implements Serializable
{
}
