/*
 * After a yes to the confirmation, starts a RefreshTask on a new thread so the refresh does not
 * hold the event thread; view is package-visible because RefreshTask reads it.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

 final class RefreshConfirmListener implements ActionListener
{
	final ToshibaEagleView view;
	
	RefreshConfirmListener(ToshibaEagleView view)
	{
		this.view = view;
	}
	@Override
	public final void actionPerformed(ActionEvent ae)
	{
		int selectedOption = JOptionPane.showConfirmDialog(null, "REFRESH TOSHIBA", "", JOptionPane.YES_NO_OPTION ); 
	      if (selectedOption == JOptionPane.YES_OPTION) 
	      {
				Thread t = new Thread(new RefreshTask( this ));
				t.start();
	      }
	}//end actionPerformed
	

}//end class RefreshConfirmListener implements ActionListener
