/*
 * Starts the view's load worker only when the current user holds the CHECK_STAFF_PERFORMANCE
 * authorisation; otherwise the click does nothing here.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 final class StaffPerformanceListener implements ActionListener
{
	private ToshibaEagleView view;
	StaffPerformanceListener( ToshibaEagleView view )
	{
		this.view = view;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ae)
	{
		if(ToshibaEagleView.isAuthorised(ToshibaEagleView.currentUser, "CHECK_STAFF_PERFORMANCE"))
	    {
			view.startLoadWorker();
	    }
	}//end actionPerformed
}//end class StaffPerformanceListener  implements ActionListener
