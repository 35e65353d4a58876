/*
 * Shows each table found in an HTML page as its own tab. addTable splits the page with htmlScan
 * into nested tables, replaces the inner tables in each piece with a marker, and adds a pntTable
 * tab named from a per-call counter plus the split key. The counter gt and the base URL are shared
 * state that addTable sets before the tabs are built. clear empties the tabs and restarts the
 * counter at 1.
 */
package Sight.tools.xTable;

import Sight.util.htmlScan;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class pntTableList extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    JTabbedPane  jTabs = new JTabbedPane();

    public pntTableList() {
        try  {
            jbInit();
        }
        catch(Exception ex)  {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception  {
        this.setLayout(borderLayout1);
        jTabs.setTabPlacement(JTabbedPane.RIGHT);
        add(jTabs, BorderLayout.CENTER);
    }

    htmlScan scan=new htmlScan();

    int gt=1;String base;
    public void addTable(String html,String _base){
      base=_base;
      // The trace is the call number followed by the map key, e.g. the second call with key "3"
      // labels its tab "table 23".
      addTableInternal(html,String.valueOf(gt++));
    }

    void addTableInternal(String html,String trace)
    {
      Map tables=scan.splitToNestedTables(html);
      Iterator iter=tables.entrySet().iterator();
      while(iter.hasNext()){
            Map.Entry x=(Map.Entry)iter.next();
            addSimpleTable((String)x.getValue(),
                           trace+x.getKey());
      }
    }

    static String TableString=" <b><font color=\"FF0000\"> NESTED TABLE </font></b> ";

    /**
     * Replaces each outermost nested table with TableString and drops everything inside it,
     * tracking depth in balance; e.g. "a<table>b</table>c" becomes "a", the marker, then "c". Text
     * without "<table" comes back unchanged.
     */
    public static String removeTableTags(String x)
    {
        if(x.indexOf("<table")<0)return x;
        int p=0;int balance=0;
        StringBuffer out=new StringBuffer(x.length());
        StringBuffer b =new StringBuffer(x.length());

        for(p=0;p<x.length();p++)
        {
            char c=x.charAt(p);
                 b.append(c);
            // Characters are copied only at depth 0. The closing tag of an outer nested table is
            // still read at depth 1, so it is dropped along with the contents.
            if(balance==0)out.append(c);
            // "<table" is 6 characters, all already copied to out at depth 0, so they are cut
            // before the marker is appended. Deeper ones were never copied.
            if(htmlScan.bufferEndsWith(b,"</table>"))balance--;
            else
            if(htmlScan.bufferEndsWith(b,"<table")){if(balance++==0){out.setLength(out.length()-6);out.append(TableString);}}
        }
        return out.toString();
    }

    public String commentsVisible(String x){
     return x;
    }

    void addSimpleTable(String html,String trace)
    {
        // Inner tables are replaced before commentsVisible sees the text, and every tab from one
        // addTable call gets that call's base.
        html=commentsVisible(removeTableTags(html));
        pntTable t =new pntTable();
        t.setTable(html,base);
        t.setTableName(trace);
        jTabs.add(t,"table "+trace);
    }

    public void clear(){jTabs.removeAll();gt=1;}
}
