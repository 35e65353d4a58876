/*
 * Builds the source of a wrapper agent from the settings on a frmWrapper window. create_robot
 * keeps that window in frame, puts settings into context, then writes the declarations, record
 * class, request part, report method and constructor in that order, and finally stores and returns
 * the generated code. Methods that read frame rely on create_robot having set it first.
 */
package Sight.tools.xWrapper;

import Sight.Generators.Form;
import Sight.dds.Records;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.robot_maker;

import java.awt.Container;
import java.util.Collection;

public class rMaker extends robot_maker
{
   private frmWrapper frame;

    public void writeReportGenerator()
    {
         // Emits one return line per report level. A field joins every level from its reportLimit
         // upward, so a field with reportLimit 1 is missing from case 0, appears plain in case 1,
         // and is labelled with its comment in the default case.
         openSection("report_for_record", 14);
         StringBuffer case_0 = new StringBuffer();
         StringBuffer case_1 = new StringBuffer();
         StringBuffer case_2 = new StringBuffer();

         Field fields[] = getFieldArray();
         for(int i=0;i<fields.length;i++)
          {
             Field f = fields[i];

             if ( f.reportLimit <= 0)
                  addReport(case_0,f);

             if ( f.reportLimit <= 1)
                 addReport(case_1,f);

             if ( f.reportLimit <= 2)
                 addReport(case_2,f,f.comment);
          }

         p("case 0:  return \"\""+case_0+";");
         p("case 1:  return \"\""+case_1+";");
         p("default: return \"\""+case_2+";");

         closeSection();
    }

    public void writeResultDataStructure()
    {
        openSection("record", 8);

        Field fields[] = getFieldArray();
        for(int i=0;i<fields.length;i++)
          {
             Field f = fields[i];

             if ( f.comment != null && f.comment.length() > 0)
                p("/** "+f.comment+" */");

           p("public "+ f.pn.getDeclarationString( f.name)  +";");
         }

         closeSection();

        // The record collection is flagged as multiple unless the single checkbox is selected, and
        // it is built from the same fields that were just declared.
        context.put("Result_dds",new Records(!frame.cbSingle.isSelected(), fields));

        writeFillRecord();
     }

    public String create_robot(Object controlComponent)
    {
        context.put("baseClass", "Sight.Agents.Prototypes.Wrapper");
        this.frame = ((frmWrapper)controlComponent);
        Form out = this.frame.getForm();

        this.writeDeclarations(out);
        context.put("masterURL", out.get("connect:master") );
        context.put("Description", out.Description);
        this.writeResultDataStructure();
        this.writeRequestSubmissionPart(out);
        this.writeReportGenerator();
        this.writeConstructor(out);
        context.put("addGo", Boolean.TRUE);

        context.put("single", new Boolean(this.frame.cbSingle.isSelected()));
        context.put("no_caching", new Boolean(!this.frame.cbCache.isSelected()));

        if (!this.frame.cbNoFast.isSelected())
              context.put("implements", ", Fast");
        else
              context.put("implements", "");

        String code = getGeneratedCode();
        this.store(code, out);
        return code;
    }

    public void addReport(StringBuffer sb, Field f)
    {
        sb.append("+r."+f.name+"+\" \"");
    }

    public void addReport(StringBuffer sb, Field f, String comment)
    {
        // Same term as above, preceded by the comment as a label: a comment Price gives " Price: "
        // passed through string().
        sb.append("+"+string(" "+comment+": ")+"+r."+f.name+"+\" \"");
     }

    public void writePreScan(Form f)
    {
    }

    public String getTemplateName()
    {
        // A form from the window selects the manual template; without one the result template is
        // used.
        if (this.frame.getForm() == null)
              return "Agent_result.jt";
        else
              return "Agent_manual.jt";
    }

    public Container getPanelContainingFields()
    {
         return this.frame.jResponseFields;
    }

     public void addImportStatements(Collection c)
    {
        super.addImportStatements(c);
        c.add("Sight.Agents.Prototypes.*" );
    }
}
