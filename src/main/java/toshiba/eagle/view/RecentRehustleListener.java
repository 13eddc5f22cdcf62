/*
 * Asks for a time window in days or hours and shows the SDCs from that window through
 * ToshibaEagleView.showRecentSdcs; it does nothing while sdcs is empty.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

 final class RecentRehustleListener implements ActionListener
{
	private ToshibaEagleView view;
	
	RecentRehustleListener(ToshibaEagleView view)
	{
		this.view = view;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ae)
	{
		if(ToshibaEagleView.sdcs.size() >0)
		{
			String choice = (String)JOptionPane.showInputDialog(null,
	                "VIEW RECENT REHUSTLE BY:",
	                "RECENT REHUSTLE",
	                JOptionPane.QUESTION_MESSAGE,
	                ToshibaEagleView.logo,
	                new String[]{"DAYS","HOURS"},
	                "DAYS");       
	
	
			if(choice != null) 
			{
					String answer = JOptionPane.showInputDialog(null,"ENTER RECENT BY "+choice, "1");
					// A cancelled or non-numeric count falls back to 1.
					if(answer == null)	answer = "1";
					
					int count = 1;
					
					try{
						count = Integer.parseInt(answer);
					}
					catch(NumberFormatException nfe)
					{}
					
					String recentText = count+" HOURS";
					int hours = count;
					
					// Days become hours; e.g. DAYS with 3 gives "3 DAYS" and 72 hours, DAYS with 1
					// gives "1 DAY", and HOURS with 5 gives "5 HOURS" and 5.
					if(choice.equals("DAYS"))
					{
						recentText = count+" DAY"+(count>1?"S":"");
						hours = 24*count;
					}
					ToshibaEagleView.showRecentSdcs(recentText, hours );
			}
		}//end if sdcs.size > 0
	}//end actionPerformed
}//end class RecentRehustleListener implements ActionListener
