package Sight.Agents.Prototypes;

import Sight.Structures.AMap;
import Sight.tools.xPlain.multiSignatures;

/**
 * The base of the robots that the plain-text table analyser makes: the rows of a
 * preformatted table in the page, a record per row.
 */
public abstract class preformattedResponseAgent extends Wrapper
{
    public multiSignatures signatures;

    protected abstract AMap getFormParameters(Object request);

    /**
     * The records of the response to the request's form, found as the analyser's Try finds them;
     * none for a zero case, an exception for an error case.
     */
    public Object go(Object request) throws Exception
    {
	return createResultFromIds(signatures.getIds(OpenReader(getFormParameters(request)).readAll(), null));
    }
}
