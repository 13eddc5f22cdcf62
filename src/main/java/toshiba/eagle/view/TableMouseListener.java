package toshiba.eagle.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import app.sync.SyncResponse;

 /**
  * A click on a row below the header row (row 0 repeats the column names). On a task frame it opens
  * what the frame's rows hold: a checksum or Z report performance, a checksum result, or a task to
  * update; other frames do nothing. On the heartbeat report it shows the message interface for the
  * row's SDC: the first click opens it on its port, and later clicks point that one at their row.
  */
 final class TableMouseListener extends MouseAdapter
{
	private TaskViewFrame frame;
	private showJTableHB report;
	private static MessageSenderSocketInterface messages;

	TableMouseListener(TaskViewFrame frame)
	{
		this.frame = frame;
	}

	TableMouseListener(showJTableHB report)
	{
		this.report = report;
	}

	@Override
	public final void mouseClicked(MouseEvent e)
	{
		int row = ((JTable) e.getSource()).rowAtPoint(e.getPoint()) - 1;
		if (row < 0)
			return;
		if (report != null) {
			SdcConfig sdc = (SdcConfig) report.heartbeats.get(row);
			if (messages == null)
				messages = new MessageSenderSocketInterface(sdc.sleepTimeMin, "", sdc);
			messages.group = sdc;
			messages.setVisible(true);
		} else if (frame.hasTaskPerf) {
			TaskViewFrame.showInvoiceOptions((SyncResponse) frame.taskPerf.checksums.get(row));
		} else if (frame.hasExtraItems) {
			frame.updateTask((TaskRequest) frame.extraItems.get(row));
		} else if (row < frame.items.size()) {
			SdcTaskReport performance = (SdcTaskReport) frame.items.get(row);
			if (performance.codeTask.equals("VSDC_VCIS_RECEIPT_CHECKSUM"))
				TaskViewFrame.showChecksums(performance);
			else if (performance.codeTask.equals("PUSH_RECEIPT_ZDAY"))
				TaskViewFrame.showTaskOptions(performance);
		}
	}
}
