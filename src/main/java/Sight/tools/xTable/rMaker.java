/*
 * Generates the Java source of a table-based agent from the settings in a pnTResultMaker panel.
 * create_robot stores the panel in m, which the write methods then read. It calls the inherited
 * declaration and request writers before the record, report and constructor sections, then stores
 * and returns the generated code. Each rmColumn in m.jFields supplies one Column, and its position
 * i in that container is the index into the generated fields array.
 */
package Sight.tools.xTable;

import Sight.Generators.Form;
import Sight.dds.Records;
import Sight.dds.TypeManager;
import Sight.dds.dField;
import Sight.tools.xCreator.robot_maker;

public class rMaker extends robot_maker
{
 private pnTResultMaker m;

 //----------------------------------------------------------------------------
 public void writeReportGenerator()
 {
  // A column's reportLimit picks the report levels that show it. With 0 it appears in all three,
  // with 1 in level 1 and the default case, and with 2 only in the default case, which also
  // prefixes the comment.
  openSection("report_for_record",14);
  StringBuffer r0=new StringBuffer();
  StringBuffer r1=new StringBuffer();
  StringBuffer r2=new StringBuffer();

  for(int i=0;i<m.jFields.getComponentCount();i++)
  {
   Column c=(Column)((rmColumn)m.jFields.getComponent(i)).getField();
   if(!c.include)continue;

   if(c.reportLimit<=0)addReport(r0,c);
   if(c.reportLimit<=1)addReport(r1,c);
   if(c.reportLimit<=2)addReport(r2,c,c.comment);
  }

  // Each buffer holds a chain that starts with '+'; e.g. a column price at level 1 with no URL
  // yields return ""+r.price+" ";
  p("case 0:  return \"\""+r0+";");
  p("case 1:  return \"\""+r1+";");
  p("default: return \"\""+r2+";");
  closeSection();
 }

 //----------------------------------------------------------------------------
 public void writeConstructor(Form f)
 {
  openSection("constructor");
  // Emits constructor settings: the first-row and last-row checkbox states, and the panel's
  // _header as table_position.
  p("ignoreFirstLine="+m.cbNoFirstRow.isSelected()+";");
  p("ignoreLastLine ="+m.cbNoLastRow.isSelected()+";");
  p("table_position =\""+m._header+"\";");
  closeSection();
 }
 //----------------------------------------------------------------------------
 //----------------------------------------------------------------------------
 public void writeResultDataStructure()
 {
  openSection("record",8);
  for(int i=0;i<m.jFields.getComponentCount();i++)
  {
   rmColumn pn=(rmColumn)m.jFields.getComponent(i);
   Column c=pn.getColumn();
   // A column gets a record field if either its value or its hyperlink is included, so a URL-only
   // column still declares its value field.
   if(!c.include && !c.urlInclude)continue;
   if(c.comment!=null&&c.comment.length()>0)
   {p("/** "+c.comment+" */");}
   p("public "+pn.getDeclarationString(c.name)+";");

   if(c.urlInclude)p("public "+pn.getDeclarationString(c.recUrlName)+";");
  }
  closeSection();

  openSection("fillRecord",8);
  for(int i=0;i<m.jFields.getComponentCount();i++)
  {
   rmColumn pn=(rmColumn)m.jFields.getComponent(i);
   Column c=pn.getColumn();
   
   if(c.include || c.urlInclude)
        p("r."+c.name+"="+pn.getAssigmentString("fields["+i+"]")+";");

   if(c.urlInclude)p("r."+c.recUrlName+"="+rmColumn.getAssigmentString("fields["+i+"]",TypeManager.URL)+";");
  }
  closeSection();

  // Each column adds at most two entries, value and URL, so twice the column count always fits;
  // the array is then trimmed to p. Unlike the record section, only columns with include set add
  // their value entry here.
  dField fields[]=new dField[m.jFields.getComponentCount()*2];

  int p=0;
  for(int i=0;i<m.jFields.getComponentCount();i++){
   Column c=((rmColumn)m.jFields.getComponent(i)).getColumn();
   if(c.include)fields[p++]=c;

        if(c.urlInclude){
         dField f=new dField();
         f.dataType="URL";
         f.name=c.recUrlName;
         f.comment=c.name+" url ";
         fields[p++]=f;
   }
  }
  dField r[]=new dField[p];
  System.arraycopy(fields,0,r,0,p);
  this.context.put("Result_dds",new Records(true,r));
 }

 //----------------------------------------------------------------------------
 public String create_robot(Object controlComponent){

    context.put("baseClass","Sight.Agents.Prototypes.tableBasedAgent");
    m=(pnTResultMaker)controlComponent;
    Form form=m.getForm();

    writeDeclarations(form);            //inherited generator
    writeRequestSubmissionPart(form);   //inherited generator
    writeResultDataStructure();         //record fields and their filling
    writeReportGenerator();             //report text per level
    writeConstructor(form);             //constructor settings
    String s=getGeneratedCode();
    store(s,form);
    return s;
 }
 //----------------------------------------------------------------------------

 public void addReport(StringBuffer b,Column c)
 {
  // Emits an anchor whose href is the URL field and whose text is the value field.
  if(c.urlInclude)b.append("+\" <a href=\\\"\"+r."+c.recUrlName+"+\"\\\"> \"+r."+c.name+"+\"</a>\" ");
  else b.append("+r."+c.name+"+\" \"");
 }

 public void addReport(StringBuffer b,Column c,String comment)
 {
  b.append("+"+string(" "+comment+":")+" ");
  if(c.urlInclude)b.append("+\" <a href=\\\"\"+r."+c.recUrlName+"+\"\\\"> \"+r."+c.name+"+\"</a> \"");
  else b.append("+r."+c.name+"+\" \"");
 }

}
