/*
 * Swing editor panel for one table column of a result record. setColumn copies a Column's settings
 * and sample values into the widgets, and getColumn builds a fresh Column from whatever the user
 * has edited. The panel also turns its type and filter choices into generated Java text:
 * getDeclarationString gives the field declaration and getAssigmentString gives the expression
 * that converts a raw cell. Both read rows of TypeManager.getTypes(). The type combo is filled
 * from those rows in order, so its selected index doubles as a row index. Sample values are kept
 * raw and filtered only for display.
 */
package Sight.tools.xTable;

import Sight.dds.TypeManager;
import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.tools.xCreator.Field;
import Sight.util.htmlScan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jxSight.JHorizontalList;

public class rmColumn extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jOptions = new JPanel();
    vertFlowLayout verticalFlowLayout1 = new vertFlowLayout();
    JPanel pnHyperlink = new JPanel();
    JPanel jHyperlinkNamePanel = new JPanel();
    JTextField jURLRecordName = new JTextField();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabel3 = new JLabel();
    JCheckBox chIncludeURL = new JCheckBox();
    /**
     * These bars have an 8-pixel preferred height and are installed in the samples and comment
     * scroll panes, keeping those rows thin.
     */
    JScrollBar sbSamples = new JScrollBar(JScrollBar.HORIZONTAL);
    JScrollBar sbComment = new JScrollBar(JScrollBar.HORIZONTAL);

    public rmColumn() {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the layout. A NORTH row holds the column header and the include checkbox. In the
     * centre, a vertically flowing options panel stacks a coloured line, the name and type row,
     * the samples, the hyperlink row, the comment and a row of filter and report-level options.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jOptions.setLayout(verticalFlowLayout1);
        jHyperlinkNamePanel.setLayout(borderLayout4);
        borderLayout4.setHgap(5);
        jLabel3.setText("Hyperlink record name");
        pnHyperlink.setLayout(gridBagLayout3);
        chIncludeURL.setText("Include hyperlink into result");
        // Hyperlink inclusion starts on, but setColumn overwrites it and disables the checkbox
        // when the column has no URL.
        chIncludeURL.setSelected(true);
        jPanel1.setLayout(borderLayout2);
        borderLayout2.setHgap(5);
        jLabel1.setText("Values");
        spSamples.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        spSamples.setHorizontalScrollBar(sbSamples);
        jPanel4.setLayout(borderLayout6);
        spComment.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        spComment.setHorizontalScrollBar(sbComment);
        borderLayout6.setHgap(5);
        jLabel4.setText("Comment on this field ");
        sbSamples.setPreferredSize(new Dimension(48, 8));
        sbComment.setPreferredSize(new Dimension(48, 8));
        jLabel5.setText("Include in reports wiht level");
        jLabel6.setText("and higher");
        bDefineType.setMargin(new Insets(2, 4, 2, 4));
        bDefineType.setText("New...");
        bDefineType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bDefineType_actionPerformed(e);
            }
        });
        tpLabel.setText("Type");
        pnHeading.setLayout(gridBagLayout1);
        cbNoHtml.setText("no html");
        cbNoHtml.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cbNoHtml_actionPerformed(e);
            }
        });
        jLabel2.setText("Record name");
        pnLine.setPreferredSize(new Dimension(390, 4));
        pnLine.setBorder(BorderFactory.createRaisedBevelBorder());
        pnLine.setBackground(new Color(125, 199, 52));
        cbSequence.setText("plain sequence");
        chInclude.setSelected(true);
        chInclude.setText("Include into result");
        chInclude.setActionCommand("Include into result");
        chInclude.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chInclude_actionPerformed(e);
            }
        });
        jColHeader.setBackground(new Color(217, 217, 217));
        jColHeader.setBorder(BorderFactory.createRaisedBevelBorder());
        jColHeader.setEditable(false);
        jColHeader.setText("Column 1");
        jPanel6.setLayout(gridBagLayout2);
        this.add(jOptions, BorderLayout.CENTER);
        jOptions.add(pnLine, null);
        jOptions.add(pnHeading, null);
        pnHeading.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        // The record name field is the only heading-row cell with horizontal weight, so it takes
        // the spare width.
        pnHeading.add(jRecordName, new GridBagConstraints(1, 0, 1, 1, 2.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        pnHeading.add(tpLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 5), 0, 0));
        pnHeading.add(jType, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        pnHeading.add(bDefineType, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jOptions.add(spSamples, null);
        spSamples.getViewport().add(jPanel1, null);
        jPanel1.add(jLabel1, BorderLayout.WEST);
        jPanel1.add(jSamples, BorderLayout.CENTER);
        jOptions.add(pnHyperlink, null);
        pnHyperlink.add(chIncludeURL, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pnHyperlink.add(jHyperlinkNamePanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jHyperlinkNamePanel.add(jLabel3, BorderLayout.WEST);
        jHyperlinkNamePanel.add(jURLRecordName, BorderLayout.CENTER);
        jOptions.add(spComment, null);
        jOptions.add(jPanel5, null);
        jPanel5.add(cbSequence, null);
        jPanel5.add(cbNoHtml, null);
        jPanel5.add(jLabel5, null);
        jPanel5.add(jReportLimit, null);
        jPanel5.add(jLabel6, null);
        this.add(jPanel6, BorderLayout.NORTH);
        jPanel6.add(jColHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel6.add(chInclude, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        spComment.getViewport().add(jPanel4, null);
        jPanel4.add(jLabel4, BorderLayout.WEST);
        jPanel4.add(jComment, BorderLayout.CENTER);
        // Each item's index equals the report level that rMaker compares against reportLimit, so
        // these three entries must stay in this order.
        jReportLimit.addItem("0 - one word");
        jReportLimit.addItem("1 - one sentence");
        jReportLimit.addItem("2 - details");
        // Type names are added in the order of TypeManager.getTypes(), which lets
        // getDeclarationString use the selected index as a row index.
        String[][] types=TypeManager.getTypes();
        for(int i=0;i<types.length;i++)
            jType.addItem(types[i][0]);
    }

    JCheckBox chInclude = new JCheckBox();
    JPanel jPanel6 = new JPanel();

    /**
     * Builds the expression that converts a raw cell, given as Java text in from, into the
     * column's type. With both filters checked, "fields[0]" becomes
     * getPlainSequence(noHtml(fields[0])) before it goes into the type template.
     */
    public String getAssigmentString(String from)
    {
        if(cbNoHtml.isSelected())from="noHtml("+from+")";
        if(cbSequence.isSelected())from="getPlainSequence("+from+")";
        return _getAssigmentString(from);
    }

    String _getAssigmentString(String from)
    {
        // Finds the types row whose name matches the selected item, ignoring case, and puts from
        // in place of the last '&' in that row's template; e.g. a template such as "f(&)" gives
        // "f(fields[0])". The template must contain '&', otherwise substring gets index -1 and
        // throws.
        String si=(String)jType.getSelectedItem();
        String t[][]=TypeManager.getTypes();
        for(int i=0;i<t.length;i++)
         if(t[i][0].equalsIgnoreCase(si)){
          int a=t[i][2].lastIndexOf('&');
          return t[i][2].substring(0,a)+from+t[i][2].substring(a+1);
         }
        // A selected name with no matching row is treated as a class name and constructed directly
        // from the expression.
        return " new "+si+"("+from+")";
    }

    /**
     * Same substitution for a fixed types row, without the noHtml and plain-sequence wrappers;
     * rMaker uses it with TypeManager.URL for hyperlink fields.
     */
    public static String getAssigmentString(String from,int idx)
    {
          String t[]=TypeManager.getTypes()[idx];
          int a=t[2].lastIndexOf('&');
          return t[2].substring(0,a)+from+t[2].substring(a+1);
    }
    //----------------------------------------------------------------------------
    public String getDeclarationString(String from){
          // Entry 1 of the types row is the declared Java type, placed before the name passed in
          // from. This relies on the combo items following getTypes() order.
          String t[]=TypeManager.getTypes()[jType.getSelectedIndex()];
          return(t[1]+" "+from);
    }

    /**
     * Copies a Column into the widgets and keeps its number and raw samples. When no URL exists,
     * the hyperlink row is hidden and its checkbox disabled, and getColumn reads that enabled
     * state back as urlExists. reportLimit must be a valid combo index, 0 to 2, because
     * setSelectedIndex rejects other values.
     */
    public void setColumn(Column column)
    {
        pnHyperlink.setVisible(column.urlExists);
        chIncludeURL.setSelected(column.urlInclude);
        chIncludeURL.setEnabled(column.urlExists);
        chInclude.setSelected(column.include);
        jRecordName.setText(column.name);
        jURLRecordName.setText(column.recUrlName);
        jColHeader.setText("Column "+column.recNum);
        jComment.setText(column.comment);
        jReportLimit.setSelectedIndex(column.reportLimit);
        colNum=column.recNum;
        Samples=column.sampleValues;
        setSamples(column.sampleValues);
    }

    /**
     * Builds a new Column from the current widget values; names are trimmed, the comment is not.
     * Sample values and the chosen type are not stored in it, and the type stays only in the
     * combo.
     */
    public Column getColumn()
    {
        Column column=new Column();
        column.name      =this.jRecordName.getText().trim();
        column.recUrlName=this.jURLRecordName.getText().trim();
        column.include   =this.chInclude.isSelected();
        column.urlInclude=this.chIncludeURL.isSelected();
        column.urlExists =this.chIncludeURL.isEnabled();
        column.recNum    =this.colNum;
        // The selected item index is the report level, 0 to 2.
        column.reportLimit=(byte)jReportLimit.getSelectedIndex();
        column.comment=jComment.getText();
        return column;
    }

    /**
     * Returns the same Column as getColumn, typed as Field; rMaker casts it back to Column.
     */
    public Field getField(){return getColumn();}

    /**
     * Column number from the last setColumn call; -1 before any call.
     */
    int colNum=-1;
    /**
     * Raw samples as last given, kept so that toggling no html can refilter from the originals.
     */
    String Samples[];

    JScrollPane spSamples = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel4 = new JPanel();
    JTextField jComment = new JTextField();
    JScrollPane spComment = new JScrollPane();
    BorderLayout borderLayout6 = new BorderLayout();
    JLabel jLabel4 = new JLabel();
    JHorizontalList jSamples = new JHorizontalList();
    JPanel jPanel5 = new JPanel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JComboBox jReportLimit = new JComboBox();
    JComboBox jType = new JComboBox();
    JButton bDefineType = new JButton();
    JLabel tpLabel = new JLabel();
    JPanel pnHeading = new JPanel();
    JCheckBox cbNoHtml = new JCheckBox();
    JTextField jRecordName = new JTextField();
    JLabel jLabel2 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JPanel pnLine = new JPanel();
    JCheckBox cbSequence = new JCheckBox();

    //----------------------------------------------------------------------------
    public void setSamples(String sample[])
    {
        // Raw samples are stored before filtering. When no html is checked, only a tag-stripped
        // copy is displayed, and a null array goes to the list unchanged.
        this.Samples=sample;
        if(cbNoHtml.isSelected() && sample!=null)
        {
           String n[]=new String[sample.length];
           for(int i=0;i<n.length;i++)
            n[i]=htmlScan.noHtmlTags(sample[i]);
           jSamples.setList(n);
        }
        else jSamples.setList(sample);
    }
    //----------------------------------------------------------------------------
    void cbNoHtml_actionPerformed(ActionEvent e) {
        // Redraws the samples from the stored originals under the new filter setting.
        setSamples(Samples);
    }
    JTextField jColHeader = new JTextField();
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    void bDefineType_actionPerformed(ActionEvent e) {

    }

    void chInclude_actionPerformed(ActionEvent e) {
        // Unchecking include hides every option below the header row.
        jOptions.setVisible(chInclude.isSelected());
    }
}
