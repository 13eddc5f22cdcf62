package toshiba.eagle.view;

import javax.swing.JOptionPane;

 final class RefreshTask implements Runnable
{
	
	private RefreshConfirmListener confirmListener;

	RefreshTask( RefreshConfirmListener confirmListener )
	{
		this.confirmListener = confirmListener;
	}
	/**
	 * Runs off the event thread. Panels are emptied before the buttons are rebuilt and the data is
	 * refreshed. Revalidate then lays out the new components.
	 */
	@Override
	public final void run() 
	{
		confirmListener.view.largePanel.removeAll();
		confirmListener.view.mediumPanel.removeAll();
		confirmListener.view.smallPanel.removeAll();
		confirmListener.view.rebuildSdcButtons();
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
