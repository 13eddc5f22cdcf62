/*
 * Exercises the main window's per-SDC option menus, dashboard tiles and staff actions end to end
 * against the backend class rule, asserting on dialog texts, frame titles and table cells. Every
 * test shares one admin window opened in open(); its task-type catalogue is snapshotted there and
 * copied afresh before each test, so a test that adds a type changes only its own copy. Each
 * interaction goes through Dialogs.run, which performs an action, feeds an ordered list of answers
 * to the dialogs it raises, and returns their texts for assertions. Answers are strings, option
 * constants, nulls or Consumer callbacks that work on the pane directly, and the static helpers
 * turn SDC ids, button texts and table rows into those runs.
 */
package toshiba.eagle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.StandIn;
import toshiba.service.ToshibaApi;

public class SdcOptionsTest {

    /**
     * Class rule, so the backend is up before open() logs in and stays up for every test in the
     * class.
     */
    @ClassRule
    public static StandIn backend = new StandIn();
    static ToshibaEagleView view;
    /**
     * Login-time catalogue, kept raw and never handed to the view itself; catalogue() copies it
     * before each test.
     */
    static LinkedList taskTypes;

    @BeforeClass
    public static void open() throws Exception {
        // loggedIn waits for the first grid refresh, so the colour bands and SDC buttons are
        // filled before any test clicks them.
        view = ToshibaEagleViewTest.loggedIn(ToshibaApi.getUserInfo("admin", "admin123"));
        taskTypes = view.taskTypes;
    }

    @Before
    public void catalogue() {
        // A copy, not the snapshot: theInfo1DialogsOfSetParamAndChecksumFillTheField adds
        // SET_SDC_PARAM, and without the copy that type would still be offered in later tests.
        view.taskTypes = new LinkedList(taskTypes);
    }

    @AfterClass
    public static void close() throws Exception {
        // Closes the dialogs and frames the tests leave open.
        Dialogs.closeAll();
    }

    /**
     * Linear search of the static sdcs list; null when no id matches, which makes option() ask for
     * index -1 of sdcButtons and fail.
     */
    static SdcConfig sdc(String id) {
        for (Object sdc : ToshibaEagleView.sdcs) {
            if (((SdcConfig) sdc).sdcId.equals(id)) {
                return (SdcConfig) sdc;
            }
        }
        return null;
    }

    /** Clicks the SDC's button, and answers the option dialog and the ones that follow. */
    static List<String> option(String sdcId, Object... answers) throws Exception {
        // sdcButtons runs parallel to ToshibaEagleView.sdcs, so the SDC's position in that list
        // selects its button.
        return Dialogs.run(() -> view.sdcButtons[ToshibaEagleView.sdcs.indexOf(sdc(sdcId))].doClick(), answers);
    }

    static List<String> click(Frame frame, String button, Object... answers) throws Exception {
        // The button is found by its exact text inside the given frame.
        return Dialogs.run(() -> Dialogs.find(frame, JButton.class, button).doClick(), answers);
    }

