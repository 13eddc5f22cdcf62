/*
 * Handles both login dialog buttons by first recording the pressed label as the pane's value. For
 * LOGIN it reads the trimmed fields, asks ToshibaApi.getClientAccount for an AccessRights and
 * opens ClientMonitorFrame with it. An empty field, a refused account or CANCEL ends the process
 * with status 1.
 */
package toshiba.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import toshiba.service.ToshibaApi;
import toshiba.client.access.AccessRights;
import toshiba.client.monitor.ClientMonitorFrame;

final class LoginButtonListener implements ActionListener {

    private JOptionPane pane;
    private JButton button;
    private Login login;

    LoginButtonListener(Login login, JOptionPane pane, JButton button) {
        this.login = login;
        this.pane = pane;
        this.button = button;
    }

    @Override
    final public void actionPerformed(ActionEvent e) {
        // Setting the value first lets the dialog built by createDialog close, whichever branch
        // follows.
        pane.setValue(button.getText());
        System.out.println(button.getText());
        if (button.getText().equals("LOGIN")) {

            String username = login.usernameField.getText().trim();
            String password = login.passwordField.getText().trim();
            System.out.println(" username " + username + "\n password: ****");
            if (username == null || username.equals("") || password == null || password.equals("")) {
                JOptionPane.showMessageDialog(null,
                        "user id can not be empty or null");
                System.exit(1);
            } else {
                //validate user credentials
                AccessRights access;
                // A null result means the credentials were refused; any non-null AccessRights is
                // passed on as is, and the frame itself checks for the CLIENT function.
                if ((access = ToshibaApi.getClientAccount(username, password)) != null) {
                    new ClientMonitorFrame(access);
                } else {
                    JOptionPane.showMessageDialog(null,
                            "INCORECT USERNAME OR PASSWORD");
                    System.exit(1);
                }
            }
        }
        if (button.getText().equals("CANCEL")) {
            System.exit(1);
        }

    }
}
