/*
 * Shows a modal login dialog that asks for an ID and a password and leaves the outcome to
 * LoginButtonListener. The constructor wraps the two input fields in a JOptionPane and adds LOGIN
 * and CANCEL buttons. Each button's listener holds this object so it can read the fields when
 * pressed, and the constructor waits in the dialog until it closes.
 */
package toshiba.client;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import toshiba.eagle.view.ToshibaEagleView;

public class Login {

    JTextField usernameField = new JTextField();
    JPasswordField passwordField = new JPasswordField();
    private static JButton loginButton, cancelButton;

    Login() {

        JComponent[] inputs = new JComponent[]{
            new JLabel("ID:"),
            usernameField,
            new JLabel("Password:"),
            passwordField
        };

        JOptionPane pane = new JOptionPane();
        pane.setMessage(inputs);
        pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        pane.setIcon(ToshibaEagleView.logo);

        loginButton = createButton(pane, "LOGIN");
        cancelButton = createButton(pane, "CANCEL");
        // Options are shown left to right in array order, so CANCEL appears before LOGIN.
        pane.setOptions(new Object[]{cancelButton, loginButton});

        JDialog dialog = pane.createDialog(null, "Login to Ishyiga TOSHIBA CLIENT");
        // A dialog from createDialog is modal, so this call blocks until a button sets the pane's
        // value or the close control hides the dialog.
        dialog.setVisible(true);
        dialog.dispose();

    }

    private JButton
            createButton(final JOptionPane pane, final String command) {

        final JButton button = new JButton(command);
        button.addActionListener(new LoginButtonListener(this, pane, button));
        // The colour is chosen from the label text, so a button made with any other command keeps
        // the default background.
        if (button.getText().equals("LOGIN")) {
            button.setBackground(Color.GREEN);
        }
        if (button.getText().equals("CANCEL")) {
            button.setBackground(Color.ORANGE);
        }
        return button;
    }

    public static void main(String[] args) {
        System.out.println("1111111");
        new Login();
    }
}
