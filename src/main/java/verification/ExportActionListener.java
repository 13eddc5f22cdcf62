package verification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Each action event loads the receipts file through the owner.
 */
final class ExportActionListener implements ActionListener {
    private MainVerification owner;

    ExportActionListener(MainVerification ownerRef) {
        owner = ownerRef;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        owner.loadReceiptsFile();
    }
}
