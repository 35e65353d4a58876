package Sight.tools.xCreator;

import java.io.File;

/**
 * The options of the robot making tools.
 */
public class Options
{
    public static Options current=new Options();

    /**
     * The folder of the generated robots, with the saved forms in its "urls" folder: the system
     * property Sight.java, by default the folder "java" in the working folder.
     */
    public String getJavaFolder()
    {
	File f=new File(System.getProperty("Sight.java", "java"));
	new File(f, "urls").mkdirs();
	return f.getAbsolutePath();
    }
}
