/*
 * Builds a URL from a root string and an ordered stack of fragment panels, and can preview it,
 * submit it through an Agent, and save or load it as an XML form definition. Each fragment button
 * edits the shared pnParts container, and preview, getForm, save and load all read or rebuild it
 * in component order. The DAS tab fills in the same root and fragments from a server's listing.
 * The fields default_segment and default_from are set only by listing segments, so that step
 * should come before creating a sequence or feature reader. currentFile links Load, Save and Save
 * As.
 */
package Sight.tools.xForm;

import Sight.Agents.Agent;
import Sight.Generators.Form;
import Sight.Structures.AMap;
import Sight.Structures.diString;
import Sight.io.GUI.Console;
import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.io.GUI.sightfilechooser.SFileChooser;
import Sight.tools.Das.das_ListSegments;
import Sight.tools.Das.das_ListSources;
import Sight.tools.xCreator.Options;
import Sight.tools.xCreator.swing.pnLongString;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class pntComplexURL extends pntForm{
	/**
	 * Written into every produced argument map by getForm's Form override and also stored as the
	 * "connect:connector" entry.
	 */
	public static Class CONNECTOR_CLASS = complexURLConnector.class;
	/**
	 * Starting folder for both the Load and the Save As dialogs.
	 */
	public String fileRoot = Options.current.getJavaFolder()+File.separator+"urls";
	
    /**
     * Stays null until a successful load or a Save As choice; Save writes here and falls back to
     * Save As while it is null.
     */
    File currentFile = null;
    /**
     * One filter instance shared by every panel's Save As dialog.
     */
    static cuFilter filter = new cuFilter();
    
    JTabbedPane jTabs = new JTabbedPane();
    JPanel pnGeneral = new JPanel();
    pnLongString taPreview = new pnLongString();
    JPanel pnURL_Preview = new JPanel();
	JButton bPreview = new JButton();
	BorderLayout borderLayout1 = new BorderLayout();
	JScrollPane jScroll = new JScrollPane();
    JPanel pnParts = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
	JPanel pnControls = new JPanel();
    JButton bExample = new JButton();
    JLabel l1 = new JLabel();
    pnLongString taHost = new pnLongString();
    JButton bAdd = new JButton();
    JButton bSave = new JButton();
    JComboBox cbMethod = new JComboBox(new String[]
    								{"GET", "POST", "POST, no encoding"});
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton bSaveAs = new JButton();
    JButton bLoad = new JButton();
    JButton bRemove = new JButton();
    JButton bSubmit = new JButton();
    JPanel pnDAS = new JPanel();
    pnLongString taDAS_Server = new pnLongString();
    JPanel pnDasCommands = new JPanel();
    JButton blSegments = new JButton();
    JButton bSequence = new JButton();
    JButton bFeatures = new JButton();
    Console jConsole = new Console();
    JButton blSources = new JButton();
    JTextField taDAS_resource = new JTextField();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    /**
     * Used as defaults by the DAS reader builders; blSegments overwrites the first two from the
     * first listed segment, and nothing in this class changes default_to.
     */
    String default_segment="", default_from="1", default_to="1000";
    
    /**
     * Layout errors are printed and swallowed, so the panel may come up only partly built.
     */
    public pntComplexURL() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds two tabs. "General" has buttons and the root field at the top, the scrollable
     * fragment stack in the middle and the preview at the bottom. "DAS" has the server field, a
     * console and the DAS command buttons.
     */
    private void jbInit() throws Exception {
      taPreview.setLabel("");
      taPreview.setText("http_//www.  ... .... (press 'Preview' to see the current URL)");
      taPreview.setEditable(false);
      pnURL_Preview.setLayout(borderLayout1);
      bPreview.setMargin(new Insets(0, 0, 0, 4));
      bPreview.setText("Preview");
      bPreview.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              bPreview_actionPerformed(e);
          }
      });
      jScroll.setPreferredSize(new Dimension(484, 480));
      // The fixed tall preferred height gives the scroll pane room to scroll through a long
      // vertical stack of fragments.
      pnParts.setPreferredSize(new Dimension(480, 4000));
      pnParts.setLayout(new vertFlowLayout());
      pnGeneral.setLayout(borderLayout2);
      pnControls.setLayout(gridBagLayout1);
      bExample.setMargin(new Insets(2, 2, 2, 2));
      bExample.setText("Example");
      bExample.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              bExample_actionPerformed(e);
          }
      });
      l1.setText("use");
      taHost.setLabel("Root:");
      taHost.setText("http://");
      bAdd.setMargin(new Insets(2, 2, 2, 2));
      bAdd.setText("Add part");
      bAdd.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              bAdd_actionPerformed(e);
          }
      });
      bSave.setMargin(new Insets(2, 0, 2, 0));
      bSave.setText("Save");
      bSave.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              bSave_actionPerformed(e);
          }
      });
      bSaveAs.setMargin(new Insets(2, 0, 2, 0));
      bSaveAs.setText("As...");
      bSaveAs.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              bSaveAs_actionPerformed(e);
          }
      });
      bLoad.setMargin(new Insets(2, 0, 2, 0));
      bLoad.setText("Load");
      bLoad.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              bLoad_actionPerformed(e);
          }
      });
      bRemove.setMargin(new Insets(2, 2, 2, 2));
      bRemove.setText("Remove part");
      bRemove.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              bRemove_actionPerformed(e);
          }
      });
      bSubmit.setMargin(new Insets(2, 2, 2, 2));
      bSubmit.setText("|");
      bSubmit.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              bSubmit_actionPerformed(e);
          }
      });
      taDAS_Server.setLabel("DAS server:");
      taDAS_Server.setText("http://www.wormbase.org/db/das/dsn");
      blSegments.setToolTipText("List all segments, available for this data source on the given server.");
      blSegments.setMargin(new Insets(2, 2, 2, 2));
      blSegments.setText("List segments for: ");
      blSegments.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              blSegments_actionPerformed(e);
          }
      });
      bSequence.setToolTipText("Create robot that reads the DNA sequence for the given region in the given segment.");
      bSequence.setMargin(new Insets(2, 2, 2, 2));
      bSequence.setText("Create sequence reader");
      bSequence.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              bSequence_actionPerformed(e);
          }
      });
      bFeatures.setToolTipText("Create robot that reads the annotated features of the given segment.");
      bFeatures.setMargin(new Insets(2, 2, 2, 2));
      bFeatures.setText("Create feature reader");
      bFeatures.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              bFeatures_actionPerformed(e);
          }
      });
      pnDAS.setLayout(borderLayout3);
      jConsole.setText("DAS servers can provide sequences and annotated features\nfor some DNA segment. The valid names of segments are server specific and\nwill be listed after pressing the button 'List segments'.\n\nFor the list of the available DAS servers and more information, see \nhttp://www.tigr.org/tdb/DAS/das_server_list.html\nand http://biodas.org/");
      jConsole.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      blSources.setToolTipText("Show data sources, available on that server.");
      blSources.setMargin(new Insets(2, 2, 2, 2));
      blSources.setText("List data sources");
      blSources.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              blSources_actionPerformed(e);
          }
      });
      taDAS_resource.setPreferredSize(new Dimension(102, 21));
      taDAS_resource.setText("<data source>");
      pnDasCommands.setLayout(gridBagLayout3);
      add(jTabs, BorderLayout.CENTER);
      jTabs.add(pnGeneral, "General");
      pnGeneral.add(jScroll, BorderLayout.CENTER);
      jScroll.getViewport().add(pnParts);
      pnGeneral.add(pnURL_Preview, BorderLayout.SOUTH);
      pnURL_Preview.add(bPreview, BorderLayout.WEST);
      pnURL_Preview.add(taPreview, BorderLayout.CENTER);
      pnGeneral.add(pnControls, BorderLayout.NORTH);
      // Row 0 holds columns 0 to 8 of buttons; the root field below spans all 9 columns.
      pnControls.add(bAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      pnControls.add(bRemove, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      pnControls.add(bSubmit, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      pnControls.add(taHost, new GridBagConstraints(0, 1, 9, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
      pnControls.add(cbMethod, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
      // Only this label has horizontal weight, so it absorbs the spare width and pushes the method
      // box and submit button to the right edge.
      pnControls.add(l1, new GridBagConstraints(6, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
      pnControls.add(bExample, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      pnControls.add(bLoad, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
      pnControls.add(bSave, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      pnControls.add(bSaveAs, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

      jTabs.add(pnDAS, "DAS");
      pnDAS.add(taDAS_Server, BorderLayout.NORTH);
      pnDAS.add(pnDasCommands, BorderLayout.SOUTH);
      pnDasCommands.add(blSources, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
      pnDasCommands.add(blSegments, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 0, 0), 0, 0));
      pnDasCommands.add(bSequence, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 0, 4, 0), 0, 0));
      pnDAS.add(jConsole, BorderLayout.CENTER);
      // REMAINDER lets the data source field fill the rest of row 0 after the two list buttons.
      pnDasCommands.add(taDAS_resource, new GridBagConstraints(2, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      pnDasCommands.add(bFeatures, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 0, 4, 3), 0, 0));
}
    
    /**
     * Appends a blank fragment at the end; panel order is the order fragments are joined and saved
     * in.
     */
    void bAdd_actionPerformed(ActionEvent e) {
        pnParts.add(new pntCompexURLFragment());
        revalidate();
    }
    
    public static void main(String[] args) {
        try {
            JFrame f = new JFrame();
            f.getContentPane().add( new pntComplexURL() );
            f.setSize(640, 480);
            f.setLocation(100, 100);
            f.show();
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
    }
    
    void bRemove_actionPerformed(ActionEvent e) {
      // The guard makes the button do nothing when the stack is empty, instead of removing index
      // -1.
      if(pnParts.getComponentCount() > 0)
         pnParts.remove(pnParts.getComponentCount() - 1);
      // Removal needs both revalidate and repaint so the freed space is redrawn.
      revalidate();
      repaint();
   }
    
    /**
     * Joins the root text with each fragment's toString in panel order. The cast relies on pnParts
     * holding only pntCompexURLFragment panels, which every add in this class keeps.
     */
    void bPreview_actionPerformed(ActionEvent e) {
        StringBuffer s = new StringBuffer(taHost.getText());
        for(int i = 0; i < pnParts.getComponentCount(); i++){
            pntCompexURLFragment f = (pntCompexURLFragment) pnParts.getComponent(i);
            s.append(f.toString());
        }
        taPreview.setText(s.toString());
      }
    
    public Iterator getControlsIterator()
    {
        // The pntForm control operations here throw Error; this panel exposes its state only
        // through getForm.
        throw new Error("Should never be called.");
    }
    
    public void updateControls()
    {}

    public void addControl(JComponent c)
    {
        throw new Error("Should never be called.");
    }
    
    public void clear()
    {
        // Removes only the fragments; the root text and method selection stay, and no revalidate
        // is issued here.
        pnParts.removeAll();
    }

    public void setFromPara(AMap p)
    {
        throw new Error("Should never be called.");
    }
    
    public Iterator getPanelsIterator()
    {
        throw new Error("Should never be called.");
    }
    
    /**
     * Builds the entry list in a fixed order: root URL, method, then for each fragment an "input"
     * entry (name to default) followed by body, prefix and suffix. bLoad depends on that order,
     * reading prefix and suffix at the two positions after each body. The anonymous subclass
     * stamps CONNECTOR_CLASS into the argument map.
     */
    public Form getForm()
    {
        Form f = new Form(){
            public AMap getArgs() {
                AMap p = super.getArgs();
                p.setConnectorClass(CONNECTOR_CLASS);
                return p;
            }
        };
        f.f = new ArrayList();
        
        f.Add("root", "connect:url", taHost.getText());
        // The selected label goes in as is, including "POST, no encoding".
        f.Add("connect", "connect:action", cbMethod.getItemAt(cbMethod.getSelectedIndex()).toString());
        
        for(int i = 0; i < pnParts.getComponentCount(); i++){
            pntCompexURLFragment fr = (pntCompexURLFragment) pnParts.getComponent(i);
            // This name-to-default entry is what bLoad later looks up by fragment name to restore
            // the default value.
            f.Add("input", fr.taName.getText(), fr.taDefault.getText());
            
            f.Add("part", "connect:body", fr.taName.getText());
            f.Add("part", "connect:prefix", fr.taPrefix.getText());
            f.Add("part", "connect:suffix", fr.taSuffix.getText());
        }
        f.Add("class", "connect:connector", CONNECTOR_CLASS.getName());
        // Refreshing the preview here keeps the shown URL in step with what was just exported.
        bPreview_actionPerformed(null);
                
        return f;
    }
    
    
    /**
     * Dumps the arguments, opens a reader on them through a new Agent and echoes each response
     * line to standard output. Any failure is only printed.
     */
    void bSubmit_actionPerformed(ActionEvent e) {
        try{
            bPreview_actionPerformed(null);
            Form f = getForm();
            AMap p = f.getArgs();
            p.dump();
            Agent ag = new Agent();
            BufferedReader r = ag.OpenReader(p);
            String s;
            while((s = r.readLine()) != null) System.out.println(s);
            r.close();
        }catch(Exception ex){ex.printStackTrace();}
    }
    
    
    /**
     * Replaces every fragment with a three-part query. The prefixes "view=", "&txt=" and "&val="
     * follow the "?" already ending the root, so with blank suffixes the parameters chain as
     * name=value pairs.
     */
    void bExample_actionPerformed(ActionEvent e) {
        pntCompexURLFragment fr;
        pnParts.removeAll();
        taHost.setText("http://www.ncbi.nlm.nih.gov/entrez/viewer.fcgi?");
        
        fr = new pntCompexURLFragment();
        fr.taPrefix.setText("view=");
        fr.taName.setText("Format");
        fr.taDefault.setText("xml");
        pnParts.add(fr);

        fr = new pntCompexURLFragment();
        fr.taPrefix.setText("&txt=");
        fr.taName.setText("Plain");
        fr.taDefault.setText("on");
        pnParts.add(fr);
       
        fr = new pntCompexURLFragment();
        fr.taPrefix.setText("&val=");
        fr.taName.setText("Accession");
        fr.taDefault.setText("NM_014379");
        pnParts.add(fr);
       
        bPreview_actionPerformed(null);
        revalidate();
    }
    
    /**
     * Reads the whole chosen file into one string, parses it into an AMap and rebuilds the root,
     * method and fragments from it. A cancelled chooser returns null and leaves the panel
     * untouched.
     */
    void bLoad_actionPerformed(ActionEvent e) {
        try{
            File f = SFileChooser.open(fileRoot);
            if(f == null)return;

            // The initial capacity is the file length plus slack, so a typical file needs no
            // regrowth; it is only a size hint.
            StringBuffer sb = new StringBuffer( (int)f.length() + 50 );
            BufferedReader r = new BufferedReader(new FileReader(f));
            String s;
            while( (s = r.readLine()) != null ){
                sb.append(s);
                sb.append('\n');
            }
            r.close();
            s = sb.toString();
            AMap m = new AMap();
            m.addXML(s);
            
            // Old fragments are dropped only after the file has been read and parsed, so a read or
            // parse exception leaves the current panel as it was.
            pnParts.removeAll();
            taHost.setText( m.get("connect:url") );

            String action = m.get("connect:action");
            // The match ignores case and stops at the first hit; an action matching no item leaves
            // the current selection unchanged.
            for(int i = 0; i < cbMethod.getItemCount(); i++)
                if( action.equalsIgnoreCase( (String)cbMethod.getItemAt(i) ) ){
                    cbMethod.setSelectedIndex(i);
                    break;
                }
                
            // each "connect:body" entry is followed by its prefix and suffix entries
            for(int i = 0; i < m.size(); i++){
                diString pn = m.at(i);
                if(pn.name.equals("connect:body")){
                    // For example, a saved fragment Format produces body "Format", prefix "view=",
                    // suffix "" at positions i, i+1, i+2, and its default "xml" comes from the
                    // earlier entry named "Format".
                    String prefix = m.at(i+1).r;
                    String def = m.get(pn.r);
                    String suffix = m.at(i+2).r;
                    
                    pntCompexURLFragment fr = new pntCompexURLFragment();
                    fr.taName.setText( pn.r );
                    fr.taDefault.setText( def );
                    fr.taPrefix.setText( prefix );
                    fr.taSuffix.setText( suffix );
                    pnParts.add(fr);
                }
            }
            pnParts.revalidate();
            // Set only after a successful rebuild, so a later Save overwrites the file that was
            // loaded.
            currentFile = f;
        }catch(Exception ex){ex.printStackTrace();}
    }
    
    
    /**
     * Serialises getForm's argument map to XML and overwrites currentFile. Errors are printed and
     * also shown in a dialog naming the file.
     */
    void bSave_actionPerformed(ActionEvent e) {
        try{
            if(currentFile == null){
                // Save As sets currentFile and calls back here, so this branch is taken at most
                // once per click.
                bSaveAs_actionPerformed(e);
                return;
            }
            
            String body = getForm().getArgs().toXML();
            FileWriter fw = new FileWriter(currentFile);
            fw.write(body);
            fw.flush();
            fw.close();
        }catch(Exception ex){ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Unable to save "+currentFile+": "+ex.getMessage());}
    }
    
    /**
     * Asks for a target file starting in fileRoot, fixes the extension, stores it as currentFile
     * and delegates the writing to Save. Cancel or no selection leaves currentFile unchanged.
     */
    void bSaveAs_actionPerformed(ActionEvent e) {
        try{
            File f = new File(fileRoot);
            JFileChooser fc = new JFileChooser(f);
            fc.setFileFilter(filter);
            int retval = fc.showSaveDialog(this);
            if(retval != JFileChooser.APPROVE_OPTION) return;

            f = fc.getSelectedFile();
            if(f == null)return;
            // A name without a dot gets the extension. Example: "urls/query" becomes
            // "urls/query.form.xml".
            if(f.getName().indexOf('.') < 0)
                f = new File(f.getAbsolutePath() + ".form.xml");
            currentFile = f;
            
            // currentFile is non-null at this point, so Save writes directly instead of reopening
            // this dialog.
            bSave_actionPerformed(null);
        }catch(Exception ex){ex.printStackTrace();}
    }
    
    /**
     * Lists the data sources of the server typed in the DAS field. A null result is reported as an
     * invalid URL in the console.
     */
    void blSources_actionPerformed(ActionEvent e) {
        String url = taDAS_Server.getText();
        das_ListSources.Result r = das_ListSources.listSources(url);
        
        if(r == null){
             jConsole.setText("Invalid DAS server url:\n" + url);
             return;
         }
         // Pre-fills the data source field with the first source's Mapmaster so the segment
         // listing can be run next without typing; an empty list leaves the field as it was.
         if(r.a.length > 0) taDAS_resource.setText( r.a[0].Mapmaster.toString() );
         
         jConsole.setText( url + " provides the following resources:\n\n");
         for(int i = 0; i < r.a.length; i++){
            jConsole.append(r.a[i].toString());
         }
    }
    
    
    /**
     * Queries the URL in the data source field, not the server field, and prints one line per
     * segment: name, start..stop range, orientation and id.
     */
    void blSegments_actionPerformed(ActionEvent e) {
        String url = taDAS_resource.getText();
        das_ListSegments.Result r = das_ListSegments.listSegments(url);
        
        if(r == null){
            jConsole.setText("Invalid DAS server url:\n" + url);
            return;
        }        
        
        jConsole.setText( url + " contains the following segments:\n\n");
        
        // The first segment's id and start become the defaults for the reader builders; with no
        // segments the previous defaults stay.
        if(r.a.length > 0){
            default_segment = r.a[0].Segment_id.toString();
            default_from = r.a[0].start.toString();
        }

        for(int i = 0; i < r.a.length; i++){
           das_ListSegments.Record rc = r.a[i];
           jConsole.append(  rc.Segment_name + "\t [" +
                      rc.start + ".." + rc.stop +
                      "] "+ rc.orientation + "\t id='" + rc.Segment_id + "' \n");
        }
    }
    
    /**
     * Rebuilds the fragments as a DAS features request on the data source URL. The prefixes
     * "/features?segment=", ":" and "," join Segment, Start and End into the segment=id:start,end
     * form. It then switches to the General tab to show the result.
     */
    void bFeatures_actionPerformed(ActionEvent e) {
        pntCompexURLFragment fr;
        pnParts.removeAll();
        taHost.setText(taDAS_resource.getText());
        
        fr = new pntCompexURLFragment();
        fr.taPrefix.setText("/features?segment=");
        fr.taName.setText("Segment");
        // Values come from the last segment listing, or "", "1" and "1000" if none has been run.
        fr.taDefault.setText(default_segment);
        pnParts.add(fr);

        fr = new pntCompexURLFragment();
        fr.taPrefix.setText(":");
        fr.taName.setText("Start");
        fr.taDefault.setText(default_from);
        pnParts.add(fr);
       
        fr = new pntCompexURLFragment();
        fr.taPrefix.setText(",");
        fr.taName.setText("End");
        fr.taDefault.setText(default_to);
        pnParts.add(fr);
       
        bPreview_actionPerformed(null);
        revalidate();
        jTabs.setSelectedComponent(pnGeneral);
}
    
    /**
     * Same three-fragment layout as the feature reader, but the request path is "/dna" so the
     * robot reads sequence rather than annotations.
     */
    void bSequence_actionPerformed(ActionEvent e) {
        pntCompexURLFragment fr;
        pnParts.removeAll();
        taHost.setText(taDAS_resource.getText());
        
        fr = new pntCompexURLFragment();
        fr.taPrefix.setText("/dna?segment=");
        fr.taName.setText("Segment");
        fr.taDefault.setText(default_segment);
        pnParts.add(fr);

        fr = new pntCompexURLFragment();
        fr.taPrefix.setText(":");
        fr.taName.setText("Start");
        fr.taDefault.setText(default_from);
        pnParts.add(fr);
       
        fr = new pntCompexURLFragment();
        fr.taPrefix.setText(",");
        fr.taName.setText("End");
        fr.taDefault.setText(default_to);
        pnParts.add(fr);
       
        bPreview_actionPerformed(null);
        revalidate();
        // Switching tabs lets the user see and edit the generated fragments right away.
        jTabs.setSelectedComponent(pnGeneral);
}
    /**
     * Matches directories and any name ending in "form.xml"; for example both "query.form.xml" and
     * "myform.xml" pass, while a Save As name like "query.txt" is kept as typed and would not be
     * listed.
     */
    static class cuFilter extends FileFilter{
        public boolean accept(File f){
            return f.isDirectory() || f.getName().endsWith("form.xml");
        }
        
        public String getDescription()
        {
            return "*.form.xml - Sight 2.1.2 form definition";
        }
    }
    
}
