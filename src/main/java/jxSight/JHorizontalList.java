package jxSight;

import javax.swing.JList;

/**
 * Shows a list of strings side by side.
 */
public class JHorizontalList extends JList
{
    public JHorizontalList()
    {
	setLayoutOrientation(JList.HORIZONTAL_WRAP);
	setVisibleRowCount(1);
    }

    public void setList(String[] items)
    {
	setListData(items==null ? new String[0] : items);
    }
}
