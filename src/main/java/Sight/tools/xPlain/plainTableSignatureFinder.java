/*
 * Learns plain-text table signatures from a sample. After the inherited signature learning, the
 * sample text is narrowed with those signatures, and the widest line sets the column count.
 * getSignatures then copies that count onto the multiSignatures it returns.
 */
package Sight.tools.xPlain;

import Sight.tools.xCreator.Extractors;
import Sight.tools.xCreator.Sample;
import Sight.tools.xCreator.simpleSignaturesFinder;

import java.util.StringTokenizer;

class plainTableSignatureFinder extends simpleSignaturesFinder {

    public plainTableSignatureFinder() {
        super();
        super.setSignaturesClass(multiSignatures.class);

    }

    @Override
    public Extractors getSignatures() {
        multiSignatures signatures = (multiSignatures) super.getSignatures();
        if (signatures == null)
            signatures = new multiSignatures();
        // A count of -1 (narrowed text with no lines) or 0 is not copied, so the signatures keep
        // their own value.
        if (Columns > 0)
            signatures.Columns = Columns;
        return signatures;
    }

    public void mind(Sample sample) {
        super.mind(sample);
        if (e_from == null && e_to == null)
            return;
        String text = sample.html;

        Extractors sig = getSignatures();
        try {
            text = sig.approach(text);
        } catch (Exception exc) {
            // A failed narrowing leaves Columns unchanged.
            return;
        }

        // Take the largest number of whitespace-separated tokens in a line as the column count.
        final String delims = "\n\r";
        int cols = -1;
        StringTokenizer lines = new StringTokenizer(text, delims);
        while (lines.hasMoreTokens()) {
            String line = lines.nextToken();
            StringTokenizer st = new StringTokenizer(line, " \t");
            int cc = st.countTokens();
            if (cols < cc) cols = cc;

        }
        // For the lines "a b c" and "d\te", cols ends as 3.
        Columns = cols;
    }

}
