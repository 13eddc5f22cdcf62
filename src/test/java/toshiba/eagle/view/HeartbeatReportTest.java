/*
 * Builds the heartbeat report from the shipped DALVIRIA_DATA.xml or an inline heartbeat, typing a
 * rate into its prompt, then checks each row's SDC, decision and flag, the alerts the menu prints,
 * that password values stay out of the error stream, and the message interface a row click opens.
 * System.out and System.err are swapped for buffers only around the action and restored in
 * finally. The message interface is reached over a socket on its port, with one request line
 * followed by the tail marker.
 */
package toshiba.eagle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.Socket;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import org.junit.After;
import org.junit.Test;
import testsupport.Dialogs;

public class HeartbeatReportTest {

    /**
     * Falls back to the working directory when basedir is not set.
     */
    static final String SHIPPED = new File(System.getProperty("basedir", "."), "DALVIRIA_DATA.xml").getPath();
    showJTableHB report;

    @After
    public void close() throws Exception {
        Dialogs.closeAll();
    }

    /** Each row's SDC, decision and flag. */
    static String rows(showJTableHB report) {
        StringBuilder rows = new StringBuilder();
        // Row 0 repeats the column names; columns 1, 10 and 13 hold the SDC, its decision and its
        // flag.
        for (int row = 1; row < report.table.getRowCount(); row++) {
            rows.append(report.table.getValueAt(row, 1)).append(' ').append(report.table.getValueAt(row, 10)).append(' ')
                    .append(report.table.getValueAt(row, 13)).append('\n');
        }
        return rows.toString();
    }

    void open() throws Exception {
        // The report prompts for a rate, and 40 is typed into that prompt.
        Dialogs.run(() -> report = new showJTableHB(showJTableHB.readFileContent(SHIPPED)), "40");
    }

    @Test
    public void theShippedFileGivesOneRowPerSdcWithItsDecisionAndFlags() throws Exception {
        open();
        assertEquals("SDC010000001 CALL BEAT and DALVIRIA\nSDC010000002 NO ACTION BEAT and DALVIRIA\n", rows(report));
        assertEquals("130 100 75.0", report.table.getValueAt(1, 6) + " " + report.table.getValueAt(1, 7) + " " + report.table.getValueAt(1, 9));
        // Cancelling the prompt must give the same decisions as typing 40, so a cancelled rate
        // keeps that value.
        Dialogs.run(() -> report = new showJTableHB(showJTableHB.readFileContent(SHIPPED)), JOptionPane.CANCEL_OPTION);
        assertEquals("a cancelled rate keeps 40", "SDC010000001 CALL BEAT and DALVIRIA\nSDC010000002 NO ACTION BEAT and DALVIRIA\n", rows(report));
    }

    @Test
    public void sendEmailPrintsTheAlertOfEachFlaggedSdc() throws Exception {
        open();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            // The first item of the first menu sends the alerts, which print to System.out, so the
            // buffer captures them.
            Dialogs.run(() -> Dialogs.find(report.getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class).doClick());
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString().contains("Dear KIGALI FRESH MART   ;"));
        assertTrue(out.toString().contains("Dear NYABUGOGO HARDWARE   ;"));
        assertTrue(out.toString().contains("Your SDC ID SDC010000002 did not report"));
        assertTrue(out.toString().contains("expected average daily sales is 50."));
    }

    @Test
    public void anEntryWithoutAPerformedTaskGetsItsRowAndItsPasswordsStayOutOfTheLog() throws Exception {
        // The performed-task element is empty, and the three password-bearing tags let the test
        // check that none of their values is logged.
        String beat = "<response><VSDC_HEARTH_BEAT><SDC_ID>SDC010000009</SDC_ID><NAME_TAXPAYER>GIKONDO BAKERY</NAME_TAXPAYER>"
                + "<DB_PWD>db-secret</DB_PWD><token>token-secret</token><VCIS_USER_PWD>vcis-secret</VCIS_USER_PWD><AVERAGE_INVOICE>30</AVERAGE_INVOICE>"
                + "<TASK_PERFOMED></TASK_PERFOMED></VSDC_HEARTH_BEAT></response>";
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream console = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            Dialogs.run(() -> report = new showJTableHB(beat), "40");
        } finally {
            System.setErr(console);
        }
        assertEquals("SDC010000009 VISIT DALVIRIA\n", rows(report));
        // The error stream must name the SDC yet hold none of the three values, which all contain
        // the word secret.
        assertTrue(err.toString(), err.toString().contains("SDC010000009") && !err.toString().contains("secret"));
    }

    static String ask(String message) throws Exception {
        // The interface may not be listening yet, so a refused connection is retried every 100 ms;
        // the refusal on the 51st attempt is rethrown.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("127.0.0.1", MessageSenderSocketInterface.port)) {
                // The autoflushing writer sends the request and the tail marker at once; the reply
                // is the first line read back.
                new PrintWriter(socket.getOutputStream(), true).println(message + "\n<--TAIL-->");
                return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
            } catch (java.net.ConnectException e) {
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void theRowClickedLastGivesTheMessageInterfaceItsSdcsAlert() throws Exception {
        open();
        Dialogs.run(() -> {
            // Both rows are clicked in one event-thread action: the listener's shared interface is
            // created on the first click and pointed at the second row's SDC on the next, so the
            // open messages are that SDC's alert.
            for (int row = 1; row <= 2; row++) {
                Rectangle cell = report.table.getCellRect(row, 1, true);
                report.table.dispatchEvent(new MouseEvent(report.table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false));
            }
        });
        assertTrue(ask("GET_OPEN_MESSAGES").startsWith("<MESSAGES><GROUP_NAME>NYABUGOGO HARDWARE   </GROUP_NAME><GROUP_MESSAGE>Dear NYABUGOGO"));
        // Any other request gets an empty line back.
        assertEquals("", ask("ANY OTHER"));
    }
}
