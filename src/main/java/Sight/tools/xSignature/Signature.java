package Sight.tools.xSignature;

import Sight.tools.xCreator.Signatures.Location;
import Sight.tools.xCreator.Signatures.SignatureNotSetException;

import java.io.Serializable;

/**
 * Non-static inner class: item and end offsets read this Signature's current left and right, so
 * changing them after find shifts every Location it returned.
 */
public class Signature implements Serializable {
	public Signature() {}

	public Signature(String left, String right) {
		this.left = left;
		this.right = right;
	}
	
	/**
	  @returns null where not found
	  @throws SignatureNotSetException when left or right element are not set
	*/
	public Location find(String inString, int startpos)
		throws SignatureNotSetException
	{
		if (inString == null) return null;
		if (left == null || left.length() == 0)
			throw new SignatureNotSetException("Invalid left signature, empty or null.");
		if (right == null || right.length() == 0)
			throw new SignatureNotSetException("Invalid right signature, empty or null.");

		int sL,sR;
		sL = inString.indexOf(left, startpos);
		if (sL < 0) return null;

		// The right signature is searched only after the whole left one, so the two never overlap.
		sR = inString.indexOf(right,sL+left.length());
		if (sR < 0) return null;

		// if the left signature occurs again before the right one,
		// we choose the one closest to the item ending
		int l = inString.lastIndexOf(left,sR);
		// In "<b>x<b>y</b>" with left "<b>" and right "</b>": sL 0, sR 8, l 4, so the item becomes
		// "y". A left one that runs into the right one is not taken.
		if (l != sL && l + left.length() <= sR)
			sL = l;

		if (sL < 0) return null;
		return new location(inString,sL,sR);
	}

	private class location implements Location {

		location(String inString, int start_left, int start_right) {
			sL = start_left;
			sR = start_right;
			s = inString;
			if (sL < 0) throw new ArrayIndexOutOfBoundsException("Start position "+sL);
			if (sR > s.length() || sR < 0) throw new ArrayIndexOutOfBoundsException("End position "+sR+" max "+s.length());
		}
		public String getItem() {
			return subString(sL+left.length(),sR);
		}
		public int getEnd() {
			// Offset just past the right signature, e.g. sR 8 with "</b>" gives 12.
			return sR + right.length();
		}
		public int getStart() {
			return sL;
		}
		public int getItemStart() {
			return sL + left.length();
		}
		public int getItemEnd() {
			return sR;
		}
		public String subString(int start, int end) {
			// Equal bounds give an empty item, as when left is directly followed by right.
			if (start < end)
				return s.substring(start,end);
			else if (start == end) return "";
			else throw new ArrayIndexOutOfBoundsException("start "+(start)+" end "+end+" size "+s.length()+"\n"+s.substring(start-100,start)+"#a#" + s.substring(start,start+100)+"\n"+s.substring(end-100,end)+"#b#" + s.substring(end,end+100));
		}
		int sL;
		int sR;
		String s;
	};

	public String left, right;

	public String toJava() { throw new Error("The method is not used by this class and must never be called."); }
};
