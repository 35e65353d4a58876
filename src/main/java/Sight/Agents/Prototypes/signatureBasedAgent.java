package Sight.Agents.Prototypes;

import Sight.Structures.AMap;
import Sight.tools.xSignature.multiSignatures;

/**
 * The base of the robots that the signature analyser makes: the items of the page are found
 * between the learned signatures, a record per set of items.
 */
public abstract class signatureBasedAgent extends Wrapper
{
    public multiSignatures signatures;

    protected abstract AMap getFormParameters(Object request);

    /**
     * The records of the response to the request's form, found as the analyser's Try finds them;
     * none for a zero case, an exception for an error case.
     */
    public Object go(Object request) throws Exception
    {
	return createResultFromIds(signatures.getIds(OpenReader(getFormParameters(request)).readAll()));
    }
}
