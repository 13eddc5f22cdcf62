/*
 * Builds SdcTaskReport objects straight from XML strings and checks how REHUSTLE and
 * VSDC_VCIS_RECEIPT_CHECKSUM payloads become counts, error lists and table cells. The rehustle
 * test feeds the parsed report and the SDC's config into ReceiptSet and checks the invoice figures
 * it derives; the checksum test renders the report through TaskViewFrame.showChecksums and reads
 * back its first data row. Frames are closed after each test.
 */
package toshiba.eagle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.HashMap;
import javax.swing.JTable;
import org.junit.After;
import org.junit.Test;
import testsupport.Dialogs;
import verification.InvoiceRecord;

public class SdcTaskReportTest {

    @After
    public void close() throws Exception {
        Dialogs.closeAll();
    }

    static String kind(String tag, int count, String codes) {
        // One CIS error block for a receipt kind, with ERRCT fixed at 1; for example
        // kind("REFUND", 1, codes) gives
        // "<REFUND><INVCT>1</INVCT><ERRCT>1</ERRCT><ERRCDS>codes</ERRCDS></REFUND>".
        return "<" + tag + "><INVCT>" + count + "</INVCT><ERRCT>1</ERRCT><ERRCDS>" + codes + "</ERRCDS></" + tag + ">";
    }

    @Test
    public void rehustleWithCisErrorsGivesCountsErrorListsAndSalesCounts() {
        SdcConfig pos = new SdcConfig("<SDC_ID>SDC1</SDC_ID><sleeptimeMin>5</sleeptimeMin><DEVICE_TYPE>POS</DEVICE_TYPE>");
        // The static index is reset to a map holding only this config under its id.
        ToshibaEagleView.rehustleIndex = new HashMap();
        ToshibaEagleView.rehustleIndex.put("SDC1", pos);
        String cis = "<RECEIPT_CIS_ERROR>" + kind("INVOICE", 3, "<ERRCD><CD>V03</CD><INVCT>2</INVCT></ERRCD><ERRCD><CD>V07</CD><INVCT>1</INVCT></ERRCD>")
                + kind("REFUND", 1, "<ERRCD><CD>V08</CD><INVCT>1</INVCT></ERRCD>") + kind("PROFORMA", 9, "")
                + kind("BON_PROFORMA", 2, "<ERRCD><CD>V05</CD><INVCT>2</INVCT></ERRCD>") + kind("BON_LIVRAISON", 0, "") + "</RECEIPT_CIS_ERROR>";
        SdcTaskReport report = new SdcTaskReport("<SDC_ID>SDC1</SDC_ID><CODE_TASK>REHUSTLE</CODE_TASK>"
                + "<INFO_1><INFO_ZD><GENERAL_COUNTER>1</GENERAL_COUNTER><ZD_REPORT>2</ZD_REPORT><FREE_MEMORY>3</FREE_MEMORY></INFO_ZD></INFO_1>"
                + "<INFO_2><INFO_RECEIPT><RECEIPT_SALES>100</RECEIPT_SALES><RECEIPT_SALES_NO>4</RECEIPT_SALES_NO><RECEIPT_SALES_ERROR>1</RECEIPT_SALES_ERROR>"
                + "<RECEIPT_REFUND>5</RECEIPT_REFUND><RECEIPT_REFUND_NO>0</RECEIPT_REFUND_NO><RECEIPT_REFUND_ERROR>0</RECEIPT_REFUND_ERROR>"
                + "<RECEIPT_PROFORMA>3</RECEIPT_PROFORMA><RECEIPT_PROFORMA_NO>0</RECEIPT_PROFORMA_NO><RECEIPT_PROFORMA_ERROR>0</RECEIPT_PROFORMA_ERROR>"
                + "<ZNS>110</ZNS><ZNR>6</ZNR><ZPS>4</ZPS><INVOICE_INCOMPLETE>2</INVOICE_INCOMPLETE><REFUND_INCOMPLETE>0</REFUND_INCOMPLETE>" + cis
                + "</INFO_RECEIPT></INFO_2>");
        assertTrue(report.hasCisError);
        assertEquals(3, report.invoiceRehustle.invoiceCount);
        assertEquals(2, report.invoiceRehustle.errors.size());
        // The INVOICE block lists V03 then V07, so index 1 is V07.
        assertEquals("V07", ((InvoiceRecord) report.invoiceRehustle.errors.get(1)).code);
        assertEquals("V08", ((InvoiceRecord) report.refundRehustle.errors.getFirst()).code);
        assertEquals(2, report.proformaRehustle.invoiceCount);
        ReceiptSet set = new ReceiptSet(report, pos);
        // Traced from the XML: ZNS 110 is sdcData, RECEIPT_SALES 100 is sync, RECEIPT_SALES_NO 4
        // is notSynced, RECEIPT_SALES_ERROR 1 is syncError, the CIS INVOICE count 3 is cisError
        // and INVOICE_INCOMPLETE 2 is incomplete.
        assertEquals("110 100 4 1 3 2", set.invoice.sdcData + " " + set.invoice.sync + " " + set.invoice.notSynced + " "
                + set.invoice.syncError + " " + set.invoice.cisError + " " + set.invoice.incomplete);
    }

