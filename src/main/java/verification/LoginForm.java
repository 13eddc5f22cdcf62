/*
 * Shows a login window that sends the entered username and password as an XML request and, on a
 * successful reply, stores the user and opens MainVerification. main picks the Nimbus look if it
 * is installed and queues LoginFormLauncher on the event thread, which creates the form and stores
 * it in instance. Clicks on the login button reach performLogin through LoginButtonListener.
 * performLogin relies on instance being set, because it disposes that frame after a successful
 * login, and it leaves the signed-in user in the static currentUser.
 */
package verification;

import HTTP_URL.Igicu;

import NYABINGI.pushNyabingi;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;
import javax.swing.UnsupportedLookAndFeelException;

import toshiba.service.ToshibaApi;

public class LoginForm extends JFrame {
   private JButton loginButton;
   private JPasswordField passwordField;
   private JTextField usernameField;
   private JLabel usernameLabel, passwordLabel, tinLabel, branchLabel;
   private JTextField tinField, branchField;
   /**
    * Set by LoginFormLauncher; if the form is built any other way this stays null and a successful
    * login cannot dispose the window.
    */
   static LoginForm instance;
   /**
    * Replaced on each successful login with the user read from the reply, and left unchanged on
    * failure.
    */
   public static UserInfo currentUser;

