/*
 * Moves the SDC selected in the frame's available list into its assigned list after a yes/no
 * confirmation, and refuses an SDC whose sdcId is already assigned. After a change it asks the
 * frame to redraw the assigned list and update its toggle label. Nothing is sent to the cloud
 * here; AssignSubmitListener does that.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JOptionPane;

 final class AssignConfirmListener implements ActionListener {
        private SdcAssignFrame parent;
        
        AssignConfirmListener(SdcAssignFrame parent) {
            this.parent = parent;
        }
        
      @Override
      public final void actionPerformed(ActionEvent ev) {
            SdcConfig sp = (SdcConfig) this.parent.availableList.getSelectedValue();
            if (sp != null) {
               int choice = JOptionPane.showConfirmDialog(null, "ASSIGNING:\nNAME TAXPAYER: "+sp.taxpayerName+"\nSDC ID: "+sp.sdcId,"CONFIRM",JOptionPane.YES_NO_OPTION);
               // 0 is JOptionPane.YES_OPTION; answering No or closing the dialog leaves the list
               // unchanged.
               if (choice == 0) {
                   // check if this SDC has already been added
                  boolean exists = false;
                  // Duplicates are found by comparing sdcId strings rather than object identity,
                  // so a second SdcConfig instance for the same SDC is also rejected.
                  Iterator iterator = this.parent.assigned.iterator();
                  while (iterator.hasNext()) {
                      if (((SdcConfig) iterator.next()).sdcId.equals(sp.sdcId)) {
                          exists = true;
                          break;
                      }
                  }
                  if (!exists) {
                      this.parent.assigned.add(sp);
                      this.parent.refreshAssignedList();
                      this.parent.updateToggleLabel();
                 } else {
                    JOptionPane.showMessageDialog(null, " SDC " + sp.sdcId + " EXISTS");                      
                 }
               } // ENDIF CONFIRM
            } // ENDIF NO SDC SELECTED
      } // END METHOD
}
