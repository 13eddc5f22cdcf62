/*
 * Runs the view's loadStaffStatus off the event thread after logging the size of the staff list;
 * its result is always null.
 */
package toshiba.eagle.view;

import javax.swing.SwingWorker;

 final class StaffPerformanceWorker extends SwingWorker
{
	private ToshibaEagleView view;
	StaffPerformanceWorker( ToshibaEagleView view)
	{
		this.view = view;
	}
	@Override
	protected final Object doInBackground() {
		StaffPerformanceWorker exvent = this;
		System.out.println(" check staff performance ... "+exvent.view.staffList.size());
				exvent.view.loadStaffStatus();
		return null;
	}//end function
}//end class StaffPerformanceWorker extends SwingWorker
