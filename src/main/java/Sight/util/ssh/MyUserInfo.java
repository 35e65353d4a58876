/*
 * Answers JSch's authentication callbacks for one host with Swing dialogs. A Server builds it and
 * calls promptPassword once to collect a user name and password, which JSch later reads through
 * getName and getPassword. Yes/no questions and messages share one prompt path whose answers are
 * remembered by question text. retry clears the stored credentials so the next password prompt
 * shows the dialog again.
 */
package Sight.util.ssh;

import com.jcraft.jsch.UserInfo;

import java.util.Map;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * This is the UserInfo implementation, required to pass
 * the user name and password for ssh authentification.
 *
 */
class MyUserInfo implements UserInfo
{

   public String getName()
    { return username;
    }


    public String getPassword()
    { return passwd;
    }

  /**
   * Static and keyed by the exact question text, so an answer given once is reused by every
   * instance in this JVM without showing a dialog again.
   */
  static Map answerHistory=new TreeMap();

  public boolean prompt(String question)
    {
        System.out.println(question);

        Boolean ans=(Boolean) answerHistory.get(question);
        if (ans!=null) return ans.booleanValue();

        Object[] options = { "yes", "no" };

        int choice=JOptionPane.showOptionDialog(null,
            question,
            "Information",
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.INFORMATION_MESSAGE,
            null,
            options,
            options[0]);

       // Only the first option counts as yes; closing the dialog returns -1 and is stored as no.
       ans=(choice==0?Boolean.TRUE:Boolean.FALSE);
       answerHistory.put(question,ans);

       return ans.booleanValue();
    }


    public boolean retry()
        {
        System.out.println("In retry.");
        username=null;
        passwd=null;
        // The user name field keeps its text, so the reopened dialog needs only the password typed
        // again.
        passwordField.setText("");
        return true;
        }

    String username=null;
    String passwd=null;
    JLabel mainLabel;
    JLabel userLabel = new JLabel("Username: ");
    JLabel passwordLabel = new JLabel("Password: ");
    JTextField usernameField = new JTextField(20);
    JTextField passwordField = new JPasswordField(20);
    final String host;
    final Server server;

    MyUserInfo(Server _server)
        {
        server=_server;
        // Reads Host, which the Server constructor sets before it asks for this object.
        host=server.Host;
        mainLabel=new JLabel(new StringBuffer("Login to ").append(host).append(":").toString());
        }

    public String getPassphrase()
      {
      return getPassphrase(null);
      }

    public boolean promptPassword(String message)
      {
      return promptNameAndPassword(message);
      }

    public boolean promptPassphrase(String message)
      {
      return promptNameAndPassphrase(message);
      }

    public boolean promptYesNo(String message)
      {
      return prompt(message);
      }

    public void showMessage(String message)
      {
      prompt(message);
      }

    public String getPassphrase(String message)
      {
      return null;
      }

    public boolean promptNameAndPassphrase(String message)
      {
      return true;      
      }
    
    public boolean promptNameAndPassword(String message)
    {

        // Once a dialog has filled both values, later calls return true without asking; retry is
        // the only place that clears them.
        if (username!=null && passwd!=null) return true;

        Object[] fields = new Object[]
            {
            mainLabel,
            userLabel, usernameField,
            passwordLabel, passwordField,
            };

        int result = JOptionPane.showConfirmDialog(null, fields, "login "+host, JOptionPane.OK_CANCEL_OPTION);
        if (result==JOptionPane.OK_OPTION)
        {
            username=usernameField.getText();
            passwd=passwordField.getText();
            return true;
        }

        return false;
    }
}
