/*
 * Opens the PROFORMA error table for one captured task report when its proformaRehustle holds at
 * least one error; with none, a click does nothing.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProformaListener implements ActionListener{
	private SdcTaskReport activity;
	ProformaListener(ErrorMonitorFrame frame,SdcTaskReport activity){
		this.activity=activity;
	}
	@Override
	public final void actionPerformed(ActionEvent ae) {
		if((activity.proformaRehustle.errors.size()>0))
			ToshibaEagleView.showErrorTable("PROFORMA", activity.proformaRehustle.errors);
		
	}
	
}
