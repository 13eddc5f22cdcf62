/*
 * Logs in as admin against the backend class rule, opens the main window once and checks colour
 * banding, searches, the band buttons and the heartbeat report. loggedIn is also used by
 * SdcOptionsTest to get a window whose first refresh has finished. Private fields such as search
 * fields and band buttons are reached by reflection, and the backend URL is pointed away and
 * restored in finally to test a failed connection.
 */
package toshiba.eagle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.util.LinkedList;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.StandIn;
import toshiba.service.ToshibaApi;

public class ToshibaEagleViewTest {

    @ClassRule
    public static StandIn backend = new StandIn();
    static UserSession user;
    static ToshibaEagleView view;

    @BeforeClass
    public static void open() throws Exception {
        user = ToshibaApi.getUserInfo("admin", "admin123");
        view = loggedIn(user);
    }

    /** Opens the main window as the login does and waits for the first refresh of the grid. */
    static ToshibaEagleView loggedIn(UserSession user) throws Exception {
        // A one-element array lets the lambda hand back the window it creates.
        ToshibaEagleView[] opened = {null};
        Dialogs.run(() -> opened[0] = new ToshibaEagleView(user));
        // Polls up to 100 times at 100 ms, about ten seconds, until inactiveCount is nonzero, the
        // sign that the first refresh ran; if it never is, the window is returned anyway and later
        // assertions fail.
        for (int i = 0; i < 100 && opened[0].inactiveCount == 0; i++) {
            Thread.sleep(100);
        }
        return opened[0];
    }

    @AfterClass
    public static void close() throws Exception {
        Dialogs.closeAll();
    }

    /**
     * Joins the SDC ids by single spaces, in list order.
     */
    static String ids(LinkedList sdcs) {
        StringBuilder ids = new StringBuilder();
        for (Object sdc : sdcs) {
            ids.append(((SdcConfig) sdc).sdcId).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void loginOpensTheUsersWindowAndWrongCredentialsGetNoUser() {
        assertTrue(view.getTitle(), view.getTitle().contains("MUGISHA ERIC"));
        // A wrong password yields a null user, not an exception.
        assertNull(ToshibaApi.getUserInfo("admin", "wrong"));
    }

    @Test
    public void eachSdcIsColouredByTheAgeOfItsLastRehustle() {
        // Eight SDCs, one per band; each band is compared as its exact id list.
        assertEquals(8, ToshibaEagleView.sdcs.size());
        assertEquals("SDC010000001", ids(view.greenSdcs));
        assertEquals("SDC010000002", ids(view.lightYellowSdcs));
        assertEquals("SDC010000003", ids(view.yellowSdcs));
        assertEquals("SDC010000004", ids(view.orangeSdcs));
        assertEquals("SDC010000005", ids(view.blueSdcs));
        assertEquals("SDC010000006", ids(view.pinkSdcs));
        assertEquals("SDC010000007", ids(view.redSdcs));
        assertEquals("SDC010000008", ids(view.inactiveSdcs));
        // A button's colour is read through the index shared by sdcs and sdcButtons.
        assertEquals(Color.GREEN, view.sdcButtons[ToshibaEagleView.sdcs.indexOf(view.greenSdcs.getFirst())].getBackground());
        assertEquals(Color.LIGHT_GRAY, view.sdcButtons[ToshibaEagleView.sdcs.indexOf(view.inactiveSdcs.getFirst())].getBackground());
    }

    @Test
    public void searchByNameAndByTinOrSdcId() throws Exception {
        // The search fields are static, hence get(null) below.
        java.lang.reflect.Field name = ToshibaEagleView.class.getDeclaredField("nameSearchField");
        java.lang.reflect.Field tin = ToshibaEagleView.class.getDeclaredField("tinSearchField");
        name.setAccessible(true);
        tin.setAccessible(true);
        Dialogs.run(() -> {
            try {
                ((JTextField) name.get(null)).setText("kigali fresh");
                view.searchByName();
                // A name search must leave exactly one button across the three size panels.
                assertEquals(1, view.largePanel.getComponentCount() + view.mediumPanel.getComponentCount() + view.smallPanel.getComponentCount());
                ((JTextField) tin.get(null)).setText("SDC010000005");
                view.searchByTin();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(view.getTitle(), view.getTitle().endsWith("SEARCH BY TIN/SSN SDC010000005 RESULTS (1)"));
    }

    /** The SDC ids of the table that the monitor's button of that field opens. */
    static String shown(String button) throws Exception {
        java.lang.reflect.Field field = ToshibaEagleView.class.getDeclaredField(button);
        field.setAccessible(true);
        Dialogs.run(((JButton) field.get(view))::doClick);
        JTable table = Dialogs.lastFrame(TaskViewFrame.class).table;
        StringBuilder ids = new StringBuilder();
        // Starts at row 1, skipping row 0 as elsewhere in these tests.
        for (int row = 1; row < table.getRowCount(); row++) {
            ids.append(table.getValueAt(row, 0)).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void viewAndEachBandButtonShowTheirSdcs() throws Exception {
        // The view button lists every SDC in the order of sdcs.
        assertEquals(ids(ToshibaEagleView.sdcs), shown("viewButton"));
        assertEquals("SDC010000007", shown("redButton"));
        assertEquals("SDC010000001", shown("greenButton"));
        assertEquals("SDC010000002", shown("lightYellowButton"));
        assertEquals("SDC010000003", shown("yellowButton"));
        assertEquals("SDC010000008", shown("notWorkingButton"));
        assertEquals("SDC010000005", shown("blueButton"));
        assertEquals("SDC010000004", shown("orangeButton"));
        assertEquals("SDC010000006", shown("pinkButton"));
    }

    @Test
    public void dalviriaActivitiesReportsTheBackendsHeartbeats() throws Exception {
        Dialogs.run(view::loadHeartbeatFile, "40");
        showJTableHB report = Dialogs.lastFrame(showJTableHB.class);
        // SDCs 1 to 3 each get their own row and SDCs 4 to 7 the combined one; SDC 8 must have no
        // row.
        StringBuilder expected = new StringBuilder("SDC010000001 CALL CLEAR\nSDC010000002 NO ACTION CLEAR\nSDC010000003 VISIT DALVIRIA\n");
        for (int sdc = 4; sdc <= 7; sdc++) {
            expected.append("SDC01000000" + sdc + " VISIT BEAT and DALVIRIA\n");
        }
        assertEquals(expected.toString(), HeartbeatReportTest.rows(report));
    }

    @Test
    public void withNoReplyTheChosenFileIsReadAndCancelOpensNothing() throws Exception {
        // Points the backend URL away from the rule's backend; the finally block restores it so
        // later tests reach the backend again.
        System.setProperty("backend.url", "http://127.0.0.1:9");
        try {
            showJTableHB before = Dialogs.lastFrame(showJTableHB.class);
            // With no answers the file choice is cancelled, so the last report frame must be the
            // same object as before.
            Dialogs.run(view::loadHeartbeatFile);
            assertEquals(before, Dialogs.lastFrame(showJTableHB.class));
            // The shipped file path and "40" answer the chooser and prompt; the report read from
            // that file has three rows.
            Dialogs.run(view::loadHeartbeatFile, HeartbeatReportTest.SHIPPED, "40");
            assertEquals(3, Dialogs.lastFrame(showJTableHB.class).table.getRowCount());
        } finally {
            System.setProperty("backend.url", backend.url());
        }
    }
}
