/*
 * Shows a Swing table in a 1200×750 window and builds monthly scan reports for one user.
 * showReport reads the date picked in ClientMonitorFrame.calendar, turns its month into a start
 * and end timestamp, and fetches that user's scans for the range from ToshibaApi. It then asks
 * whether to list the scans as rows or to spread their durations over the days of the month, and
 * shows that table in a new ScanReportFrame. Every frame registers a ReportClickListener on its
 * table, passing itself.
 */
package toshiba.client.monitor;

import java.awt.Dimension;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import toshiba.client.model.ActivityInfo;
import toshiba.client.model.UserInfo;
import toshiba.eagle.view.ToshibaEagleView;
import toshiba.service.ToshibaApi;

public final class ScanReportFrame extends JFrame
{
	
	/**
	 * The table must be set before initFrame runs, because both the scroll pane and the click
	 * listener use it.
	 */
	JTable table;
	HashMap lookup = new HashMap();

	public  ScanReportFrame(JTable table, String title,  HashMap lookup)
	{
		this.table 		= table;
		this.lookup 	= lookup;
		initFrame( title );
	}//end constructor
	
	/**
	 * Builds the layout and makes the frame visible at once, so both constructors return a window
	 * that is already shown.
	 */
	private void initFrame(String title)
	{
		 JPanel panel;
        (panel = new JPanel()).setPreferredSize(new Dimension(1150,
                700));
        JScrollPane pane;
        (pane = new JScrollPane(table)).setPreferredSize(new Dimension(1150, 680));
        
        panel.add(pane);
        
        getContentPane().add(panel);
        
        addClickListener();
        
        setSize(1200, 750);
        // Closing disposes the report and leaves the application running.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(title);
        setIconImage(ToshibaEagleView.logo.getImage());
        setVisible(true);
	}
	
