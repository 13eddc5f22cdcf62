/*
 * Colours every cell of a row by that row's verdict in column 7. "UP" rows are green with black
 * text, "DOWN" rows are red, and any other verdict is white. Selected rows use the table's
 * selection background, and "UP" rows also use the selection foreground.
 */
package Dalviria;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class TableStatusRenderer extends DefaultTableCellRenderer {

        /**
         * The owner argument is not kept; the renderer reads everything it needs from the table
         * passed to each call.
         */
        TableStatusRenderer(HandshakeFrame owner) {
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
            // The super call sets the cell text and default colours first; the lines below only
            // override those colours.
            super.getTableCellRendererComponent(table, value, selected, focused, row, column);
            // column 7 holds the verdict
            String text = (String) table.getModel().getValueAt(row, 7);
            // The equals checks are exact and case-sensitive, so "up" falls through to white.
            if (text.equals("UP")) {
                setBackground(selected ? table.getSelectionBackground() : new Color(137, 233, 150));
                setForeground(selected ? table.getSelectionForeground() : Color.BLACK);
            }
            else if (text.equals("DOWN")) {
                setBackground(selected ? table.getSelectionBackground() : new Color(240, 102, 102));
                // "DOWN" rows keep the table's normal text colour even when selected, unlike "UP"
                // rows.
                setForeground(table.getForeground());
            }
            else {
                setBackground(selected ? table.getSelectionBackground() : Color.white);
                setForeground(table.getForeground());
            }
            return this;
        }
    }
