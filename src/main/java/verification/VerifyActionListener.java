/*
 * Action listener that hands every action event to its verification window, triggering that
 * window's receipt verification routine.
 */
package verification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VerifyActionListener implements ActionListener {
    private MainVerification owner;

    VerifyActionListener(MainVerification ownerRef) {
        owner = ownerRef;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        owner.verifyReceipts();
    }
}
