/*
 * Drives the link tester's frame on the event thread against the backend the class rule starts:
 * each typed tag or URL adds a table row whose URL, reply and verdict are checked, a double-click
 * copies a row back into the fields, and the LAN ping counters are read from static fields. Each
 * test builds a fresh frame seeded with one record and disposes it afterwards. Tests that point
 * backend.url at a port nothing answers restore the rule's URL in finally, so later tests still
 * reach the backend.
 */
package Dalviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedList;
import javax.swing.table.TableModel;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.StandIn;

public class HandshakeFrameTest {

    @ClassRule
    public static StandIn backend = new StandIn();
    HandshakeFrame frame;

    @Before
    public void open() throws Exception {
        // One record is passed so the frame opens with a known first row; building it inside
        // Dialogs.run puts construction on the event thread and answers any dialog it opens with
        // OK.
        LinkedList<PingRecord> records = new LinkedList<>();
        records.add(new PingRecord("", "link.example", "", "", "", "", 0));
        Dialogs.run(() -> frame = new HandshakeFrame(records));
    }

    @After
    public void close() {
        frame.dispose();
    }

    /** Types the text into URL/TAG, clicks Test, and gives the new row's URL, reply and verdict. */
    String test(String text) throws Exception {
        Dialogs.run(() -> {
            frame.urlField.setText(text);
            frame.submitRequest();
        });
        TableModel model = frame.table.getModel();
        // The newest row is the last one, so each call reads the row its own submit added; columns
        // 2, 4 and 7 hold the URL, reply and verdict.
        int row = model.getRowCount() - 1;
        return model.getValueAt(row, 2) + " | " + model.getValueAt(row, 4) + " | " + model.getValueAt(row, 7);
    }

    @Test
    public void aTagIsSentAsTheRequestNameAndItsRowShowsTheReply() throws Exception {
        assertEquals("PING_TAG | <response><MESSAGE>UNKNOWN REQUEST PING_TAG</MESSAGE></response> | UP", test("PING_TAG"));
        assertEquals(350, frame.table.getColumnModel().getColumn(2).getPreferredWidth());
        // The request is also expected to append the tag as the last line of URUTAMBI.txt in the
        // working directory.
        assertTrue(Files.readString(Paths.get("URUTAMBI.txt")).endsWith("\n<tag>PING_TAG</tag>"));
        System.setProperty("backend.url", "http://127.0.0.1:9");
        try {
            // With no backend answering, the same tag gets a null reply and DOWN.
            assertEquals("PING_TAG | null | DOWN", test("PING_TAG"));
        } finally {
            System.setProperty("backend.url", backend.url());
        }
    }

    @Test
    public void aUrlIsPostedToAndARefusedOneIsDown() throws Exception {
        assertTrue(test(backend.url() + "/").matches(".*<html>.* \\| UP"));
        assertEquals("http://127.0.0.1:9/ | FAILED TO COMMUNICATE | DOWN", test("http://127.0.0.1:9/"));
    }

    @Test
    public void aDoubleClickCopiesTheRowIntoTheFields() throws Exception {
        test("COPY_TAG");
        Dialogs.run(() -> {
            // Row 1 is the row test just added, after the seeded record at row 0; a MOUSE_PRESSED
            // with click count 2 is the double-click.
            Rectangle cell = frame.table.getCellRect(1, 2, true);
            frame.table.setRowSelectionInterval(1, 1);
            frame.table.dispatchEvent(new MouseEvent(frame.table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 2, cell.y + 2, 2, false));
        });
        // The copied text starts with two tabs before the tag, so the expected value includes
        // them.
        assertEquals("\t\tCOPY_TAG", frame.urlField.getText());
        assertEquals("UP", frame.detailsField.getText());
    }

    @Test
    public void theLanPingCountsRepliesTimeoutsAndUnreachableHosts() throws Exception {
        // The task runs on the calling thread, so the static counters are final when the assert
        // reads them.
        new PingTask(new PingRecord("", "transcript.test", "", "", "", "", 0)).run();
        assertEquals("4 2 2 6", IshyigaHandshake.lineCount + " " + IshyigaHandshake.replyCount + " " + IshyigaHandshake.timeoutCount
                + " " + IshyigaHandshake.state.averageLan);
        IshyigaHandshake.startBackgroundCheck(new PingRecord("", "127.0.0.1", "", "", "", "", 0));
        // The background check runs on its own thread; polling up to 50 times, 100 ms apart, gives
        // it about five seconds to reach four replies.
        for (int i = 0; i < 50 && IshyigaHandshake.replyCount < 4; i++) {
            Thread.sleep(100);
        }
        assertTrue(HandshakeFrame.envParamsArea.getText(), HandshakeFrame.envParamsArea.getText().contains("Reply from 127.0.0.1: bytes=32 time<1ms"));
        assertTrue(IshyigaHandshake.replyCount >= 4);
    }
}
