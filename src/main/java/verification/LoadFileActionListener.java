/*
 * Action listener that forwards every action event to its verification window, which then runs its
 * receipts-file loading routine.
 */
package verification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadFileActionListener implements ActionListener {
    private MainVerification owner;

    LoadFileActionListener(MainVerification ownerRef) {
        owner = ownerRef;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        owner.loadReceiptsFile();
    }
}
