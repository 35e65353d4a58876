package Sight.tools.xCreator;

import Sight.Structures.Strings;

/**
 * Gathers the marks of the samples that all signatures share: where to start and end, the zero
 * and error cases and the required strings.
 */
public class simpleSignaturesFinder
{
    public String e_from, e_to, e_far;
    public Strings e_errors=new Strings(), e_zero=new Strings(), e_required=new Strings();
    /** The number of columns, where the signatures have columns. */
    public int Columns=0;
    Class signaturesClass;

    public void setSignaturesClass(Class c)
    {
	signaturesClass=c;
    }

    /**
     * Adds a sample. The first sample that marks a start, end or far start gives it.
     */
    public void mind(Sample sample)
    {
	if(e_from==null) e_from=sample.e_from;
	if(e_to==null) e_to=sample.e_to;
	if(e_far==null) e_far=sample.e_far;
	e_errors.addExc(sample.e_errors);
	e_zero.addExc(sample.e_zero);
	e_required.addExc(sample.e_anchors);
    }

    /**
     * The signatures of the class set, filled with what the samples gave; null where no class is
     * set.
     */
    public Extractors getSignatures()
    {
	if(signaturesClass==null) return null;
	try {
	    Approacher a=(Approacher)signaturesClass.newInstance();
	    a.far_start=e_far;
	    a.top=e_from;
	    a.bottom=e_to;
	    a.zeroCases=e_zero.toStringArray();
	    a.errorCases=e_errors.toStringArray();
	    a.requiredStrings=e_required.toStringArray();
	    return (Extractors)a;
	}
	catch(Exception exc) {
	    throw new Error("Unable to make "+signaturesClass.getName(), exc);
	}
    }
}