    static String section(String tag, int base) {
        // One checksum section whose first three counts step down from base; base 10 gives 10, 9
        // and 8, and the other counts are fixed.
        return "<" + tag + "><COUNT_VSDC_DATA>" + base + "</COUNT_VSDC_DATA><COUNT_VCIS>" + (base - 1) + "</COUNT_VCIS><COUNT_VSDC>" + (base - 2)
                + "</COUNT_VSDC><COUNT_UNMATCH>2</COUNT_UNMATCH><COUNT_INCOMPLETE>1</COUNT_INCOMPLETE><SYNC_SUCCESS>7</SYNC_SUCCESS><SYNC_ERROR>1</SYNC_ERROR>"
                + "<UNMATCH>3::17</UNMATCH><INCOMPLETE>4</INCOMPLETE><VALID_ERROR_CDS><ERRCD><CD>V01</CD><INVCT>1</INVCT></ERRCD></VALID_ERROR_CDS>"
                + "<VALID_ERROR>5</VALID_ERROR><INV_VALID_ERROR><INV>21</INV><INV>22</INV></INV_VALID_ERROR></" + tag + ">";
    }

    @Test
    public void checksumResultsShowEachSectionsNumbers() throws Exception {
        SdcTaskReport report = new SdcTaskReport("<SDC_ID>SDC1</SDC_ID><CODE_TASK>VSDC_VCIS_RECEIPT_CHECKSUM</CODE_TASK><INFO_1><VSDC_VCIS_CHECKSUM>"
                + "<CHECKSUM><ZD_STATUS>BALANCED</ZD_STATUS><DAY>2026-12-01</DAY>" + section("INVOICE", 10) + section("REFUND", 30) + "</CHECKSUM>"
                + "</VSDC_VCIS_CHECKSUM></INFO_1><INFO_2></INFO_2>");
        Dialogs.run(() -> TaskViewFrame.showChecksums(report));
        JTable table = Dialogs.lastFrame(TaskViewFrame.class).table;
        StringBuilder row = new StringBuilder();
        // Every column of row 1, joined by spaces.
        for (int c = 0; c < table.getColumnCount(); c++) {
            row.append(table.getValueAt(1, c)).append(' ');
        }
        // After the day and ZD status, each section opens with its three stepped counts, then
        // COUNT_UNMATCH 2, COUNT_INCOMPLETE 1, SYNC_SUCCESS 7 and SYNC_ERROR 1.
        assertEquals("2026-12-01 BALANCED 10 9 8 2 1 7 1 5 1 30 29 28 2 1 7 1 2 1", row.toString().trim());
    }
}
