/*
 * Shows rows of strings in a table inside this scroll pane, with columns numbered from 1.
 */
package Sight.tools.xCreator.swing;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows items as a table, a row per record.
 */
public class ItemTable extends JScrollPane
{
    JTable table = new JTable();

    public ItemTable()
    {
	getViewport().add(table);
    }

    public void setTable(String[][] rows)
    {
	int columns=0;
	// The table is as wide as the longest row: rows of 2 and 3 cells give the headers "1", "2" and
	// "3". Null rows give an empty table.
	for(int i=0; rows!=null && i<rows.length; i++) columns=Math.max(columns, rows[i].length);
	String[] names=new String[columns];
	for(int i=0; i<columns; i++) names[i]=""+(i+1);
	table.setModel(new DefaultTableModel(rows==null ? new String[0][] : rows, names));
    }
}
