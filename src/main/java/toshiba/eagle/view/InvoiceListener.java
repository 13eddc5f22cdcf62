/*
 * Opens the INVOICE error table for one captured task report when its invoiceRehustle holds at
 * least one error; with none, a click does nothing.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class  InvoiceListener implements ActionListener{
	private SdcTaskReport  activity;
	InvoiceListener(ErrorMonitorFrame frame,SdcTaskReport activity){
		this.activity=activity;
	}
	@Override
	public final void actionPerformed(ActionEvent ae) {
		if(activity.invoiceRehustle.errors.size()>0)
				ToshibaEagleView.showErrorTable("INVOICE", activity.invoiceRehustle.errors);
		}

}
