/*
 * Action listener that answers every action event by calling the verification window's
 * save-and-reset routine, passing nothing from the event.
 */
package verification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener implements ActionListener {
    private MainVerification owner;

    SaveActionListener(MainVerification ownerRef) {
        owner = ownerRef;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        owner.saveAndReset();
    }
}
