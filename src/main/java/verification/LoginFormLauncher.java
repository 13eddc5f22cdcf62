/*
 * Creates the login form, stores it in LoginForm.instance, then shows it.
 */
package verification;

final class LoginFormLauncher implements Runnable {
   public final void run() {
      (LoginForm.instance = new LoginForm()).setVisible(true);
   }
}
