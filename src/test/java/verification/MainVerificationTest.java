/*
 * Drives the receipt-scanning window through its Swing entry points against the backend rule, one
 * fresh window per test. Scans are simulated by appending text to outputArea and firing Enter at
 * its key listeners; Dialogs.run runs each action with the prompt answers given in order and
 * returns a list that the tests read as the texts of the dialogs shown. Results are checked in the
 * table model and, by reflection, in the window's map of records keyed by signature. Each test
 * starts by deleting the day file, so rows come only from that test's scans.
 */
package verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JOptionPane;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.StandIn;

public class MainVerificationTest {

    static final String KNOWN = "https://authsrv.example/verification/searchBySignature.jsp?SIGNATURE=K3M9Q2W7E5R1T8Y4&TOTAL=1500.0&TIN=C0012345678";
    static final String UNKNOWN = "https://authsrv.example/verification/searchBySignature.jsp?SIGNATURE=AAAABBBBCCCCDDDD&TOTAL=75.0&TIN=C0012345678";
    @ClassRule
    public static StandIn backend = new StandIn();
    /**
     * The day file is scanned/<yyyy-MM-dd>.txt for the current date; the restart and load tests
     * rely on the window using this same name.
     */
    final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    final File dayFile = new File("scanned/" + today + ".txt");
    MainVerification mv;

    @Before
    public void open() throws Exception {
        // Removes the previous test's day file; the window's constructor creates a new one, as the
        // restart test asserts.
        dayFile.delete();
        mv = start();
    }

    @After
    public void close() {
        mv.dispose();
    }

    static MainVerification start() throws Exception {
        // A one-element array, because the lambda can't assign a local variable; it carries the
        // window built inside Dialogs.run out to the caller.
        MainVerification[] view = {null};
        Dialogs.run(() -> view[0] = new MainVerification());
        return view[0];
    }

