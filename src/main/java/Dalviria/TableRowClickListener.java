/*
 * When a row is double-clicked while some row is selected, the listener rebuilds a PingRecord from
 * the clicked row's TAG, URL, DATA, PINGTIME and VEDICT cells. It then copies that record's
 * details, data, method and tag with URL into the frame's input fields, taking the row index from
 * the pointer, not from the selection.
 */
package Dalviria;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

final class TableRowClickListener extends MouseAdapter {

    private HandshakeFrame owner = null;

    TableRowClickListener(HandshakeFrame owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent ev) {
        JTable source = (JTable) ev.getSource();
        // rowAtPoint returns -1 below the last row. The check below tests the selection, not this
        // index.
        int row = source.rowAtPoint(ev.getPoint());
        // A second quick press reports a click count of 2, so this fires on the press itself
        // rather than on release.
        if (ev.getClickCount() == 2) {
            if (source.getSelectedRow() != -1) {

                // The model is fetched on each event because HandshakeFrame replaces it after
                // every test.
                TableModel model = this.owner.table.getModel();

                // PINGTIME goes through parseLongOrZero, so for example "42" gives 42 and
                // non-numeric text gives 0. The verdict cell is passed in two positions.
                PingRecord r = new PingRecord(
                        model.getValueAt(row, 1).toString() + "", model.getValueAt(row, 2).toString() + "",
                        model.getValueAt(row, 3).toString() + "", "", model.getValueAt(row, 7).toString() + "",
                        model.getValueAt(row, 7).toString() + "", model.getValueAt(row, 5).toString() != null
                        /* get pingtime  */
                        ? HandshakeFrame.parseLongOrZero(model.getValueAt(row, 5).toString() + "")
                        : 0);

                this.owner.detailsField.setText(r.details);
                this.owner.dataField.setText(r.data);
                this.owner.methodField.setText(r.method);
                // Tag and URL are written into the single URL/TAG field, joined by two tabs.
                this.owner.urlField.setText(r.tag + "\t\t" + r.url);
            }
        }
    }
}
