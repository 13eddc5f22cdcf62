/*
 * Passes each click of the login button to performLogin on the form given at construction.
 */
package verification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoginButtonListener implements ActionListener {
   private LoginForm form;

   LoginButtonListener(LoginForm form) {
      this.form = form;
   }

   public final void actionPerformed(ActionEvent arg0) {
      this.form.performLogin();
   }
}
