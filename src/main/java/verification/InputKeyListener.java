package verification;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;

final class InputKeyListener extends KeyAdapter {
   private MainVerification view;

   InputKeyListener(MainVerification view) {
      super();
      this.view = view;
   }

   public final void keyTyped(KeyEvent e) {
      char keyChar = e.getKeyChar();
      String scannedLetter = keyChar + "";
      // outputTextLength marks where the current scan starts; if the text area shrank, for example
      // after clearing, the mark moves back so the substring stays in range.
      if (this.view.outputArea.getText().length() < this.view.outputTextLength) {
         this.view.outputTextLength = this.view.outputArea.getText().length();
      }

      // The hash of a one-character string is its char code, so VK_ENTER ('\n') is the newline that
      // ends a scan; the text after the mark is processed with the current time.
      switch(scannedLetter.hashCode()) {
      case KeyEvent.VK_ENTER:
         e.consume();
         System.out.println(scannedLetter.hashCode() + " hashcode:  is consumed " + e.isConsumed());
         String content = this.view.outputArea.getText().substring(this.view.outputTextLength);
         String ds = this.view.dayFormat.format(new Date());
         this.view.processScannedLine(content, true, ds, false);
         break;
      default:
         this.view.pendingSignature += keyChar;
      }

   }

   public final void keyReleased(KeyEvent e) {
   }

   public final void keyPressed(KeyEvent e) {
   }
}
