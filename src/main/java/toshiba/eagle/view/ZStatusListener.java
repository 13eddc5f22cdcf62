/*
 * Shows the task options for the zdayReport of the first entry in session.rehustles. A separate
 * notice appears when that report has no zdayReport or its zdayStates list is empty.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final  class ZStatusListener implements ActionListener{
	private ErrorMonitorFrame frame;
	ZStatusListener(ErrorMonitorFrame frame){
		this.frame=frame;
	}
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// The null check comes first so the zdayStates lookup never runs on a missing zdayReport.
		if((((SdcTaskReport)frame.session.rehustles.getFirst()).zdayReport!=null))
			if((((SdcTaskReport)frame.session.rehustles.getFirst()).zdayReport.zdayStates.size()>0))
				TaskViewFrame.showTaskOptions((((SdcTaskReport)frame.session.rehustles.getFirst()).zdayReport));
			else
				JOptionPane.showMessageDialog(null, "NO Z STATES FOUND","ATTENTION",JOptionPane.WARNING_MESSAGE);
		else
			JOptionPane.showMessageDialog(null, "NO ZDAY CHECK PERFORMED");
		
	}
	
}
