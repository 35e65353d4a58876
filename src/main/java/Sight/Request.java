package Sight;

import java.io.Serializable;

/**
 * Base of the agent requests. Its key is made of the public fields of the subclass.
 */
public class Request extends datagram implements Serializable
{
}
