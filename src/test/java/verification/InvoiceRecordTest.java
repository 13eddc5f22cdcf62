/*
 * Cuts the second ERRCD piece out of an error list by splitting on the closing tag, so the piece
 * has no closing tag, and checks InvoiceRecord still reads its code and count and looks up its
 * message.
 */
package verification;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import HTTP_URL.Igicu;

public class InvoiceRecordTest {

    @Test
    public void errorPieceWithoutClosingTagGivesCodeCountAndMessage() {
        String piece = "<ERRCDS><ERRCD><CD>V03</CD><INVCT>7</INVCT></ERRCD><ERRCD><CD>V07</CD><INVCT>2</INVCT>".split("</ERRCD>")[1];
        InvoiceRecord record = new InvoiceRecord(Igicu.getTagValue("ERRCD", piece));
        assertEquals("V07", record.code);
        assertEquals("2", record.invoiceCount);
        assertEquals("INVALID TAX NUMBER", record.lookup());
    }
}
