/*
 * Opens the client monitor for an account through Dialogs.run and drives it by clicking its client
 * buttons and staff rows, checking the dialog texts each action returns and the tables of the
 * newest ScanReportFrame. Row 0 of those tables repeats the column names, so column0 and
 * clickStaff start at row 1, as ReportClickListener ignores the header row. closeAll disposes
 * every frame after each test, so lastFrame only finds the current test's reports.
 */
package toshiba.client.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.StandIn;
import toshiba.service.ToshibaApi;

public class ClientMonitorTest {

    @ClassRule
    public static StandIn backend = new StandIn();
    ClientMonitorFrame monitor;

    @After
    public void close() throws Exception {
        Dialogs.closeAll();
    }

    List<String> login(String account, String password) throws Exception {
        return Dialogs.run(() -> monitor = new ClientMonitorFrame(ToshibaApi.getClientAccount(account, password)));
    }

    static AbstractButton button(Component c, String name) {
        return Dialogs.find(c, AbstractButton.class, name);
    }

    static JTable lastTable() {
        return Dialogs.lastFrame(ScanReportFrame.class).table;
    }

    /** Column 0 of the rows below the header row. */
    static String column0(JTable table) {
        // A TreeSet sorts the IDs and drops duplicates, so the check does not depend on row order.
        TreeSet<Object> ids = new TreeSet<>();
        for (int row = 1; row < table.getRowCount(); row++) {
            ids.add(table.getValueAt(row, 0));
        }
        return ids.toString();
    }

    List<String> viewStaff(String clientId) throws Exception {
        // The button opens an option dialog; the answer picks the VIEW CLIENT STAFF choice by its
        // text.
        return Dialogs.run(() -> button(monitor, clientId).doClick(), "VIEW CLIENT STAFF");
    }

    @Test
    public void anAccountWithClientAccessSeesItsClientsAndOneWithoutIsRefused() throws Exception {
        login("support", "support123");
        assertTrue(monitor.isShowing());
        for (String id : new String[] {"ALG000000201", "ALG000000202", "ALG000000203"}) {
            assertEquals(id, button(monitor, id).getName());
        }
        // A button with no client attached shows one dialog saying so, and the run returns that
        // single text.
        assertEquals("[ NO CLIENT ATTACHED]", Dialogs.run(() -> button(monitor, "-SM-").doClick()).toString());
        assertEquals("[NOT AUTHORISED CLIENT]", login("billing", "billing123").toString());
    }

    @Test
    public void eachClientShowsItsOwnStaffFromTheReply() throws Exception {
        login("support", "support123");
        viewStaff("ALG000000201");
        assertEquals("[E20101, E20102]", column0(lastTable()));
        viewStaff("ALG000000202");
        assertEquals("[E20201]", column0(lastTable()));
        // For a client with no staff the notice is the second dialog, so subList(1, 2) skips the
        // option dialog before it.
        assertEquals("[NO EMPLOYE FETCHED FOR GISOZI MOTORS]", viewStaff("ALG000000203").subList(1, 2).toString());
    }

    List<String> clickStaff(JTable staff, String id, Object... answers) throws Exception {
        int row = 1;
        // Walks down from row 1 until column 0 holds the ID; the ID must be in the table.
        while (!id.equals(staff.getValueAt(row, 0))) {
            row++;
        }
        Rectangle cell = staff.getCellRect(row, 0, true);
        // A single MOUSE_CLICKED at a point inside the cell reaches ReportClickListener, which
        // maps the point back to its row and the row to the employee.
        return Dialogs.run(() -> staff.dispatchEvent(new MouseEvent(staff, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false)), answers);
    }

    @Test
    public void aStaffRowGivesTheMonthReportOfThatEmployee() throws Exception {
        login("support", "support123");
        Calendar december = Calendar.getInstance();
        december.set(2026, Calendar.DECEMBER, 17);
        // The shared calendar's date picks the month the report covers, so the expected scans fall
        // within it.
        ClientMonitorFrame.calendar.setDate(december.getTime());
        viewStaff("ALG000000201");
        JTable staff = lastTable();
        clickStaff(staff, "E20101", "VIEW TABULAR");
        JTable scans = lastTable();
        assertEquals(3, scans.getRowCount());
        assertEquals("2026-12-03 09:15:00", scans.getValueAt(1, 3));
        // Choosing the day view instead gives a frame titled with the employee and the month's
        // start.
        clickStaff(staff, "E20101", "VIEW REPORTS DAY");
        assertTrue(((Frame) lastTable().getTopLevelAncestor()).getTitle().startsWith("EMP: HABIMANA JEAN START: 2026-12-01 00:00:00"));
        JTable days = lastTable();
        assertEquals("E20101 45 MIN 30 MIN", days.getValueAt(0, 0) + " " + days.getValueAt(0, 4) + " " + days.getValueAt(1, 11));
        // With no answers given, the dialog is closed with OK; the test expects it to be the only
        // one and to say no scans were fetched.
        assertEquals("[NO SCANS FETCHED]", clickStaff(staff, "E20102").toString());
    }
}
