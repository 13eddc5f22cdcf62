/*
 * Handles the login dialog's buttons: the button's text becomes the option pane's value, LOGIN
 * checks the credentials through ToshibaApi and opens the main view, and CANCEL ends the program.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import toshiba.service.ToshibaApi;

 final class LoginButtonListener implements ActionListener
{
	private JOptionPane pane;
	private JButton button;

	LoginButtonListener(JOptionPane pane, JButton button)
	{
		this.pane   = pane;
		this.button = button;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		pane.setValue(button.getText());
		System.out.println(button.getText());
		if(button.getText().equals("LOGIN"))
		{
			String username = ToshibaEagleView.usernameField.getText().trim();
			String password = ToshibaEagleView.passwordField.getText().trim();
			
			System.out.println(" username "+username);
			
			// A blank username or password, after trimming, ends the process with status 1 rather
			// than asking again; a failed lookup below does the same.
			if(username==null || username.equals("") 
					|| password == null || password.equals(""))
			{
				JOptionPane.showMessageDialog(null,"username can not be empty or null");
				System.exit(1);
			}
			
			else
			{
				UserSession user;
				// A non-null session from ToshibaApi.getUserInfo opens the main view with it.
				if((user = ToshibaApi.getUserInfo(username, password))!=null)
					new ToshibaEagleView(user);
				else
				{
					JOptionPane.showMessageDialog(null,"INCORECT USERNAME OR PASSWORD");
					System.exit(1);
				}
			}
		}
		if(button.getText().equals("CANCEL"))
		{
			System.exit(1);
		}
	}
}//end class LoginButtonListener implements ActionListener