	 private void addClickListener()
	 {
		 table .addMouseListener(new ReportClickListener(this));
	    }
	 	/**
	 	 * Runs on the calling thread and blocks it while the API is queried and while the option
	 	 * dialog is open. Closing the dialog returns without opening anything, and an empty scan
	 	 * list shows a message instead.
	 	 */
	 	void showReport(UserInfo user)
	    {
	    	Date date = ClientMonitorFrame.calendar.getDate();
    		System.out.println(" chosen year "+yearOf(date));
    		System.out.println(" chosen month "+monthOf(date));
    		System.out.println(" chosen day "+dayOf(date));
    		// Example: a chosen date of 17 February 2024 gives year "2024", month "02" and
    		// dayOfMonth "17".
    		String day = "", month = monthOf(date); String year = yearOf(date);
    		int yearInt = Integer.parseInt(year);
    		String dayOfMonth = dayOf(date);
    		
    		if(month.length() == 1)
    			month = "0"+month;
    		
    		// last day of the chosen month
    		if(month.equals("01")) day = "31";
    		if(month.equals("03")) day = "31";
    		if(month.equals("04")) day = "30";
    		if(month.equals("05")) day = "31";
    		if(month.equals("06")) day = "30";
    		if(month.equals("07")) day = "31";
    		if(month.equals("08")) day = "31";
    		if(month.equals("09")) day = "30";
    		if(month.equals("10")) day = "31";
    		if(month.equals("11")) day = "30";
    		if(month.equals("12")) day = "31";
    		// February gets 29 days when the year is divisible by 4 and 28 otherwise; e.g. 2024
    		// gives 29 and 2023 gives 28.
    		if(month.equals("02")){
    			if((yearInt % 4) == 0)	day = "29";
    			else day = "28";
    		}
    		
    		// The range covers the whole month whatever day was picked; e.g. February 2024 gives
    		// 2024-02-01 00:00:00 to 2024-02-29 23:59:59.
    		String starting = year+"-"+monthOf(date)+"-01 00:00:00";
    		String ending = year+"-"+monthOf(date)+"-"+day+" 23:59:59";
    		
    		System.out.println(" debut "+starting);
    		System.out.println(" fin "+ending);
    		
    		
	    	LinkedList scans = ToshibaApi.getEmployeeScans(user.idUser, starting, ending);
			if(scans.size() > 0)
			{
				String choice = (String)JOptionPane.showInputDialog(null,
						"OPTIONS",
						"",
						JOptionPane.QUESTION_MESSAGE,
						ToshibaEagleView.logo,
						new String[]{"VIEW REPORTS DAY","VIEW TABULAR"},
						"");       

			if ((choice != null))		
			{
				switch(choice)
				{
				case "VIEW TABULAR" :
					
					int lenScans = scans.size();
					String[] title = new String[]{"CLIENT_NAME","SUPPORT_NAME","DURATION","HEURE",




							"LATITUDE","LONGITUDE", "LOCATION","COMMENTS"};

					// Row 0 holds the titles, so scan i goes to row i+1; three scans give a 4 by 8
					// array.
					String[][] tabulars = new String[lenScans+1][8];
					tabulars[0] = title;
					for(int i = 1; i<=scans.size(); i++)
					{
						ActivityInfo actInfo = (ActivityInfo)scans.get(i-1);
						tabulars[i][0] = ""+actInfo.clientName;
						tabulars[i][1] = actInfo.supportName;
						tabulars[i][2] = actInfo.duration;
						tabulars[i][3] = actInfo.time;
						tabulars[i][4] = actInfo.latitude;
						tabulars[i][5] = actInfo.longitude;
						tabulars[i][6] = actInfo.location;
						tabulars[i][7] = actInfo.comments;


					}
					JTable table = new JTable();
					table.setModel(new javax.swing.table.DefaultTableModel(tabulars, title));
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
					table.setRowHeight(20);
					table.doLayout();
					table.validate();
					new ScanReportFrame(table, "");
					
						
					break;
					
				case "VIEW REPORTS DAY":
					
					int chosenDay = Integer.parseInt(dayOfMonth);
					System.out.println("daydayday "+chosenDay);
					int lenScans2 = scans.size();
					String[] dayTitles = new String[]{"ID","NAME","01","02","03","04","05","06","07","08","09","10",


							"11","12","13","14","15","16","17","18","19","20",

							"21","22","23","24","25","26","27","28","29","30","31"};

				// There are 33 columns: ID, NAME and days 01 to 31. Each scan's duration goes in
				// the column of its HEURE day; the other days stay null and show empty.
				String[][] tabularDays = new String[lenScans2][33];
				for(int i = 0; i<scans.size(); i++)
				{
					ActivityInfo actInfo = (ActivityInfo)scans.get(i);
					tabularDays[i][0] = ""+user.idUser;
					tabularDays[i][1] = ""+actInfo.supportName;
					// Characters 8 and 9 of HEURE hold the day, so "2024-02-17 10:30:00" puts the
					// duration in column 18, the one titled "17". Each scan gets its own row, so
					// two scans on one day give two rows. A shorter or non-numeric time string
					// throws here.
					tabularDays[i][1 + Integer.parseInt(actInfo.time.substring(8, 10))] = ""+actInfo.duration;
					

				}
				JTable dayTable = new JTable();
				dayTable.setModel(new javax.swing.table.DefaultTableModel(tabularDays, dayTitles));
				System.out.println(" tit.length "+dayTitles.length);
				dayTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				dayTable.setRowHeight(20);
				dayTable.doLayout();
				dayTable.validate();
				new ScanReportFrame(dayTable, "EMP: "+user.nameUser+" START: "+starting+" END: "+ending);
					
					break;
	
				
				}
			}
				
			}
			else
			{
				JOptionPane.showMessageDialog(null, "NO SCANS FETCHED");
			}
	    }
			
	private  ScanReportFrame(JTable table, String title)
	{
		this.table 		= table;
		initFrame( title );
	}
	
	/**
	 * Date.getYear counts from 1900, so 124 gives 2000 + 24 = "2024".
	 */
	private static String yearOf( Date date )
	{
		
		return ""+(2000 + (date.getYear()-100));
	}
	/**
	 * Date.getMonth is zero-based, so one is added and single digits are padded; March (2) gives
	 * "03".
	 */
	private static String monthOf( Date date )
	{
		String month = "";
		if((date.getMonth()+1) < 10)
		{
			month = "0"+(date.getMonth()+1);
		}
		else
		{
			month = ""+(date.getMonth()+1);
		}
		return month;
	}
	/**
	 * Returns the day of the month as text; e.g. the 5th gives "05" and the 25th gives "25".
	 */
	private static String dayOf( Date date )
	{
		String day = "";
		if((date.getDate()+1) < 10)
		{
			day = "0"+(date.getDate());
		}
		else
		{
			day = ""+(date.getDate());
		}
		return day;
		
	}
}
