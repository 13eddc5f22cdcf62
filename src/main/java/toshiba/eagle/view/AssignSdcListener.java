/*
 * Asks through an option dialog, with ASSIGN SDC preselected, whether to assign or disallow an
 * SDC, and passes the chosen label to the view's handleStaffAction; closing the dialog returns
 * null and does nothing.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

 final class AssignSdcListener implements ActionListener
{
	private ToshibaEagleView view;
	
	AssignSdcListener(ToshibaEagleView view)
	{
		this.view = view;
	}
	@Override
	public final void actionPerformed(ActionEvent ae)
	{
		String ch = (String)JOptionPane.showInputDialog(null,
                "OPTIONS",
                "OPTIONS",
                JOptionPane.QUESTION_MESSAGE,
                ToshibaEagleView.logo,
                new String[]{"ASSIGN SDC","DISALLOW SDC"},
                "ASSIGN SDC");       

		if ((ch != null)) 
		{
			view.handleStaffAction(ch);
		}
				
	}//end actionPerformed
}//end class AssignSdcListener  implements ActionListener
