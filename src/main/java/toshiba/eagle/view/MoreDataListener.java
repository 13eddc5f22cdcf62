/*
 * Opens a ReportDashboard for the frame's session, building a new instance on every click.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final  class MoreDataListener implements ActionListener{
	private ErrorMonitorFrame frame;
	MoreDataListener(ErrorMonitorFrame frame){
		this.frame=frame;
	}
	@Override
	public final void actionPerformed(ActionEvent ae) {
		new ReportDashboard(frame.session);
		
	}

}
