package Sight.tools.xSignature;

import Sight.Structures.Strings;
import Sight.tools.xCreator.Approacher;
import Sight.tools.xCreator.Extractors;
import Sight.tools.xCreator.Signatures.Location;
import Sight.tools.xCreator.Signatures.TextFragmentListener;

import java.io.PrintWriter;
import java.io.Serializable;

public class multiSignatures extends Approacher implements Extractors, Serializable {
	public Signature signatures[];

	/** if all items use the same signatures, this var. stores them */
	public Signature groups = null;

	/** Process the text and return the items it contains  */
	public String[][] getIds(String Text, TextFragmentListener listener) throws Exception {
		// Null text gives one empty row per signature.
		if (Text == null) return new String[signatures.length][0];
		try {
			// listen is instance state, so overlapping calls on one instance share a single
			// listener. It is cleared on every exit.
			listen = listener;
			String[][] r = getIds(Text);
			listen = null;
			return r;
		}
		catch (Exception exc)
		{
			listen = null;
			throw new Exception(exc);
		}
		catch (Error exc)
		{
			listen = null;
			throw new Error(exc);
		}
	}

	public String[][] getIds(String Text) throws Exception {
		if (Text == null) return new String[signatures.length][0];
		String[][] res = new String[signatures.length][0];

		try
		{
			Text = approach(Text);
		}
		catch (ReturnEmptyResultException exc)
		{
			return res;
		}
		catch (ReturnErrorException exc)
		{
			// Callers get null here, not empty rows, when approach reports an error.
			return null;
		}
		// find item in page iteratively, if and only if all items can be found.
		// exit when one of the items cannot be found
		Location current[] = new Location[signatures.length];
		Strings ids[] = new Strings[signatures.length];
		for (int i=0; i < ids.length; i++) ids[i] = new Strings();
		// A record is kept only when every signature is found in order, each searching from the
		// previous item's end. An incomplete trailing record is dropped. pos grows with each find
		// because left is non-empty.
		for (int pos=0;;) {
			for (int i=0; i < current.length; i++) {
				current[i] = signatures[i].find(Text, pos);
				if (current[i] == null) {
					for (int k=0; k < res.length; k++) {
						res[k] = ids[k].toStringArray();
					}
					return res;
				}
				pos = current[i].getItemEnd();
			}
			for (int i=0; i < current.length; i++) {
				ids[i].add(current[i].getItem());
				if (listen != null)
					listen.item(i,current[i], currentOffset);
			}
		}
	}

	public void dump(PrintWriter p) {
		super.dump(p);
		if (signatures == null) return;
		for (int i=0; i < signatures.length; i++)
			dump(p,""+i,"'"+signatures[i].left+"' and '"+signatures[i].right+"'");

	}

	public TextFragmentListener listen = null;
};
