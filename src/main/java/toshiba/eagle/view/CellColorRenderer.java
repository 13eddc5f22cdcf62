/*
 * Paints table cells with the per-cell colours held in the host's colors array, and keeps the
 * default renderer's look where a cell has no colour.
 */
package toshiba.eagle.view;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class CellColorRenderer extends DefaultTableCellRenderer {
      private showJTableHB host;
      
    public CellColorRenderer(showJTableHB host) {
        super();
        this.host = host;
    }
      
    @Override
    public final Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component cellComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // colors is indexed by the row and column the table passes in, so it must cover every cell
        // the table draws; a null entry keeps the background the superclass set.
        if (host.colors[row][column] != null)
            cellComponent.setBackground(host.colors[row][column]);
        return cellComponent;
    }
    
}
