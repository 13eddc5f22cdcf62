/*
 * Table cell renderer that colours each cell of a receipt row from its status column. Rows neither
 * verified nor fake that carry a QR version of 3 or higher are coloured instead by how many hours
 * separate invoice time and scan time. Selected rows keep the table's selection colours, except
 * that the two longest-delay bands always use the table's normal foreground.
 */
package verification;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class VerificationCellRenderer extends DefaultTableCellRenderer {
    private MainVerification owner;

    VerificationCellRenderer(MainVerification ownerRef) {
        super();
        owner = ownerRef;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable tbl, Object value, boolean isSel, boolean isFoc, int row, int col) {
        String status;
        int qrVersion;
        long hrs;

        // The superclass call sets text and default styling first, so the colours chosen below
        // override its background and foreground.
        super.getTableCellRendererComponent(tbl, value, isSel, isFoc, row, col);
        // Status from column 10 takes priority over the QR version from column 9, so verified and
        // fake rows get green or red whatever their version.
        status = tbl.getModel().getValueAt(row, 10).toString();
        qrVersion = MainVerification.parseIntOrZero(tbl.getModel().getValueAt(row, 9).toString());

        if (status.trim().equals("VERIFIED")) {
            setBackground(isSel ? tbl.getSelectionBackground() : new Color(40, 240, 40));
            setForeground(isSel ? tbl.getSelectionForeground() : Color.BLACK);
        } else if (status.trim().equals("FAKE")) {
            setBackground(isSel ? tbl.getSelectionBackground() : new Color(240, 40, 40));
            setForeground(isSel ? tbl.getSelectionForeground() : Color.BLACK);
        } else if (qrVersion >= 3) {
            String invTime;
            String scannedTime;
            invTime = tbl.getModel().getValueAt(row, 1).toString();
            scannedTime = tbl.getModel().getValueAt(row, 8).toString();
            System.out.println("Invoice time: " + invTime);
            // Invoice time from column 1 and scan time from column 8 give the hour gap. For
            // example, a 2-hour gap falls in the 1-to-3 band and gets the darker orange.
            hrs = MainVerification.hoursBetween(invTime, scannedTime);
            System.out.println("Diff in hours:" + hrs);

            if (hrs < 1) {
                setBackground(isSel ? tbl.getSelectionBackground() : new Color(80, 180, 80));
                setForeground(isSel ? tbl.getSelectionForeground() : Color.BLACK);
            } else if (hrs >= 1 && hrs < 3) {
                setBackground(isSel ? tbl.getSelectionBackground() : new Color(230, 120, 0));
                setForeground(isSel ? tbl.getSelectionForeground() : Color.BLACK);
            } else if (hrs >= 3 && hrs < 6) {
                setBackground(isSel ? tbl.getSelectionBackground() : new Color(255, 165, 0));
                setForeground(tbl.getForeground());
            } else {
                setBackground(isSel ? tbl.getSelectionBackground() : new Color(200, 180, 180));
                setForeground(tbl.getForeground());
            }
        } else {
            // Rows with any other status and a QR version below 3 get a pale default background.
            setBackground(isSel ? tbl.getSelectionBackground() : new Color(240, 250, 240));
            setForeground(isSel ? tbl.getSelectionForeground() : Color.BLACK);
        }
        return this;
    }
}
