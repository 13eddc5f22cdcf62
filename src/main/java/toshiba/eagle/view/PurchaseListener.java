package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final  class PurchaseListener implements ActionListener{
	private SdcActivity activity;
	PurchaseListener(ErrorMonitorFrame frame,SdcActivity activity){
		this.activity=activity;
	}
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// The PURCHASE table lists deliveryRehustle entries, and a click does nothing when there
		// are none.
		if(activity.deliveryRehustle.entries.size()>0)
		ToshibaEagleView.showErrorTable("PURCHASE", activity.deliveryRehustle.entries);
		
	}
	
}
