/*
 * Opens the frame's error summary for the first entry of session.rehustles when that report flags
 * a CIS error, and otherwise shows a notice.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final  class CisErrorListener implements ActionListener{
	private ErrorMonitorFrame frame;
	CisErrorListener(ErrorMonitorFrame frame){
		this.frame=frame;
	}
	@Override
	public final void actionPerformed(ActionEvent ae) {
		SdcTaskReport lastRehustle=null;
		// The assignment inside the test keeps the fetched report for the summary call.
		if((lastRehustle=(SdcTaskReport)frame.session.rehustles.getFirst()).hasCisError)
			frame.showErrorSummary(frame.session, lastRehustle);
		else
			JOptionPane.showMessageDialog(null, "NO CIS ERROR TRACK AVAILABLE");
		
	}
	
}
