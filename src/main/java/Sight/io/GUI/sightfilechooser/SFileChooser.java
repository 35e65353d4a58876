package Sight.io.GUI.sightfilechooser;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Asks for a file to open.
 */
public class SFileChooser
{
    /**
     * The file chosen in a dialog that starts in folder, or null.
     */
    public static File open(String folder)
    {
	JFileChooser fc=new JFileChooser(folder);
	if(fc.showOpenDialog(null)!=JFileChooser.APPROVE_OPTION) return null;
	return fc.getSelectedFile();
    }
}
