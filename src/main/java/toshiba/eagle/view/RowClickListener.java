/*
 * Opens a detail view when a row of a summary table is clicked, and mode chooses what is shown. In
 * VSDC_VERSION mode column 0 holds a version key into entries; in Z STATES SDCS mode it holds an
 * SDC id looked up in TaskViewFrame.cache. Only mouseClicked does any work.
 */
package toshiba.eagle.view;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import app.sync.ViewGroup;

 final class RowClickListener implements MouseListener {

       private JTable table;
       private String mode;
       private HashMap entries;
       
       RowClickListener(JTable table, String mode, HashMap entries) {
           this.table = table;
           this.mode = mode;
           this.entries = entries;
       }
       
        @Override
      public final void mouseClicked(final MouseEvent e) {
          // the first table row holds the column headers
         int row = table.getSelectedRow() - 1;
          
         // Row 0 of these tables repeats the column names, so a click on it (selected index 0), or
         // one with no row selected, is skipped.
         if (row >= 0) {
             
            if (this.mode.equals("VSDC_VERSION")) {
                // row+1 restores the selected index, so the key comes from the clicked row itself:
                // selecting table row 3 reads model row 3, column 0.
                String verString = (String) table.getModel().getValueAt((row+1), 0);
                
                ViewGroup v = (ViewGroup) this.entries.get(verString);
                // A key missing from entries does nothing, and a group with no items shows a
                // message instead of the list.
                if (v != null) {
                    if (v.items.size() > 0) {
                        TaskViewFrame.showVersionList(v.name, v.items);
                    } else {                   
                        JOptionPane.showMessageDialog(null, "NO CLIENT RUNNING VERSION "+v.name);
                    }
                }
                  // Each mode returns once handled, so an unrecognised mode string does nothing.
                  return;
             }
             
            if (this.mode.equals("Z STATES SDCS")) {
                String sdcId = (String) table.getModel().getValueAt((row+1), 0);
                // The id is used as read; when the cache has no entry for it, showSdcList receives
                // null.
                SdcRecord rec = (SdcRecord) TaskViewFrame.cache.get(sdcId);
                TaskViewFrame.showSdcList(rec);
                  return;
             }
         }
      }

        @Override
       public final void mousePressed(final MouseEvent e) {
      }

        @Override
       public final void mouseReleased(final MouseEvent e) {
      }

      @Override
      public final void mouseEntered(final MouseEvent e) {
      }

      @Override
      public final void mouseExited(final MouseEvent e) {
      }
    }
