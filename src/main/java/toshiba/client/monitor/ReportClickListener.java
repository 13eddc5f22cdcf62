package toshiba.client.monitor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import toshiba.client.model.UserInfo;

 /**
  * A click on a staff row opens the month report of the employee whose ID is in column 0. The
  * header row and IDs that are not in the frame's lookup do nothing.
  */
 final class ReportClickListener extends MouseAdapter
{
	private ScanReportFrame frame;

	ReportClickListener(ScanReportFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public final void mouseClicked(MouseEvent e)
	{
		JTable table = (JTable) e.getSource();
		int row = table.rowAtPoint(e.getPoint());
		UserInfo user = row > 0 ? (UserInfo) frame.lookup.get(table.getModel().getValueAt(row, 0)) : null;
		if (user != null)
			frame.showReport(user);
	}
}
