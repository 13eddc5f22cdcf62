/*
 * Mouse listener on the receipt table. On a double click over a row, it builds a verification
 * record from that row's cells. It then copies the record's date, signature, amount, item count
 * and VAT into the owner window's entry fields.
 */
package verification;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

final class TableRowDoubleClickListener extends MouseAdapter {
    private MainVerification owner;

    TableRowDoubleClickListener(MainVerification ownerRef) {
        owner = ownerRef;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        JTable srcTbl;
        int rowIdx;
        TableModel mdl;
        VerificationRecord rec;
        srcTbl = (JTable) event.getSource();
        // rowAtPoint gives -1 when the press lands outside every row, such as below the last one.
        rowIdx = srcTbl.rowAtPoint(event.getPoint());

        // Values are read at the click point, so the click must be on a row.
        if (event.getClickCount() == 2 && rowIdx != -1) {
            mdl = owner.receiptTable.getModel();
            // The record takes its main values from columns 0, 6, 2 and 8. The user name falls
            // back to a fixed label when nobody is logged in.
            rec = new VerificationRecord(0, mdl.getValueAt(rowIdx, 0).toString(), mdl.getValueAt(rowIdx, 6).toString(), MainVerification.parseAmount(mdl.getValueAt(rowIdx, 2).toString()), mdl.getValueAt(rowIdx, 8).toString(), 1, LoginForm.currentUser != null ? LoginForm.currentUser.fullName : "GRA IN SHOP SCAN", 1, 1, 5.550421468447153, -0.194892964992433, "");
            // Date, VAT and item count are filled in after construction from columns 1, 3 and 4.
            rec.invoiceDate = (String) mdl.getValueAt(rowIdx, 1);
            rec.vat = MainVerification.parseAmount(mdl.getValueAt(rowIdx, 3).toString());
            rec.itemCount = MainVerification.parseIntOrZero(mdl.getValueAt(rowIdx, 4).toString());

            owner.sdcTimeField.setText(rec.invoiceDate);
            owner.signatureField.setText(rec.signature);
            owner.amountField.setText("" + rec.amount);
            owner.itemNumberField.setText("" + rec.itemCount);
            owner.vatField.setText("" + rec.vat);
        }

    }
}
