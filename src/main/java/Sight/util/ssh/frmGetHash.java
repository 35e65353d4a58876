/*
 * Turns a password typed twice into a code line holding that password encrypted with a key derived
 * from the current machine and user. The button handler compares the two fields and, on a match,
 * passes the password and lp.getSessionId() to A4.encrypt. It then wraps the result with
 * robot_maker.string and writes the finished line into a text field for copying.
 */
package Sight.util.ssh;

import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.tools.xCreator.robot_maker;

import java.awt.Font;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class frmGetHash extends JDialog 
{
  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JPasswordField jPasswordField1 = new JPasswordField();
  vertFlowLayout verticalFlowLayout1 = new vertFlowLayout();
  JLabel jLabel2 = new JLabel();
  JPasswordField jPasswordField2 = new JPasswordField();
  JPanel jPanel1 = new JPanel();
  JButton bConvert = new JButton();
  JLabel jLabel3 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel4 = new JLabel();

  /**
   * Construct the dialog
   */
  public frmGetHash(Frame frame, String title, boolean modal)
  {
    // If jbInit throws, the stack trace is printed, pack is skipped and the dialog is still
    // constructed.
    super(frame, title, modal);
    try
    {
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Construct a modeless dialog
   */
  public frmGetHash()
  {
    this(null, "Encrypted password", false);
  }

  /**
   * Component initialization
   */
  void jbInit() throws Exception
  {
    panel1.setLayout(verticalFlowLayout1);
    jLabel1.setFont(new Font("Dialog", Font.PLAIN, 11));
    jLabel1.setText("Enter password");
    // The two fields start with different placeholder texts, so pressing the button without typing
    // in both gives the mismatch message.
    jPasswordField1.setText("jPasswordField1");
    jLabel2.setFont(new Font("Dialog", Font.PLAIN, 11));
    jLabel2.setText("Repeat the password");
    jPasswordField2.setText("jPasswordField2");
    bConvert.setFont(new Font("Dialog", Font.PLAIN, 11));
    bConvert.setText("Get code for this machine");
    bConvert.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        bConvert_actionPerformed(e);
      }
    });
    jLabel3.setFont(new Font("Dialog", Font.PLAIN, 11));
    jLabel3.setText("In you web robot source code, find and replace the similar line by:");
    jTextField1.setFont(new Font("Monospaced", Font.PLAIN, 12));
    // Placeholder line with an empty password, replaced once the button succeeds.
    jTextField1.setText("map.add(\"ssh:password\", \"\"); // encrypted password");
    jLabel4.setFont(new Font("Dialog", Font.PLAIN, 10));
    jLabel4.setText("The encrypted password is valid for the current user and current machine ONLY");
    getContentPane().add(panel1);
    panel1.add(jLabel1, null);
    panel1.add(jPasswordField1, null);
    panel1.add(jLabel2, null);
    panel1.add(jPasswordField2, null);
    panel1.add(jPanel1, null);
    jPanel1.add(bConvert, null);
    panel1.add(jLabel3, null);
    panel1.add(jTextField1, null);
    panel1.add(jLabel4, null);
  }

  /**
   * Puts the password, encrypted for this machine and user, into the code line, when both fields
   * agree.
   */
  void bConvert_actionPerformed(java.awt.event.ActionEvent e)
  {
    // Compares the full texts; two empty fields count as equal and still produce a line.
    String password=new String(jPasswordField1.getPassword());
    if (!password.equals(new String(jPasswordField2.getPassword())))
      jTextField1.setText("The two passwords differ, enter them again");
    else
      jTextField1.setText("map.add(\"ssh:password\", "+robot_maker.string(A4.encrypt(password, lp.getSessionId()))+"); // encrypted password");
  }

  public static void main(String[] args)
  {
    // Shows the dialog on its own, modeless and without an owner, and disposes of it when closed.
    frmGetHash dialog=new frmGetHash();
    dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    dialog.setVisible(true);
  }
}
