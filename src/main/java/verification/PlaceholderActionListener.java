/*
 * Action listener holding a verification window reference, whose handler is empty, so events it
 * receives go no further.
 */
package verification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlaceholderActionListener implements ActionListener {
    private MainVerification owner;

    PlaceholderActionListener(MainVerification ownerRef) {
        owner = ownerRef;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
    }
}
