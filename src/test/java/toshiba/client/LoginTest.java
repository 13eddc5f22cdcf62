/*
 * Checks that the client login dialog is disposed both when its window is closed and when an
 * account without client access logs in. login passes a Consumer to Dialogs.run, so the action
 * runs on the event thread once the pane is showing, and every dialog it opens afterwards is
 * answered with OK.
 */
package toshiba.client;

import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.ClassRule;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.StandIn;

public class LoginTest {

    @ClassRule
    public static StandIn backend = new StandIn();

    /** Opens the login dialog, does the action on its pane, answers what follows with OK, and gives the dialog. */
    static Window login(Consumer<JOptionPane> action) throws Exception {
        Window[] dialog = {null};
        Dialogs.run(Login::new, (Consumer<JOptionPane>) pane -> {
            dialog[0] = SwingUtilities.getWindowAncestor(pane);
            action.accept(pane);
        });
        return dialog[0];
    }

    @Test
    public void theDialogIsDisposedWhenClosedOrWhenTheAccountHasNoClientAccess() throws Exception {
        Window closed = login(pane -> {
            Window window = SwingUtilities.getWindowAncestor(pane);
            // WINDOW_CLOSING acts as the user closing the dialog; isDisplayable being false
            // afterwards shows it was disposed, not only hidden.
            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        });
        assertFalse(closed.isDisplayable());
        Window refused = login(pane -> {
            // The billing account has no client access, so LOGIN is expected to refuse it and
            // dispose the dialog.
            Dialogs.find(pane, JTextField.class).setText("billing");
            Dialogs.find(pane, JPasswordField.class).setText("billing123");
            Dialogs.find(pane, AbstractButton.class, "LOGIN").doClick();
        });
        assertFalse(refused.isDisplayable());
    }
}
