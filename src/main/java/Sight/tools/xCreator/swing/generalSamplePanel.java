package Sight.tools.xCreator.swing;

import javax.swing.JPanel;

/**
 * Base of the panels that show a sample page.
 */
public class generalSamplePanel extends JPanel
{
    /**
     * Items by field ([field][item]) turned into rows ([item][field]); a shorter field leaves its
     * cells empty.
     */
    public String[][] turn(String[][] ids)
    {
	if(ids==null) return null;
	int n=0;
	for(int i=0; i<ids.length; i++) n=Math.max(n, ids[i].length);
	String[][] rows=new String[n][ids.length];
	for(int i=0; i<ids.length; i++)
	    for(int j=0; j<ids[i].length; j++) rows[j][i]=ids[i][j];
	return rows;
    }
}