    static List<String> clickRow(JTable table, int row, Object... answers) throws Exception {
        return Dialogs.run(() -> {
            // Selects the row and then dispatches a single click two pixels inside its first cell,
            // so a handler reading either the selection or the click point sees the same row.
            Rectangle cell = table.getCellRect(row, 0, true);
            table.setRowSelectionInterval(row, row);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false));
        }, answers);
    }

    static String column(JTable table, int column) {
        StringBuilder cells = new StringBuilder();
        // Starts at row 1; row 0 is skipped, and across these tests row 1 is read as the first
        // data row. Values are joined by single spaces, so rows holding "V03" and "V07" give "V03
        // V07".
        for (int row = 1; row < table.getRowCount(); row++) {
            cells.append(table.getValueAt(row, column)).append(' ');
        }
        return cells.toString().trim();
    }

    /** Answers a dialog that holds a table: keeps its cells of column 0 and 1, then OK. */
    static Consumer<JOptionPane> keep(List<String> cells) {
        return pane -> {
            JTable table = Dialogs.find(pane, JTable.class);
            // Records the header of column 1 with the values of column 0, for example "DAYS:
            // BALANCED UNBALANCED" in the Z status check.
            cells.add(table.getColumnName(1) + ": " + column(table, 0));
            // Setting the value closes the pane as if OK were pressed.
            pane.setValue(JOptionPane.OK_OPTION);
        };
    }

    @Test
    public void credentialsAndSearchByTin() throws Exception {
        // Index 1 is the dialog that follows the option chooser, the credentials text.
        assertTrue(option("SDC010000002", "VIEW SDC CREDENTIALS").get(1).contains("NYABUGOGO HARDWARE"));
        option("SDC010000002", "VIEW BY TIN");
        // The title must report the search with this SDC's TIN and exactly one result.
        assertTrue(view.getTitle(), view.getTitle().endsWith("SEARCH BY TIN/SSN " + sdc("SDC010000002").tin + " RESULTS (1)"));
    }

    @Test
    public void lastRehearseWindowAndItsButtons() throws Exception {
        option("SDC010000001", "VIEW LAST REHEARSE");
        ErrorMonitorFrame monitor = Dialogs.lastFrame(ErrorMonitorFrame.class);
        assertTrue(monitor.getTitle().endsWith("SDC010000001 | KIGALI FRESH MART    | " + sdc("SDC010000001").tin));
        // The regex captures the possibly negative integer in the cell after the "SLEEP TIME
        // (MIN):" label; with no match, replaceAll returns the whole report and parseInt below
        // throws.
        String sleep = sdc("SDC010000001").getRehustleReport().replaceAll("(?s).*SLEEP TIME \\(MIN\\):</td><td[^>]*>(-?\\d+)</td>.*", "$1");
        int elapsed = ToshibaEagleView.minutesSince(((SdcTaskReport) sdc("SDC010000001").rehustles.getFirst()).timePerformed);
        // A one-minute tolerance, because the report's figure and minutesSince are computed at
        // different moments and can fall on either side of a minute boundary.
        assertTrue("sleep time " + sleep + ", minutes since the task " + elapsed, Math.abs(Integer.parseInt(sleep) - elapsed) <= 1);
        List<String> cells = new LinkedList<>();
        // "VIEW" answers the chooser; keep then reads the table dialog that follows.
        click(monitor, "Z STATUS", "VIEW", keep(cells));
        assertEquals("DAYS: BALANCED UNBALANCED", cells.get(0));
        Consumer<JOptionPane> invoiceErrors = pane -> {
            // Opens the nested error table through its HTML-labelled button before OK closes this
            // pane; keep(cells), the next answer, handles that nested dialog.
            Dialogs.find(pane, JButton.class, "<html><h3>Errors: 2</h3>").doClick();
            pane.setValue(JOptionPane.OK_OPTION);
        };
        List<String> shown = click(monitor, "CIS ERROR TRACK", invoiceErrors, keep(cells));
        assertTrue(shown.get(0).contains("3"));
        assertEquals("INVOICE COUNT: V03 V07", cells.get(1));
        click(monitor, "AUTHORITY LOGS", null, null, "5");
        JTable logs = Dialogs.lastFrame(TaskViewFrame.class).table;
        // Columns 7 to 10 of the first data row are joined by spaces and compared in one string.
        assertEquals("77 INVOICE 40 38", logs.getValueAt(1, 7) + " " + logs.getValueAt(1, 8) + " " + logs.getValueAt(1, 9) + " " + logs.getValueAt(1, 10));
        assertEquals("<invoice><no>1041</no></invoice>", logs.getValueAt(1, 11));
        click(monitor, "MORE DATA");
        assertTrue(Dialogs.lastFrame(ReportDashboard.class).isShowing());
        // Repeated on a second SDC so MORE DATA must open a dashboard for the monitor's own SDC,
        // not the one shown first.
        option("SDC010000004", "VIEW LAST REHEARSE");
        click(Dialogs.lastFrame(ErrorMonitorFrame.class), "MORE DATA");
        assertTrue(Dialogs.lastFrame(ReportDashboard.class).getTitle().contains("SDC010000004"));
    }

    @Test
    public void showTaskThenUpdateMarksItPerformed() throws Exception {
        // A range with no tasks; the fourth dialog text must be the empty-result message.
        assertEquals("NO TASK FOUND", option("SDC010000002", "SHOW TASK", "2020-01-01 00:00:00", "2020-01-31 23:59:59").get(3));
        option("SDC010000002", "SHOW TASK", null, null);
        JTable tasks = Dialogs.lastFrame(TaskViewFrame.class).table;
        assertEquals("3", column(tasks, 0));
        // Choosing UPDATE TASK on the clicked row gives exactly two dialogs, in this order.
        assertEquals("[TASK,   TASK UPDATED SUCCESSFULLY]", clickRow(tasks, 1, "UPDATE TASK").toString());
        option("SDC010000002", "SHOW TASK", null, null);
        // Reopening the list reads the task again; column 7 now shows its new state.
        assertEquals("PERFORMED", Dialogs.lastFrame(TaskViewFrame.class).table.getValueAt(1, 7));
    }

    @Test
    public void fetchByCmdShowsEachCodesPerformancesAndChecksumResults() throws Exception {
        for (String code : new String[] {"REHUSTLE", "PULL_RECEIPT_VCIS", "PUSH_RECEIPT_RRA", "PUSH_RECEIPT_ZDAY", "RECIEVE_RRA_PURCHASES",
            "RECIEVE_RRA_IMPORTS", "COMM_RRA_TRACK", "VSDC_VCIS_RECEIPT_CHECKSUM"}) {
            // Each code gets the same answers: the code, two nulls, then "5"; the code is the
            // assertion message, so a failure names the code.
            option("SDC010000001", "FETCH BY CMD", code, null, null, "5");
            TaskViewFrame frame = Dialogs.lastFrame(TaskViewFrame.class);
            assertTrue(frame.getTitle(), frame.getTitle().startsWith("CODE TASK --> " + code));
            assertEquals(code, "SDC010000001", frame.table.getValueAt(1, 0));
        }
        // After the loop the last frame is the checksum code's, so clicking its first row opens
        // the checksum results.
        clickRow(Dialogs.lastFrame(TaskViewFrame.class).table, 1);
        TaskViewFrame results = Dialogs.lastFrame(TaskViewFrame.class);
        assertEquals("CHECKSUM RESULTS", results.getTitle());
        assertEquals("2026-12-01 2026-12-03", column(results.table, 0));
        List<String> cells = new LinkedList<>();
        clickRow(results.table, 1, "VIEW ERRORS REFUND", keep(cells));
        clickRow(results.table, 1, "VIEW LIST INVOICE", keep(cells));
        // One kept line per menu choice, in click order.
        assertEquals("[REFUND COUNT: V03 V08, INCOMPLET: 1041 1042]", cells.toString());
    }

    @Test
    public void addTaskSendsTheFormAndShowTaskListsIt() throws Exception {
        option("SDC010000003", "ADD TASK", "CHECK_SDC_PARAM");
        NewTaskFrame form = Dialogs.lastFrame(NewTaskFrame.class);
        Consumer<JOptionPane> paramName = pane -> {
            Dialogs.find(pane, JTextField.class).setText("SLEEP_TIME");
            Dialogs.find(pane, JButton.class, "ADD PARAM NAME").doClick();
            pane.setValue(JOptionPane.OK_OPTION);
        };
        click(form, "ADD PARAM", paramName);
        // The form's checks run in order: a definition over 50 characters is refused first, then
        // an unparsable performing time, and only with both valid is the task sent.
        form.definitionField.setText("A DEFINITION LONGER THAN FIFTY CHARACTERS IS REFUSED BY THE FORM");
        assertEquals("[DEFINITION CAN NOT HAVE CHARACTERS GREATER THAN 50]", click(form, "ADD TASK").toString());
        form.definitionField.setText("CHECK SLEEP TIME");
        form.performingTimeField.setText("tomorrow");
        assertEquals("[VERIFY PERFORMING TIME]", click(form, "ADD TASK").toString());
        form.performingTimeField.setText("2026-12-18 08:00:00");
        assertEquals("[NEW TASK SENT SUCCESSFULLY FOR SDC010000003]", click(form, "ADD TASK").toString());
        option("SDC010000003", "SHOW TASK", null, null);
        JTable tasks = Dialogs.lastFrame(TaskViewFrame.class).table;
        // The new task is the first data row: column 1 holds its code and column 6 the XML built
        // from the SDC id and the parameter name added above.
        assertEquals("CHECK_SDC_PARAM <CHECK><SSN>SDC010000003</SSN><PARAMETER><NAME>SLEEP_TIME</NAME></PARAMETER></CHECK>", tasks.getValueAt(1, 1) + " " + tasks.getValueAt(1, 6));
    }

    @Test
    public void theInfo1DialogsOfSetParamAndChecksumFillTheField() throws Exception {
        // Added to this test's copy of the catalogue so ADD TASK offers the type.
        view.taskTypes.add(new TaskRequest("SET_SDC_PARAM"));
        option("SDC010000003", "ADD TASK", "SET_SDC_PARAM");
        NewTaskFrame form = Dialogs.lastFrame(NewTaskFrame.class);
        // The cast gives the lambda a functional target type; a bare lambda cannot be passed as a
        // varargs Object answer.
        click(form, "ADD PARAM", (Consumer<JOptionPane>) pane -> {
            Dialogs.find(pane, JTextField.class).setText("SLEEP_TIME");
            Dialogs.find(pane, JButton.class, "SET PARAM").doClick();
            pane.setValue(JOptionPane.OK_OPTION);
        });
        assertTrue(form.info1Field.getText(), form.info1Field.getText().startsWith("<SET><SSN>SDC010000003</SSN>"));
        option("SDC010000003", "ADD TASK", "VSDC_VCIS_RECEIPT_CHECKSUM");
        NewTaskFrame checksum = Dialogs.lastFrame(NewTaskFrame.class);
        click(checksum, "ADD DATE", (Consumer<JOptionPane>) pane -> {
            Dialogs.find(pane, JButton.class, "SET DATE").doClick();
            pane.setValue(JOptionPane.OK_OPTION);
        });
        assertTrue(checksum.info1Field.getText(), checksum.info1Field.getText().startsWith("<DAYS><DAY>"));
    }

    static JButton tile(ReportDashboard dashboard, int row, int column) {
        try {
            // The private buttons grid is read by reflection and indexed row first, then column;
            // reflection failures become an unchecked exception so the helper fits inside lambdas.
            java.lang.reflect.Field tiles = ReportDashboard.class.getDeclaredField("buttons");
            tiles.setAccessible(true);
            return ((JButton[][]) tiles.get(dashboard))[row][column];
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void dashboardByVersionAndItsTiles() throws Exception {
        // Refreshed first so the dashboard counts reflect the current data.
        view.refreshData();
        // The listener is called directly, with no event.
        Dialogs.run(() -> new OpenReportListener(view).actionPerformed(null), "ALL");
        ReportDashboard all = Dialogs.lastFrame(ReportDashboard.class);
        Dialogs.run(() -> tile(all, 0, 0).doClick(), "ALL");
        assertEquals(8, Dialogs.lastFrame(TaskViewFrame.class).table.getRowCount());
        Dialogs.run(() -> tile(all, 4, 2).doClick(), "REHUSTLES");
        assertTrue(Dialogs.lastFrame(TaskViewFrame.class).getTitle().startsWith("SDC INFO"));
        List<String> cells = new LinkedList<>();
        Consumer<JOptionPane> statusRow = pane -> {
            JTable statuses = Dialogs.find(pane, JTable.class);
            cells.add(column(statuses, 0));
            statuses.setRowSelectionInterval(1, 1);
            // Selects and clicks row 1 of the status table at x = 2; cells gets that table's
            // column 0 first, then keep adds the next dialog's line.
            statuses.dispatchEvent(new MouseEvent(statuses, MouseEvent.MOUSE_CLICKED, 0, 0, 2, statuses.getCellRect(1, 0, true).y + 2, 1, false));
            pane.setValue(JOptionPane.OK_OPTION);
        };
        Dialogs.run(() -> tile(all, 6, 2).doClick(), statusRow, keep(cells));
        assertTrue(cells.toString(), cells.get(1).contains("SDC010000001"));
        Dialogs.run(() -> new OpenReportListener(view).actionPerformed(null), "BY ONE VERSION", "VSDC R. 6.4.2");
        // Choosing one version must give a title counting one version and tiles that name it.
        assertTrue(Dialogs.lastFrame(ReportDashboard.class).getTitle(), Dialogs.lastFrame(ReportDashboard.class).getTitle().contains("Vers: 1"));
        assertTrue(tile(Dialogs.lastFrame(ReportDashboard.class), 4, 2).getText().contains("VSDC R. 6.4.2"));
        Consumer<JOptionPane> tickAll = pane -> {
            // Ticks every component beside the first checkbox found; each one is cast to
            // JCheckBox, so any other sibling would throw.
            for (java.awt.Component box : Dialogs.find(pane, JCheckBox.class).getParent().getComponents()) {
                ((JCheckBox) box).setSelected(true);
            }
            pane.setValue(JOptionPane.OK_OPTION);
        };
        Dialogs.run(() -> new OpenReportListener(view).actionPerformed(null), "BY SELECTED VERSION", tickAll);
        assertTrue(Dialogs.lastFrame(ReportDashboard.class).getTitle(), Dialogs.lastFrame(ReportDashboard.class).getTitle().contains("Vers: 2"));
    }

    @Test
    public void assignAndDisallowChangeTheMembersSdcsButNotTheViewersIndex() throws Exception {
        // The answer selects the staff member whose SDCs are edited.
        Dialogs.run(() -> view.handleStaffAction("ASSIGN SDC"), "INGABIRE ALICE");
        SdcAssignFrame assign = Dialogs.lastFrame(SdcAssignFrame.class);
        // The member holds two SDCs before anything is moved.
        assertEquals(2, assign.assigned.size());
        Dialogs.run(() -> {
            assign.filterSdcs("REMERA PHARMACY");
            assign.availableList.setSelectedIndex(0);
        });
        // Filtering by name must leave exactly one available SDC.
        assertEquals(1, assign.availableList.getModel().getSize());
        click(assign, "ADD SDC >>> ", JOptionPane.YES_OPTION);
        assertEquals("[ASSIGNING 3 TO INGABIRE ALICE, 3 SUCCESSFULLY ASSIGNED TO INGABIRE ALICE]",
                Dialogs.run(() -> assign.toggleButton.doClick(), JOptionPane.YES_OPTION).toString());
        assertEquals(3, ToshibaApi.getSdcCredentials("U002").size());
        // The admin view's rehustle index keeps all eight SDCs after assigning to another member.
        assertEquals(8, ToshibaEagleView.rehustleIndex.size());

        Dialogs.run(() -> view.handleStaffAction("DISALLOW SDC"), "INGABIRE ALICE");
        SdcAssignFrame disallow = Dialogs.lastFrame(SdcAssignFrame.class);
        // Filter and selection run as separate actions; removing the SDC brings the member back to
        // two.
        Dialogs.run(() -> disallow.filterSdcs("REMERA"));
        Dialogs.run(() -> disallow.availableList.setSelectedIndex(0));
        click(disallow, "ADD SDC >>> ", JOptionPane.YES_OPTION);
        assertEquals("1 SUCCESSFULLY REMOVED FROM INGABIRE ALICE", Dialogs.run(() -> disallow.toggleButton.doClick(), JOptionPane.YES_OPTION).get(1));
        assertEquals(2, ToshibaApi.getSdcCredentials("U002").size());
        // After a refresh the viewer's own bands are unchanged: one green SDC and one inactive.
        view.refreshData();
        assertEquals("SDC010000001", ToshibaEagleViewTest.ids(view.greenSdcs));
        assertEquals(1, view.inactiveSdcs.size());
    }

    @Test
    public void aUserWithoutTheRightIsNotAuthorised() throws Exception {
        // currentUser is static, so it is swapped for a user without the right and restored in
        // finally, keeping later tests as admin even when the assertion fails.
        UserSession admin = ToshibaEagleView.currentUser;
        ToshibaEagleView.currentUser = ToshibaApi.getUserInfo("viewer", "viewer123");
        try {
            assertTrue(Dialogs.run(() -> view.handleStaffAction("ASSIGN SDC")).get(0).startsWith("NOT AUTHORISED"));
        } finally {
            ToshibaEagleView.currentUser = admin;
        }
    }

    @Test
    public void viewStaffTotalsEachMembersSdcsOnceOnEveryClick() throws Exception {
        // Loads the staff status twice and compares names and totals, so a second load must not
        // add counts onto the first.
        String[] totals = new String[2];
        for (int i = 0; i < 2; i++) {
            view.loadStaffStatus();
            TaskViewFrame staff = Dialogs.lastFrame(TaskViewFrame.class);
            assertEquals("ALL STAFF SDC STATUS", staff.getTitle());
            totals[i] = column(staff.table, 0) + " / " + column(staff.table, 2);
        }
        assertEquals(totals[0], totals[1]);
        // The totals must also not be all zero.
        assertNotEquals("MUGISHA ERIC INGABIRE ALICE / 0 0", totals[0]);
    }

    @Test
    public void recentRehustleListsTheSdcsOfTheHoursAsked() throws Exception {
        // "HOURS" picks the unit and "3" the count, which the title echoes.
        Dialogs.run(() -> new RecentRehustleListener(view).actionPerformed(null), "HOURS", "3");
        TaskViewFrame recent = Dialogs.lastFrame(TaskViewFrame.class);
        assertEquals("RECENT REHUSTLE PERFORMED IN 3 HOURS", recent.getTitle());
        assertEquals("SDC010000001 SDC010000002", column(recent.table, 0));
    }
}