   public LoginForm() {
      this.loginButton = new JButton();
      this.usernameField = new JTextField();
      this.usernameLabel= new JLabel();
      this.passwordLabel = new JLabel();
      this.tinLabel = new JLabel();
      this.tinField = new JTextField();
      this.branchLabel = new JLabel();
      this.branchField = new JTextField();
      this.passwordField = new JPasswordField();
      // Closing the login window ends the whole program.
      this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      this.loginButton.setText("LOGIN");
      this.loginButton.addActionListener(new LoginButtonListener(this));
      this.usernameField.setToolTipText("Username");
      this.usernameLabel.setText("Username");
      this.passwordLabel.setText("Password");
      this.tinLabel.setText("Taxpayer's TIN");
      this.tinField.setToolTipText("Password");
      this.branchLabel.setText("Taxpayer Branch");
      this.branchField.setToolTipText("Password");
      this.passwordField.setToolTipText("");
      this.passwordField.addActionListener(new PasswordFieldListener(this));
      GroupLayout layout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(layout);
      // Labels form a left column and fields a right column, with the password field preferring a
      // width of 130; the login button sits alone at the right edge.
      layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.TRAILING).addGroup(layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.loginButton)).addGroup(Alignment.LEADING, layout.createSequentialGroup().addGap(51, 51, 51).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.usernameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.passwordLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.tinLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(18, 18, 18)).addGroup(layout.createSequentialGroup().addComponent(this.branchLabel, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE).addGap(62, 62, 62))).addGroup(layout.createParallelGroup(Alignment.LEADING, false).addComponent(this.branchField).addComponent(this.usernameField, Alignment.TRAILING).addComponent(this.tinField).addComponent(this.passwordField, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)))).addGap(43, 43, 43)));
      // Top to bottom the rows are username, password, TIN and branch, each label paired with its
      // field, followed by the login button.
      layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(43, 43, 43).addGroup(layout.createParallelGroup(Alignment.TRAILING, false).addComponent(this.usernameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.usernameField)).addGap(26, 26, 26).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.passwordLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(this.passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(29, 29, 29).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.tinLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.tinField)).addGap(34, 34, 34).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.branchField).addComponent(this.branchLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(50, 50, 50).addComponent(this.loginButton).addGap(29, 29, 29)));
      this.pack();
      passwordField.setEchoChar('*');
      setTitle("eVAT Verifier");
      // The icon path is relative, so it is looked up in the working directory.
      Toolkit tk = Toolkit.getDefaultToolkit();
      setIconImage(tk.getImage("angry_logo.png"));
   }

   final void performLogin() {
      String user = this.usernameField.getText();
      String pass = "";
      char[] password;
      // The password characters are copied one by one into a String so they can be placed in the
      // XML request.
      int length = (password = this.passwordField.getPassword()).length;

      for(int i = 0; i < length; ++i) {
         char p = password[i];
         pass = pass.concat(p + "");
      }

      String TIN = this.tinField.getText();
      String BRANCH = this.branchField.getText();
      // Credentials are escaped for XML; pass keeps the escaped text, which the log masks below.
      String xml = "<request><header><USERNAME>" + ToshibaApi.escapeXml(user) + "</USERNAME><PASSWORD>" + (pass = ToshibaApi.escapeXml(pass)) + "</PASSWORD></header></request>";
      String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
      String VSDC_ID = "YOUR_VSDC_ID";
      System.out.println("VERIFICATION_GET_USER initiated   ... " + xml.replace("<PASSWORD>" + pass + "</PASSWORD>", "<PASSWORD>***</PASSWORD>"));
      // The request goes out as VERIFICATION_GET_USER, tagged with TIN and branch joined by
      // underscores; for example, TIN 123 and branch 01 give PROFILING_123_01.
      String response = pushNyabingi.bandwa(0, "VERIFICATION_GET_USER", "PROFILING_" + TIN + "_" + BRANCH, xml, PRIVATE_KEY, 0, "", false, "NOT_YET KNOWN", VSDC_ID);
      System.out.println("Response login: " + response);
      // Success requires the exact MESSAGE element holding SUCCESS; any other reply falls through
      // to the error dialog at the end.
      if (response != null && response.contains("<MESSAGE>SUCCESS</MESSAGE>")) {
         UserInfo info = null;
         if (response != null && response.contains(">SUCCESS<")) {
            info = new UserInfo(response);
            System.out.println("User: " + info);
         }

         currentUser = info;
         if (currentUser != null) {
            JOptionPane.showMessageDialog(null, "welcome " + (currentUser != null ? currentUser.fullName : "") + ", have a fruitful verification");
            // The login window is disposed before the main window is opened.
            instance.dispose();
            (new MainVerification()).setVisible(true);
         } else if (response.contains("<MESSAGE>INVALID CREDENTIAL</MESSAGE>")) {
            System.out.println("both user name and password have to be provided");
            JOptionPane.showMessageDialog(null, "Both username and password have to provided");
         } else {
            System.out.println("Invalid response" + response);
            JOptionPane.showMessageDialog(null, "Invalid login response, consider updating or contact system administrators for support");
         }
      } else {
         // The dialog quotes the reply's MESSAGE text so the user sees the reason for the refusal.
         JOptionPane.showMessageDialog(null, "Invalid credentials(" + Igicu.getTagValue("MESSAGE", response) + ").");
      }

   }

   public static void main(String[] args) {
      try {
         LookAndFeelInfo[] lookAndFeels;
         int count = (lookAndFeels = UIManager.getInstalledLookAndFeels()).length;

         // The loop stops at the first look named Nimbus; if there is none, the default look stays
         // in place.
         for(int i = 0; i < count; ++i) {
            LookAndFeelInfo info = lookAndFeels[i];
            if ("Nimbus".equals(info.getName())) {
               UIManager.setLookAndFeel(info.getClassName());
               break;
            }
         }
      } catch (ClassNotFoundException ex) {
         // Each look-and-feel failure is only logged at SEVERE level, and startup continues with
         // the default look.
         Logger.getLogger(LoginForm.class.getName()).log(Level.SEVERE, null, ex);
      } catch (InstantiationException ex) {
         Logger.getLogger(LoginForm.class.getName()).log(Level.SEVERE, null, ex);
      } catch (IllegalAccessException ex) {
         Logger.getLogger(LoginForm.class.getName()).log(Level.SEVERE, null, ex);
      } catch (UnsupportedLookAndFeelException ex) {
         Logger.getLogger(LoginForm.class.getName()).log(Level.SEVERE, null, ex);
      }

      // The form is built and shown on the event dispatch thread, not on the main thread.
      EventQueue.invokeLater(new LoginFormLauncher());
   }
}
