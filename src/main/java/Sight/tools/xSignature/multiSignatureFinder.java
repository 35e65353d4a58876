/*
 * Collects marked samples and turns them into a multiSignatures extractor. Each sample goes to the
 * base class first. Marks labelled with a digit and a parenthesis set left or right signatures
 * directly, and a sample is searched with one signatureFinder per item only while no such mark has
 * been seen. getSignatures takes the pre-set signatures when no finders exist, otherwise asks each
 * finder, and copies the boundaries and special cases collected by the base class into the result.
 */
package Sight.tools.xSignature;

import Sight.Structures.Strings;
import Sight.tools.xCreator.Extractors;
import Sight.tools.xCreator.Sample;
import Sight.tools.xCreator.simpleSignaturesFinder;

import jxSight.msHighLightSet;
import jxSight.sightRegionMark;

public class multiSignatureFinder extends simpleSignaturesFinder {
	signatureFinder finders[] = null;
	Signature[] preSigs = null;
	public Extractors getSignatures() {
		multiSignatures signatures = new multiSignatures();
		if (finders == null) {
			// if no finders, get pre-sigs
			if (preSigs == null) throw new Error("getSignatures() called before mind(...)  and no pre-set signatures.");
			int i = 0, c=0;
			// i is set at the first null slot c, and the slots before it are copied; marks for
			// items 1 and 2 fill slots 0 and 1, the first null is at 2, giving two signatures.
			for (; c < preSigs.length; c++) {
				if (preSigs[c] == null) { i = c; break; }
			}
			signatures.signatures = new Signature[i];
			for (c = 0; c < i; c++) {
				signatures.signatures[c] = preSigs[c];
			}
		} else {
			try {
				// If a finder throws, the error is printed and the remaining slots stay null.
				signatures.signatures = new Signature[finders.length];
				for (int i=0; i < finders.length; i++) {
					signatures.signatures[i] = finders[i].getSignature();
				}
			}
			catch (Exception exc)
			{
				if (exc != null) System.out.println(exc.getMessage());
				exc.printStackTrace();
			}
		}

		signatures.top = super.e_from;
		signatures.bottom = super.e_to;
		signatures.errorCases = super.e_errors.toStringArray();
		signatures.zeroCases = super.e_zero.toStringArray();
		signatures.requiredStrings = super.e_required.toStringArray();
		signatures.far_start = super.e_far;
		return signatures;
	}
	/**
	  Add a sample. Marks labelled like "(1" or "1)" set the left or right
	  signature directly; without them, signatures are searched from the marked items.
	*/
	public void mind(Sample sample) {
		super.mind(sample);

		// Parse optional pre-set signatures
		for (int j=0; j < sample.selections.length(); j++)
		{
			sightRegionMark m = sample.selections.at(j);

			// a two-character label starting with "(" marks a left signature
			if (m.label.length() == 2 && (m.label.startsWith("(")))
			{
				if (preSigs == null) preSigs = new Signature[10];
				// '1' maps to slot 0, so a label "(3" sets the left signature of slot 2.
				int sn = m.label.charAt(1)-'1';
				String left = sample.html.substring(m.from,m.to);
				if (preSigs[sn] ==  null)
					preSigs[sn] = new Signature();
				preSigs[sn].left = left;
			}
			// a two-character label ending with ")" marks a right signature
			if (m.label.length() == 2 && m.label.endsWith(")"))
			{
				if (preSigs == null) preSigs = new Signature[10];
				int sn = m.label.charAt(0)-'1';
				String right = sample.html.substring(m.from,m.to);
				if (preSigs[sn] == null)
					preSigs[sn] = new Signature();
				preSigs[sn].right = right;
			}
		}
		// preSigs is kept across samples, so after any sample with a pre-set mark, later samples
		// are not searched either.
		if (preSigs == null)
		mind(sample.html, sample.selections, sample.e_ids);
	}


	public void mind(String response, msHighLightSet selections, String named_items[][]) {
		if (named_items.length == 0) return;
		// The finder count is fixed by the first sample that has named items; each finder is
		// labelled "1", "2" and so on.
		if (finders == null) {
			finders = new signatureFinder[named_items.length];
			for (int i=0; i < finders.length; i++) finders[i] = new signatureFinder(""+(i+1));
		}

		for (int i=0; i < finders.length; i++) {
			finders[i].mind(response, selections);
		}
		if (lSamples == null) {
			lSamples = new Strings[finders.length];
			for (int i=0; i < lSamples.length; i++) {
				lSamples[i] = new Strings();
			}
		}
		for (int i=0; i < finders.length; i++) {
			lSamples[i].add(named_items[i]);
		}
	}

	Strings[] lSamples;
};
