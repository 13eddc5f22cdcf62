package verification;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyFilter extends KeyAdapter {
   private VerificationRecord record;

   EnterKeyFilter(MainVerification view, VerificationRecord verificationRecord) {
      super();
      this.record = verificationRecord;
   }

   public final void keyPressed(KeyEvent e) {
      // For this one TIN the first Enter is consumed so listeners after this one skip it.
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
         System.out.println("Example Store attach double enter, so consume the first");
         if (this.record.tin != null && this.record.tin.equals("C0001234567")) {
            e.consume();
         }
      }

   }
}
