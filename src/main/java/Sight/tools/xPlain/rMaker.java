/*
 * Generates the source of a robot for a plain-text form edited in frmPlain. create_robot writes
 * declarations, request submission, a record with public fields, a report method and a constructor
 * into the inherited generator, then stores the code. writeConstructor and
 * getPanelContainingFields read the frmPlain held in m, so they work only after create_robot has
 * set it.
 */
package Sight.tools.xPlain;

import Sight.Generators.Form;
import Sight.dds.Records;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.robot_maker;

import java.awt.Container;
import java.util.Collection;

public class rMaker extends robot_maker {

    private frmPlain m;

    @Override
    public void writeRequestSubmissionPart(Form f) {
        super.writeRequestSubmissionPart(f);
    };

    @Override
    public void writeReportGenerator() {
        openSection("report_for_record", 14);
        StringBuffer reportsZero = new StringBuffer();
        StringBuffer reportsOne = new StringBuffer();
        StringBuffer reportsDefault = new StringBuffer();

        // A field's reportLimit picks the cases it appears in: 0 or less puts it in all three, 1
        // in case 1 and default, 2 only in default with its comment as a label, and above 2 in
        // none.
        Field[] fields = getFieldArray();
        for (int i = 0; i < fields.length; i++) {
            Field c = fields[i];
            if (c != null) {
                if (c.reportLimit <= 0)
                    addReport(reportsZero, c);
                if (c.reportLimit <= 1)
                    addReport(reportsOne, c);
                if (c.reportLimit <= 2)
                    addReport(reportsDefault, c, c.comment);
            }
        }

        // Each buffer holds only "+" pieces, so appending it to "" gives a complete generated
        // expression such as ""+r.name+" ".
        p("case 0:  return \"\"" + reportsZero + ";");
        p("case 1:  return \"\"" + reportsOne + ";");
        p("default: return \"\"" + reportsDefault + ";");
        closeSection();
    };

    public void writeResultDataStructure() {

        openSection("record", 8);

        Field[] fields = getFieldArray();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] == null) continue;
            Field c = fields[i];
            if (c.comment != null)
                if (c.comment.length() > 0)
                    p("/** " + c.comment + " */");
            p("public " + c.pn.getDeclarationString(c.name) + ";");
        }
        closeSection();

        // The record layout is stored in the context before writeFillRecord runs.
        context.put("Result_dds", new Records(true, fields));
        writeFillRecord();
    }

    public String create_robot(Object controlComponent) {
        context.put("baseClass", "Sight.Agents.Prototypes.preformattedResponseAgent");
        // The cast throws ClassCastException unless the control component is a frmPlain.
        m = (frmPlain) controlComponent;

        Form form = m.getForm();
        writeDeclarations(form);
        writeRequestSubmissionPart(form);
        writeResultDataStructure();
        writeReportGenerator();
        writeConstructor(form);
        String s = getGeneratedCode();
        store(s, form);
        return s;
    }

    public void addReport(StringBuffer b, Field f) {
        b.append("+r." + f.name + "+\" \"");
    }

    public void addReport(StringBuffer b, Field f, String comment) {
        // A null comment gives an empty label, so the text handed to string() is " : ".
        b.append("+" + string(" " + (comment == null ? "" : comment) + ": ") + "+r." + f.name + "+\" \"");
    }

    public void writeConstructor(Form f) {
        openSection("constructor");
        p("signatures = new " + m.sig.getClass().getName() + "();");
        p("signatures.far_start=" + string(m.sig.far_start) + ";");
        p("signatures.top=" + string(m.sig.top) + ";");
        p("signatures.bottom=" + string(m.sig.bottom) + ";");
        arr("signatures.zeroCases", m.sig.zeroCases);
        arr("signatures.errorCases", m.sig.errorCases);
        arr("signatures.requiredStrings", m.sig.requiredStrings);

        if (m.sig.left != null)
            p("signatures.left=" + string(m.sig.left) + ";");
        if (m.sig.right != null)
            p("signatures.right=" + string(m.sig.right) + ";");
        // left and right are emitted only when set, but Columns is always written, even when it is
        // -1.
        p("signatures.Columns = " + m.sig.Columns + ";");
        closeSection();
    }

    @Override
    public void addImportStatements(Collection b) {
        super.addImportStatements(b);
        b.add("Sight.tools.xPlain.*");
    }

    @Override
    public Container getPanelContainingFields() {
        return m.jFields;
    }

}
