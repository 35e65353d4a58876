package jxSight;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jxEdit.JEditTextArea;

/**
 * A text editor where the user marks regions: select text, and the middle mouse button marks it
 * with the mark chosen in the mark controls; the right button's menu unmarks.
 */
public class msEditorPanel extends JPanel
{
    /** The marks by their meaning, and the labels they mark with. */
    static String[][] meanings={
	{"Far start", "»»"}, {"Start from", "»"}, {"End after", "«"}, {"Required text", "A"},
	{"No result", "00"}, {"Error", "E"}, {"Variable region", "~"}, {"Start of list", "<"},
	{"End of list", ">"}};

    public JEditTextArea jE = new JEditTextArea();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel pnMarkControls = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
    JLabel lMark = new JLabel();
    JComboBox cbMarks = new JComboBox();
    JScrollPane spText = new JScrollPane();
    JPopupMenu popup = new JPopupMenu();
    JMenuItem mnUnmark = new JMenuItem();
    int popupAt;

    public msEditorPanel()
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
	lMark.setText("Middle button marks as");
	mnUnmark.setText("Unmark");
	mnUnmark.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jE.unMarkMatching(new sStringFilter("") {
		    public boolean ok(sightRegionMark x) { return x.from<=popupAt && popupAt<=x.to; }
		});
	    }
	});
	jE.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		if(SwingUtilities.isMiddleMouseButton(e)) markSelection();
	    }
	    public void mousePressed(MouseEvent e) {
		showPopup(e);
	    }
	    public void mouseReleased(MouseEvent e) {
		showPopup(e);
	    }
	});
	add(pnMarkControls, BorderLayout.NORTH);
	pnMarkControls.add(lMark);
	pnMarkControls.add(cbMarks);
	add(spText, BorderLayout.CENTER);
	spText.getViewport().add(jE);
	popup.add(mnUnmark);
    }

    void showPopup(MouseEvent e)
    {
	if(!e.isPopupTrigger()) return;
	popupAt=jE.viewToModel(e.getPoint());
	popup.show(jE, e.getX(), e.getY());
    }

    /** Marks the selected text with the chosen mark. */
    void markSelection()
    {
	if(cbMarks.getSelectedItem()==null) return;
	String label=labelOf(cbMarks.getSelectedItem().toString());
	jE.mark(new sightRegionMark(jE.getSelectionStart(), jE.getSelectionEnd(), label, colorOf(label)), Insert.NO_OVERRIDE);
    }

    /**
     * The label of a mark named by its meaning: "Field 1" marks 1, "Left of 1" marks "(1" and
     * "Right of 1" marks "1)". Another name is its own label.
     */
    public static String labelOf(String name)
    {
	for(int i=0; i<meanings.length; i++)
	    if(meanings[i][0].equals(name)) return meanings[i][1];
	if(name.startsWith("Field ")) return name.substring(6);
	if(name.startsWith("Left of ")) return "("+name.substring(8);
	if(name.startsWith("Right of ")) return name.substring(9)+")";
	return name;
    }

    static Color colorOf(String label)
    {
	if(label.indexOf('(')>=0 || label.indexOf(')')>=0) return Color.magenta;
	if(label.startsWith("00") || label.startsWith("E")) return Color.pink;
	if(Character.isDigit(label.charAt(0))) return Color.yellow;
	if("»«".indexOf(label.charAt(0))>=0) return Color.cyan;
	return Color.lightGray;
    }

    /**
     * The marks the user can choose, by their meaning, comma separated.
     */
    public void specifyPossibleMarks(String names)
    {
	cbMarks.removeAllItems();
	StringTokenizer st=new StringTokenizer(names, ",");
	while(st.hasMoreTokens()) cbMarks.addItem(st.nextToken().trim());
    }

    public void setMarkControlsVisible(boolean b)
    {
	pnMarkControls.setVisible(b);
    }

    /**
     * Marks each place where the text occurs.
     */
    public void findSelect(String text, String label, int mode)
    {
	if(text==null || text.length()==0) return;
	String all=jE.getText();
	for(int i=all.indexOf(text); i>=0; i=all.indexOf(text, i+text.length()))
	    jE.mark(new sightRegionMark(i, i+text.length(), label, colorOf(label)), mode);
    }

    public void findSelect(String[] texts, String label, int mode)
    {
	if(texts!=null) for(int i=0; i<texts.length; i++) findSelect(texts[i], label, mode);
    }

    public void setText(String s)
    {
	jE.setText(s);
    }

    public void setFont(Font f)
    {
	super.setFont(f);
	// the look and feel sets the font before the editor is made
	if(jE!=null) jE.setFont(f);
    }
}
