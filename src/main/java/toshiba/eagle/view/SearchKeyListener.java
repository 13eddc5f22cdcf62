/*
 * Filters the frame's SDC list as the user types in the search field. It passes filterSdcs an
 * upper-cased text made from the field's contents and the typed character.
 */
package toshiba.eagle.view;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

 final class SearchKeyListener implements KeyListener {  
        private SdcAssignFrame parent;
        SearchKeyListener(SdcAssignFrame parent) {
            this.parent = parent;
        }
        
      @Override
      public final void keyTyped(KeyEvent ev) {
            String newKey = "" + ev.getKeyChar();
            // The typed character is appended to the field's text by hand, so a field holding ab
            // plus a typed c gives ABC.
            String typed = (this.parent.searchField.getText() + newKey).toUpperCase();
            // backspace drops the last character
            if ((int)newKey.hashCode() == 8) {
                if (typed.length() > 0) {
                    typed = typed.substring(0, typed.length() - 1);
                }
            }
            this.parent.filterSdcs(typed);
      }
      
      @Override
      public final void keyPressed(KeyEvent ev) {
      }
      
      @Override
      public final void keyReleased(KeyEvent ev) {
      }    
}
