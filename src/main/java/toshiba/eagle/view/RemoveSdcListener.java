/*
 * Removes the SDC selected in the frame's assigned list from the assigned collection after a
 * yes/no confirmation, then redraws the list and toggle label. Nothing goes to the cloud here;
 * AssignSubmitListener later sends the remaining list.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

 final class RemoveSdcListener implements ActionListener {
        private SdcAssignFrame parent;

        RemoveSdcListener(SdcAssignFrame parent) {
            this.parent = parent;
        }

        @Override
       public final void actionPerformed(ActionEvent ev) {
             SdcConfig sp = (SdcConfig) this.parent.assignedList.getSelectedValue();
             if (sp != null) {
                 int choice = JOptionPane.showConfirmDialog(null, "REMOVING:\nNAME TAXPAYER: "+sp.taxpayerName+"\nSDC ID: "+sp.sdcId,"CONFIRM",JOptionPane.YES_NO_OPTION);
                 if (choice == 0) {
                     // remove relies on the collection's equals, and the list and label are
                     // refreshed only when an element was actually removed.
                     if (this.parent.assigned.remove(sp)) {
                         this.parent.refreshAssignedList();
                         this.parent.updateToggleLabel();
                     }
                }
             }
       } // END METHOD
    
}
