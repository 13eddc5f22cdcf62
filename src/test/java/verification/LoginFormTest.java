/*
 * Drives LoginForm with field values set by reflection and checks the welcome or refusal texts it
 * shows, backed by the backend class rule. A user row is copied with XML-special characters in its
 * credentials, and the backend URL is pointed away and restored to test a failed connection.
 */
package verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.StandIn;

public class LoginFormTest {

    @ClassRule
    public static StandIn backend = new StandIn();

    @After
    public void closeWindows() throws Exception {
        Dialogs.closeAll();
    }

    static List<String> login(String user, String pass, String tin, String branch) throws Exception {
        return Dialogs.run(() -> {
            LoginForm form = new LoginForm();
            // Registered as the current instance before login runs.
            LoginForm.instance = form;
            try {
                // Fills each private text field by name; reflection failures become an unchecked
                // exception inside the lambda.
                for (String[] f : new String[][] {{"usernameField", user}, {"passwordField", pass}, {"tinField", tin}, {"branchField", branch}}) {
                    java.lang.reflect.Field field = LoginForm.class.getDeclaredField(f[0]);
                    field.setAccessible(true);
                    ((JTextField) field.get(form)).setText(f[1]);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            form.performLogin();
        });
    }

    @Test
    public void goodCredentialsWelcomeTheUserAndOpenTheMainWindow() throws Exception {
        List<String> shown = login("kalisa", "kalisa123", "C0012345678", "00");
        assertEquals("welcome KALISA JEAN, have a fruitful verification", shown.get(0));
        boolean mainOpen = false;
        for (Frame f : Frame.getFrames()) {
            mainOpen |= f instanceof MainVerification && f.isShowing();
        }
        assertTrue(mainOpen);
        // Copies the user's row under a new username and password containing "&", "<" and ">", so
        // logging in with them must carry those characters intact.
        Map<String, String> markup = new LinkedHashMap<>(backend.backend.find("VERIFIER_USER", "USERNAME", "kalisa"));
        markup.put("PASSWORD", "<kalisa&123>");
        markup.put("USERNAME", "kalisa&co");
        backend.backend.table("VERIFIER_USER").add(markup);
        assertEquals("welcome KALISA JEAN, have a fruitful verification", login("kalisa&co", "<kalisa&123>", "C0012345678", "00").get(0));
    }

    @Test
    public void wrongCredentialsShowTheServersReason() throws Exception {
        assertEquals("[Invalid credentials(WRONG USERNAME OR PASSWORD).]", login("kalisa", "nope", "C0012345678", "00").toString());
    }

    @Test
    public void backendDownIsARefusalNotACrash() throws Exception {
        System.setProperty("backend.url", "http://127.0.0.1:9");
        try {
            // With no reply the refusal shows empty parentheses, and no exception escapes.
            assertEquals("[Invalid credentials().]", login("kalisa", "kalisa123", "C0012345678", "00").toString());
        } finally {
            System.setProperty("backend.url", backend.url());
        }
    }
}
