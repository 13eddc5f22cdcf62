/*
 * Action listener for the password field whose handler is empty, so Enter there starts nothing.
 */
package verification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordFieldListener implements ActionListener {
   private LoginForm form;

   PasswordFieldListener(LoginForm form) {
      this.form = form;
   }

   public final void actionPerformed(ActionEvent arg0) {
   }
}
