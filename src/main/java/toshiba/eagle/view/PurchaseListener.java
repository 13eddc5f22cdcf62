/*
 * Opens the PURCHASE error table from the captured report's deliveryRehustle when it holds at
 * least one error; with none, a click does nothing.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final  class PurchaseListener implements ActionListener{
	private SdcTaskReport activity;
	PurchaseListener(ErrorMonitorFrame frame,SdcTaskReport activity){
		this.activity=activity;
	}
	@Override
	public final void actionPerformed(ActionEvent ae) {
		if(activity.deliveryRehustle.errors.size()>0)
		ToshibaEagleView.showErrorTable("PURCHASE", activity.deliveryRehustle.errors);
		
	}
	
}
