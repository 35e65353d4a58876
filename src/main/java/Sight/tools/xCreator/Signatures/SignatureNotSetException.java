package Sight.tools.xCreator.Signatures;

/**
 * A signature was used before it was set.
 */
public class SignatureNotSetException extends Exception
{
    public SignatureNotSetException(String message)
    {
	super(message);
    }
}
