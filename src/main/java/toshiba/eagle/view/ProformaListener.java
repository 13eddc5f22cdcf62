package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProformaListener implements ActionListener{
	private SdcActivity activity;
	ProformaListener(ErrorMonitorFrame frame,SdcActivity activity){
		this.activity=activity;
	}
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// A click with no proforma entries does nothing; the table opens only when there is at
		// least one entry.
		if((activity.proformaRehustle.entries.size()>0))
			ToshibaEagleView.showErrorTable("PROFORMA", activity.proformaRehustle.entries);
		
	}
	
}
