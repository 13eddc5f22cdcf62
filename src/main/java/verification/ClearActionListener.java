package verification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Each action event calls the owner's saveAndReset, which does both steps.
 */
final class ClearActionListener implements ActionListener {
    private MainVerification owner;

    ClearActionListener(MainVerification ownerRef) {
        owner = ownerRef;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        owner.saveAndReset();
    }
}
