package toshiba.eagle.view;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

 final class RefreshTask implements Runnable
{
	
	private RefreshConfirmListener confirmListener;

	RefreshTask( RefreshConfirmListener confirmListener )
	{
		this.confirmListener = confirmListener;
	}
	/**
	 * Runs off the event thread. Panels are emptied and the buttons rebuilt on the event thread,
	 * which lays out and paints them, before the data is refreshed here. Revalidate then lays out
	 * the new components.
	 */
	@Override
	public final void run() 
	{
		try {
			SwingUtilities.invokeAndWait(() -> {
				confirmListener.view.largePanel.removeAll();
				confirmListener.view.mediumPanel.removeAll();
				confirmListener.view.smallPanel.removeAll();
				confirmListener.view.rebuildSdcButtons();
			});
		} catch (InterruptedException | InvocationTargetException e) {
			System.err.println("REFRESH " + e);
		}
		confirmListener.view.refreshData();
		confirmListener.view.largePanel.revalidate();
		confirmListener.view.largePanel.repaint();
		confirmListener.view.mediumPanel.revalidate();
		confirmListener.view.mediumPanel.repaint();
		confirmListener.view.smallPanel.revalidate();
		confirmListener.view.smallPanel.repaint();
		JOptionPane.showMessageDialog(null, "REFRESH FINISHED");
		
	}//end run
}//end class RefreshTask implements Runnable
