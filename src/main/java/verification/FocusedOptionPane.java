/*
 * An option pane that is always a question with OK and Cancel, and that puts the initial focus on
 * the pane itself.
 */
package verification;

import javax.swing.JOptionPane;

final class FocusedOptionPane extends JOptionPane {
   FocusedOptionPane(MainVerification view, Object message, int messageType, int optionType) {
      // The other arguments are ignored.
      super(message, QUESTION_MESSAGE, OK_CANCEL_OPTION);
   }

   public final void selectInitialValue() {
      this.requestFocusInWindow();
   }
}
