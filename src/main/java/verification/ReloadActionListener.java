package verification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Each action event reruns receipt verification on the owner.
 */
final class ReloadActionListener implements ActionListener {
    private MainVerification owner;

    ReloadActionListener(MainVerification ownerRef) {
        owner = ownerRef;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        owner.verifyReceipts();
    }
}
