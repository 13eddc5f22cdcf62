/*
 * Opens the REFUND error table for one captured task report when its refundRehustle holds at least
 * one error; with none, a click does nothing.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final  class RefundListener implements ActionListener{
	private SdcTaskReport activity;
	RefundListener(ErrorMonitorFrame frame,SdcTaskReport activity){
		this.activity=activity;
	}
	@Override
	public final void actionPerformed(ActionEvent ae) {
		if(activity.refundRehustle.errors.size()>0){
		ToshibaEagleView.showErrorTable("REFUND", activity.refundRehustle.errors);
		}
	}
}
