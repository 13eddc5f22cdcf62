/*
 * Asks for a start date, an end date and a row limit. It then fetches COMM_RRA_TRACK task
 * performance records filtered by the session's sdcId and shows them in a table, or shows a notice
 * naming the range when none come back.
 */
package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JOptionPane;

import toshiba.service.ToshibaApi;

final class  LogsListener implements ActionListener{
	private ErrorMonitorFrame frame;
	LogsListener(ErrorMonitorFrame frame){
		this.frame=frame;
	}
	@Override
	public final void actionPerformed(ActionEvent ae) {
		String startDate=JOptionPane.showInputDialog("DEBUT YYYY-MM-DD ",ToshibaApi.getStartDate(0));
		String endDate=JOptionPane.showInputDialog("FIN YYYY-MM-DD ",ToshibaApi.getMonthLastDay()+" 23:59:00");
		System.out.println("CMD "+startDate+"      "+endDate);
		int limit=1;
		try{
			 // Cancelling returns null and a non-numeric entry fails to parse; both throw
			 // NumberFormatException, which is caught below, so limit stays 1.
			 limit=Integer.parseInt(JOptionPane.showInputDialog("LIMIT","1"));
		}catch(NumberFormatException e){
			System.err.println("Invalid number input "+e);
		}
		LinkedList fiscalStatuses=null;
		if((fiscalStatuses=ToshibaApi.getTaskPerformance("<SDC_ID>"+frame.session.sdcId+"</SDC_ID>","COMM_RRA_TRACK",startDate,endDate,limit+"")).size()>0){
			 ToshibaEagleView.showPerformanceTable(fiscalStatuses,"COMM_RRA_TRACK",startDate,endDate);
		}else
			JOptionPane.showMessageDialog(null, "NO  LOGS FOUND\nFor START: "+startDate+"\nEND: "+endDate, "", JOptionPane.INFORMATION_MESSAGE);
		
	}
	
}
