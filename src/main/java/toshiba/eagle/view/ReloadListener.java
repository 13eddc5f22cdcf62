/*
 * Each click makes the view reload its heartbeat file through loadHeartbeatFile, on the event
 * thread.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 final class ReloadListener implements ActionListener
{
	private ToshibaEagleView view;
	
	ReloadListener(ToshibaEagleView view)
	{
		this.view = view;
	}
	@Override
	public final void actionPerformed(ActionEvent ae)
	{
		view.loadHeartbeatFile();
	}//end actionPerformed
}//end class ReloadListener  implements ActionListener
