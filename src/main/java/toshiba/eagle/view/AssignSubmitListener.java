/*
 * Sends the frame's whole assigned list to the cloud in one call after a confirmation. Whether
 * that call assigns the SDCs to the frame's user or removes them from the user depends on
 * parent.assign. The SDC ids go out as XML built by ToshibaEagleView.sdcIdsXml, and the target and
 * user id come from the frame. After an accepted reply the frame's toggle button is disabled.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

 final class AssignSubmitListener implements ActionListener {
        private SdcAssignFrame parent;

        AssignSubmitListener(SdcAssignFrame parent) {
            this.parent = parent;
        }
        
        @Override
      public final void actionPerformed(ActionEvent ev) {
            // The assigned list is not cleared after sending, so both dialogs show its size at the
            // time of the click.
            if (this.parent.assigned.size() > 0) {
                int choice = JOptionPane.showConfirmDialog(null, "ASSIGNING " + this.parent.assigned.size() + " TO " + this.parent.sdcInfo.userName + "", "CONFIRM ASSIGN", JOptionPane.YES_NO_OPTION);
                if (choice == 0) {
                if (this.parent.assign) {
                    String response = ToshibaEagleView.api.assignSdc(this.parent.target, this.parent.sdcInfo.userId, ToshibaEagleView.sdcIdsXml(this.parent.assigned));
                    // An assign reply counts as done when it contains ALREADY or SUCCESSFULLY, so
                    // SDCs the user already has still produce the success dialog; the matching is
                    // case-sensitive.
                    if (response != null && (response.contains("ALREADY") || response.contains("SUCCESSFULLY"))) {
                        JOptionPane.showMessageDialog(null, this.parent.assigned.size() + " SUCCESSFULLY ASSIGNED TO " + this.parent.sdcInfo.userName + "","ASSIGN", JOptionPane.INFORMATION_MESSAGE);
                        this.parent.toggleButton.setEnabled(false);
                    } else {
                        JOptionPane.showMessageDialog(null, "HABAYE IKIBAZO ASSIGNING","CLOUD ERROR", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    // remove!
                    String response = ToshibaEagleView.api.removeSdc(this.parent.target, this.parent.sdcInfo.userId, ToshibaEagleView.sdcIdsXml(this.parent.assigned));
                    // Removal accepts only SUCCESSFULLY; there is no ALREADY case here.
                    if (response != null && response.contains("SUCCESSFULLY")) {
                        JOptionPane.showMessageDialog(null, this.parent.assigned.size() + " SUCCESSFULLY REMOVED FROM " + this.parent.sdcInfo.userName + "","DISALLOW", JOptionPane.INFORMATION_MESSAGE);
                        this.parent.toggleButton.setEnabled(false);
                    } else {
                        JOptionPane.showMessageDialog(null, "HABAYE IKIBAZO DISASSIGNING","CLOUD ERROR", JOptionPane.ERROR_MESSAGE);
                    }
                } // end if assign or removing
                } // end confirm
            } else {
                JOptionPane.showMessageDialog(null, "EMPTY, NO SDC ASSIGNED YET !", "ATTENTION", JOptionPane.WARNING_MESSAGE);
            }
      } // END METHOD
    
}
