/*
 * Generates Java source for a signature-based robot from an frmSignatures window. create_robot
 * writes the declarations, the request submission, a record class built from the window's fields,
 * a report method, and a constructor that recreates the window's signatures and their settings,
 * then stores and returns the code. The frame reference m is set in create_robot and read by
 * writeConstructor and getPanelContainingFields.
 */
package Sight.tools.xSignature;

import Sight.Generators.Form;
import Sight.dds.Records;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.robot_maker;

import java.awt.Container;
import java.util.Collection;

public class rMaker extends robot_maker {

	private frmSignatures m;

	public void writeRequestSubmissionPart(Form f) {
		super.writeRequestSubmissionPart(f);

	}
	public void writeReportGenerator() {
		Field[] fields = getFieldArray();

		openSection("report_for_record", 14);
		StringBuffer reportLevel0 = new StringBuffer();
		StringBuffer reportLevel1 = new StringBuffer();
		StringBuffer reportLevel2 = new StringBuffer();

		// A field enters every report level at or above its reportLimit: limit 1 appears in levels
		// 1 and 2, not 0; level 2 also labels each value with the field's comment.
		for (int i=0; i < fields.length; i++) {
			Field field = fields[i];
			if (field.reportLimit <= 0) addReport(reportLevel0, field);
			if (field.reportLimit <= 1) addReport(reportLevel1, field);
			if (field.reportLimit <= 2) addReport(reportLevel2, field, field.comment);
		}
		// Each level starts from an empty literal so the appended "+..." parts form one
		// expression; with no fields it returns an empty string.
		p("case 0:  return \"\"" + reportLevel0 + ";");
		p("case 1:  return \"\"" + reportLevel1 + ";");
		p("default: return \"\"" + reportLevel2 + ";");
		closeSection();
	}

	public void writeResultDataStructure() {
		openSection("record", 8);
		Field[] fields = getFieldArray();
		for (int i=0; i < fields.length; i++) {
			Field field = fields[i];
			if (field.comment != null && field.comment.length() > 0)
				p("/** " + field.comment + " */");
			p("public " + field.pn.getDeclarationString(field.name) + ";");
		}

		closeSection();

		context.put("Result_dds", new Records(true,fields));
		writeFillRecord();
	}

	public String create_robot(Object controlComponent) {
		context.put("baseClass","Sight.Agents.Prototypes.signatureBasedAgent");
		this.m = (frmSignatures)controlComponent;
		Form f = m.getForm();

		writeDeclarations(f);        // Write declarations
		writeRequestSubmissionPart(f);
		writeResultDataStructure();
		writeReportGenerator();
		writeConstructor(f);

		String s = getGeneratedCode();
		store(s, f);
		return s;
	}

	public void addReport(StringBuffer report, Field field) {
		// A field named price appends +r.price+" ", the value followed by a space.
		report.append("+r."+ field.name + "+\" \"");
	}

	public void addReport(StringBuffer report, Field field, String value) {
		report.append("+"+ string(" "+ (value == null ? "" : value) + ": ") +"+r." + field.name + "+\" \"");
	}

	public void writeConstructor(Form f) {
		openSection("constructor");
		p("signatures = new multiSignatures();");

		// Reads m.sig, so an analysis must have set it before generation.
		astr("signatures.far_start",m.sig.far_start);
		astr("signatures.top",m.sig.top);
		astr("signatures.bottom",m.sig.bottom);
		arr("signatures.zeroCases",m.sig.zeroCases);
		arr("signatures.errorCases",m.sig.errorCases);
		arr("signatures.requiredStrings",m.sig.requiredStrings);
		p("signatures.signatures = ");
		arr(m.sig.signatures);

		closeSection();
	}

	public void addImportStatements(Collection b) {
		super.addImportStatements(b);
		b.add("Sight.tools.xSignature.*");
	}

	public void arr(Signature[] items) {
		p( "new Signature[] {");
		for (int i=0; i < items.length; i++) {
			String si = "new Signature(" + string(items[i].left) + "," + string(items[i].right) + ")";
			// A comma follows every element except the last.
			p( si + (i < items.length-1 ? "," : ""));
		}
		p("};");
	}


	public Container getPanelContainingFields() {
		return m.jFields;
	}
};
