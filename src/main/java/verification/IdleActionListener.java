/*
 * Action listener tied to a verification window whose handler takes no action when an event fires.
 */
package verification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IdleActionListener implements ActionListener {
    private MainVerification owner;

    IdleActionListener(MainVerification ownerRef) {
        owner = ownerRef;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
    }
}
