/*
 * Each click opens a new ReportDashboard built from the view's rehustles and zdayReports fields as
 * they are at that moment.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 final class OpenReportListener implements ActionListener
{
	private ToshibaEagleView view;
	OpenReportListener( ToshibaEagleView view )
	{
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent ae)
	{
		new ReportDashboard(view.rehustles, view.zdayReports);
	}//end actionPerformed
}//end class OpenReportListener  implements ActionListener