    /** Types the text into the scan area and ends it with Enter, as a scanner does. */
    List<String> scan(String text, Object... answers) throws Exception {
        return Dialogs.run(() -> {
            mv.outputArea.append(text);
            // A KEY_TYPED event whose key char is a newline, delivered straight to each listener
            // rather than posted to the event queue, so it is handled before the answers run out.
            KeyEvent enter = new KeyEvent(mv.outputArea, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n');
            for (KeyListener listener : mv.outputArea.getKeyListeners()) {
                listener.keyTyped(enter);
            }
        }, answers);
    }

    /**
     * Builds a DATA-form QR: the key=value text is AES/CBC/PKCS5 encrypted and Base64 encoded, the
     * form that Igicu.GuhishuraAmagambo decrypts.
     */
    static String dataQr(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_16_CHAR_KEY".getBytes(), "AES"), new IvParameterSpec("YOUR_16_CHAR_IV_".getBytes()));
        return "https://authsrv.example/v?DATA=" + Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes()));
    }

    Object cell(int row, String column) {
        // Finds the column by its identifier, so the checks hold if the table's columns are
        // reordered.
        return mv.receiptTable.getModel().getValueAt(row, mv.receiptTable.getColumnModel().getColumnIndex(column));
    }

    @SuppressWarnings("unchecked")
    HashMap<String, VerificationRecord> records() throws Exception {
        // The record map is read by reflection through getDeclaredField and setAccessible.
        java.lang.reflect.Field f = MainVerification.class.getDeclaredField("receiptsBySignature");
        f.setAccessible(true);
        return (HashMap<String, VerificationRecord>) f.get(mv);
    }

    @Test
    public void scansOfASessionComeBackAfterARestart() throws Exception {
        assertTrue(dayFile.exists());
        scan(KNOWN);
        scan(UNKNOWN);
        mv.dispose();
        // A new window must rebuild both rows from the day file written by the first one.
        mv = start();
        assertEquals(2, mv.receiptTable.getRowCount());
    }

    @Test
    public void eachScanFormAddsAPendingRowAndBadTextIsRefused() throws Exception {
        scan(KNOWN);
        scan(dataQr("SIGNATURE=P0L9K8J7H6G5F4D3&TOTAL=23600.5&ITEM_NUMBER=4&SDC_TIME=2026-12-17 09:30:00&TVA=3600.08&TIN=C0012345678"), null, "2026-12-17 09:30:00");
        // A bare signature has no amount or TIN, so both are answered at the prompts.
        scan("ZX12CV34BN56MA78", "980", "C0098765432");
        assertEquals(3, mv.receiptTable.getRowCount());
        for (int row = 0; row < 3; row++) {
            assertEquals("PENDING", cell(row, "STATUS"));
        }
        assertEquals("PRODUCTION", records().get("K3M9Q2W7E5R1T8Y4").mode);
        assertEquals(23600.5, records().get("P0L9K8J7H6G5F4D3").amount, 0);
        assertEquals("C0098765432", records().get("ZX12CV34BN56MA78").tin);
        List<String> shown = scan("not a receipt");
        assertTrue(shown.get(0), shown.get(0).contains("doesn't correspond to any receipt"));
    }

    @Test
    public void aDuplicateIsAskedAndADeclinedOneLeavesTheNextScanAlone() throws Exception {
        scan(KNOWN);
        // Four scans, but only two signatures, so two rows: a repeated signature never adds a
        // second row, whether the duplicate is accepted or declined.
        List<String> shown = scan(KNOWN, null, JOptionPane.YES_OPTION);
        assertTrue(shown.get(1), shown.get(1).contains("signature already exists"));
        scan(KNOWN, null, JOptionPane.NO_OPTION);
        shown = scan(UNKNOWN);
        // One dialog only: the declined duplicate left no prompt pending for the next scan.
        assertEquals(1, shown.size());
        assertEquals(2, mv.receiptTable.getRowCount());
    }

    @Test
    public void anEditedAmountAsksToConfirmTheMismatch() throws Exception {
        // 1600 differs from the QR's TOTAL of 1500, so a Confirm dialog follows the amount prompt;
        // YES keeps 1600.
        List<String> shown = scan(KNOWN, "1600", JOptionPane.YES_OPTION);
        assertEquals("Confirm", shown.get(1));
        assertEquals(1600.0, records().get("K3M9Q2W7E5R1T8Y4").amount, 0);
        scan(dataQr("SIGNATURE=P0L9K8J7H6G5F4D3&TOTAL=23600.5&ITEM_NUMBER=4&SDC_TIME=2026-12-17 09:30:00&TVA=3600.08&TIN=C0012345678"),
                null, JOptionPane.CANCEL_OPTION);
        // The receipt is kept even though its time prompt was cancelled.
        assertTrue("a cancelled time prompt", records().containsKey("P0L9K8J7H6G5F4D3"));
    }

    @Test
    public void verifyMarksKnownReceiptsVerifiedAndOthersFake() throws Exception {
        scan(KNOWN);
        scan(UNKNOWN);
        List<String> shown = Dialogs.run(mv::verifyReceipts);
        // Status 2 for the signature the backend knows, 0 for the one it doesn't, giving 1
        // verified out of 2 sent.
        assertEquals(2, records().get("K3M9Q2W7E5R1T8Y4").status);
        assertEquals(0, records().get("AAAABBBBCCCCDDDD").status);
        assertTrue(shown.get(0), shown.get(0).startsWith("2 Scanned Receipts sent to verification,\n2 Scanned receipts were responded,\n1 scanned receipts are verified"));
    }

    @Test
    public void verifySendsEachPendingReceiptOnce() throws Exception {
        Dialogs.run(() -> {
            for (int i = 0; i < 150; i++) {
                // S%015d makes distinct 16-character signatures, for example S000000000000007 for
                // i = 7.
                mv.processScannedLine(UNKNOWN.replace("AAAABBBBCCCCDDDD", String.format("S%015d", i)), false, today, true);
            }
        });
        List<String> shown = Dialogs.run(mv::verifyReceipts);
        assertTrue(shown.get(0), shown.get(0).startsWith("150 Scanned Receipts sent"));
        for (VerificationRecord r : records().values()) {
            // Each of the 150 records must have been sent exactly once.
            assertEquals(r.signature, 1, r.count);
        }
    }

    @Test
    public void saveEmptiesTheTableAndLoadFileBringsTheDayBackOnlyIntoAnEmptyTable() throws Exception {
        scan(KNOWN);
        // Loading is refused while the table holds a row.
        assertEquals("[Scanned List should be empty to load an existing file.]", Dialogs.run(mv::loadReceiptsFile).toString());
        assertEquals("[1 scanned receipts were saved sucessfully]", Dialogs.run(mv::saveAndReset).toString());
        assertEquals(0, mv.receiptTable.getRowCount());
        String saved = new String(Files.readAllBytes(dayFile.toPath()), StandardCharsets.UTF_8);
        // Each saved line ends with ;#;1;#; followed by the scanned text.
        assertTrue(saved.contains(";#;1;#;" + KNOWN));
        Dialogs.run(mv::loadReceiptsFile, today);
        assertEquals(1, mv.receiptTable.getRowCount());
        // Loading reads the day file without changing its content.
        assertEquals(saved, new String(Files.readAllBytes(dayFile.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void doubleClickCopiesTheRowIntoTheEntryFields() throws Exception {
        scan(KNOWN);
        scan(dataQr("SIGNATURE=P0L9K8J7H6G5F4D3&TOTAL=23600.5&ITEM_NUMBER=4&SDC_TIME=2026-12-17 09:30:00&TVA=3600.08&TIN=C0012345678"), null, "2026-12-17 09:30:00");
        for (int row = 0; row < 2; row++) {
            int r = row;
            Dialogs.run(() -> {
                Rectangle cellBox = mv.receiptTable.getCellRect(r, 0, true);
                mv.receiptTable.setRowSelectionInterval(r, r);
                // A press with click count 2, two pixels inside the row's first cell, so the
                // table's double-click listener sees it.
                mv.receiptTable.dispatchEvent(new MouseEvent(mv.receiptTable, MouseEvent.MOUSE_PRESSED, 0, 0, cellBox.x + 2, cellBox.y + 2, 2, false));
            });
            assertEquals(cell(r, "SIGNATURE"), mv.signatureField.getText());
        }
        assertEquals("2026-12-17 09:30:00", mv.sdcTimeField.getText());
        assertEquals("3600.08", mv.vatField.getText());
        assertEquals("4", mv.itemNumberField.getText());
        // Exactly one double-click listener, so a single click copies a row once.
        assertEquals(1, Arrays.stream(mv.receiptTable.getMouseListeners()).filter(l -> l instanceof TableRowDoubleClickListener).count());
    }
}
