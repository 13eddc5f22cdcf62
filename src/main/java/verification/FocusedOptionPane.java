package verification;

import javax.swing.JOptionPane;

final class FocusedOptionPane extends JOptionPane {
   FocusedOptionPane(MainVerification view, Object message, int messageType, int optionType) {
      // 3 and 2 are QUESTION_MESSAGE and OK_CANCEL_OPTION; the other arguments are ignored.
      super(message, 3, 2);
   }

   public final void selectInitialValue() {
      this.requestFocusInWindow();
   }
}
