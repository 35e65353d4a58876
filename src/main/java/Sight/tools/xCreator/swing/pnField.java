/*
 * Edits one result field in a bordered panel. setField loads a Field into the name, type, report
 * and comment controls and shows its sample values, and getField builds a new Field from what the
 * controls hold. The record number and the samples are kept from setField because no control edits
 * them, and both methods link the Field back to this panel.
 */
package Sight.tools.xCreator.swing;

import Sight.dds.TypeManager;
import Sight.tools.xCreator.Field;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits a field of the result: its record name, type, report level and comment, with its sample
 * values.
 */
public class pnField extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jHeading = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
    JLabel jColHeader = new JLabel();
    JTextField jRecordName = new JTextField(12);
    JComboBox jType = new JComboBox();
    JComboBox jReportLimit = new JComboBox();
    JTextField jSamples = new JTextField();
    pnLongString jComment = new pnLongString();
    int recNum;
    String[] samples;

    public pnField()
    {
	try {
	    jbInit();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }

    private void jbInit() throws Exception
    {
	this.setLayout(borderLayout1);
	this.setBorder(BorderFactory.createRaisedBevelBorder());
	jSamples.setEditable(false);
	jComment.setLabel("Comment");
	// The type choices are added in the order of TypeManager.getTypes(), so a selected index is
	// also a row of that table, which getDeclarationString relies on.
	String[][] types=TypeManager.getTypes();
	for(int i=0; i<types.length; i++)
	    jType.addItem(types[i][0]);
	jReportLimit.addItem("0 - one word");
	jReportLimit.addItem("1 - one sentence");
	jReportLimit.addItem("2 - details");
	add(jHeading, BorderLayout.NORTH);
	jHeading.add(jColHeader);
	jHeading.add(new JLabel("Name"));
	jHeading.add(jRecordName);
	jHeading.add(new JLabel("Type"));
	jHeading.add(jType);
	jHeading.add(new JLabel("Report"));
	jHeading.add(jReportLimit);
	add(jSamples, BorderLayout.CENTER);
	add(jComment, BorderLayout.SOUTH);
    }

    public void setField(Field f)
    {
	f.pn=this;
	recNum=f.recNum;
	samples=f.sampleValues;
	jColHeader.setText("Field "+(recNum+1));
	// Numbers shown are one-based: recNum 0 gives the header "Field 1" and the default name
	// "Field1".
	jRecordName.setText(f.name!=null ? f.name : "Field"+(recNum+1));
	if(f.dataType!=null) jType.setSelectedItem(f.dataType);
	// Levels above 2 show as 2, the highest choice.
	jReportLimit.setSelectedIndex(Math.min(f.reportLimit, 2));
	jComment.setText(f.comment!=null ? f.comment : "");
	StringBuffer b=new StringBuffer();
	// Samples are joined with " | ", so {"a", "b"} shows as "a | b".
	for(int i=0; samples!=null && i<samples.length; i++) b.append(i>0 ? " | " : "").append(samples[i]);
	jSamples.setText(b.toString());
    }

    public Field getField()
    {
	Field f=new Field();
	f.pn=this;
	f.recNum=recNum;
	f.sampleValues=samples;
	f.name=jRecordName.getText().trim();
	f.dataType=(String)jType.getSelectedItem();
	// The selected index is the level itself, 0 to 2.
	f.reportLimit=(byte)jReportLimit.getSelectedIndex();
	f.comment=jComment.getText();
	return f;
    }

    public String getDeclarationString(String name)
    {
	return TypeManager.getTypes()[jType.getSelectedIndex()][1]+" "+name;
    }
}
