/*
 * Builds the full-screen monitoring window shown after login, but only when the account holds the
 * CLIENT function. The constructor fetches clients through ToshibaApi.getClients and turns each
 * into a coloured button in a tier list padded to 30 entries. It lays out the tier grids on the
 * east side, the REFRESH, VIEW and OPTIONS buttons in the centre, and the counts and calendar on
 * the west. A client button offers either its staff, fetched into the shared staffMap and shown as
 * a table, or its details in a message.
 */
package toshiba.client.monitor;

import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;

import toshiba.service.ToshibaApi;
import toshiba.client.model.ClientInfo;
import toshiba.client.model.UserInfo;
import toshiba.client.access.AccessRights;
import toshiba.client.access.FunctionAccess;
import toshiba.eagle.view.ToshibaEagleView;

public final class ClientMonitorFrame extends JFrame{
	/**
	 * Static, so every frame shares one AccessRights and each constructor call replaces it; the
	 * window title reads it.
	 */
	private  static AccessRights access;
	
	private JButton[] clientButtons;
	
	/**
	 * Filled by ToshibaApi.getClients in the constructor and read as ClientInfo values by
	 * buildClientButtons.
	 */
	private HashMap clientsMap = new HashMap();
	/**
	 * Replaced on each VIEW CLIENT STAFF choice, so it holds the staff of the client chosen most
	 * recently; showClientStaff reads it.
	 */
	private HashMap staffMap = new HashMap();
	/**
	 * Real clients per tier, created in buildClientButtons and used only for adding and for the
	 * counts in countLabel, so placeholders are not counted.
	 */
	private LinkedList smallClients, mediumClients, largeClients;
	/**
	 * Buttons per tier, real ones first and placeholders after; addListPanels adds them to the
	 * grids in this order.
	 */
	private LinkedList largeButtons = new LinkedList();
	private LinkedList mediumButtons = new LinkedList();
	private LinkedList smallButtons = new LinkedList();
		
	
	private JPanel largePanel;//kubukuyu
	private JPanel mediumPanel;//biciriritse
	private JPanel smallPanel;//bito
	
	
	private JButton refreshButton;	
	private JButton viewButton;
	private JButton optionsButton;

	
	private JLabel clientsLabel;
	private JLabel countLabel;
	public static JCalendar calendar;
	

	
	
	public ClientMonitorFrame(AccessRights access) {
		this.access = access;
		String code_function = "CLIENT";
		// Access depends on a CLIENT key in the parsed function map; without it only the error
		// dialog appears and the frame is never shown.
		FunctionAccess function = (FunctionAccess) access.functions.get(code_function);
		boolean authorised 
		= function != null && function.codeFunction != null;
		System.out.println("authorite "+authorised);
		if(!authorised) {        	   
				JOptionPane.showMessageDialog(null, 
						"NOT AUTHORISED "+code_function, "ATTENTION", JOptionPane.ERROR_MESSAGE);
		}
		if(authorised) {
			
			clientsMap = ToshibaApi.getClients(access);
		
				System.out.println("down");
				// Must run before addListPanels, which reads the button lists, and before the
				// count text, which reads the client lists created here.
				buildClientButtons();
							
				//set-add subframes
				Container frameContainer = this.getContentPane();
				
				//screen size
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				int w =  d.width;
				int h =  d.height;
				System.out.println("width: "+w+" height: "+h);
				
				//CLIENT LISTS
				int vWidth = (int) (w*0.65);
				// Example: on a 1920 pixel wide screen the tier lists get 1248 pixels and the left
				// area 480. Lists go to EAST and the left panels to WEST, while addRefreshPanel
				// adds without a constraint, which the content pane's BorderLayout puts in the
				// centre.
				this.addListPanels(frameContainer, vWidth, h);
				
				//REFRESH
				this.addRefreshPanel(frameContainer);
				
				//SELECTION OPTIONS			
				int sWidth = (int) (w*0.25);
				this.addLeftAreaPanels(frameContainer, h, sWidth);
				this.enableEvents(WindowEvent.WINDOW_CLOSING);
				this.setSize(w, h);
				this.setDefaultCloseOperation(
						JFrame.EXIT_ON_CLOSE);
				this.setIconImage(ToshibaEagleView.logo.getImage());
				this.setTitle(ToshibaEagleView.appTitle+
						"    --   "+"ISHYIGA TOSHIBA CLIENT MONITORING    --    "+
						ClientMonitorFrame.access.idClient);
				this.setExtendedState(JFrame.MAXIMIZED_BOTH);
				this.setVisible(true);	
				
				// countLabel exists only after addLeftAreaPanels has run, so this text must be set
				// after it; it replaces the AAA starting text.
				countLabel.setText("<html><table><tr><td>ALL: "+this.clientsMap.size()
				+"</td><td>LG: "+this.largeClients.size()+"</td><td>MD: "+this.mediumClients.size() 
				+"</td><td>SM: "+this.smallClients.size() +"</td></tr></table></html>");
				
			}		 
	
		}
	
	
	
	
	/**
	 * Makes one button per client in clientsMap iteration order, attaches its options dialog,
	 * sorts it into a tier and then pads each tier list with placeholders.
	 */
	private void buildClientButtons() {
		//LEVELS
		this.clientButtons = new JButton[this.clientsMap.size()]; 
		// Client lists are recreated on each call, but the button lists are fields that keep
		// whatever was added before.
		smallClients = new LinkedList();
		mediumClients = new LinkedList();
		largeClients = new LinkedList();
		

		int c = 0;
		Iterator it = this.clientsMap
				.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pair = (Map.Entry)it.next();			
			final ClientInfo client = (ClientInfo)pair.getValue();
			
			final JButton clientBtn;	
			clientBtn = new JButton(client.clientName+"");
			// The button's component name carries the client ID, while its text shows the client
			// name.
			clientBtn.setName(client.idClient+"");
			clientBtn.setToolTipText("Client: "+client.clientName);
			
			System.err.println(" "+client.clientName);
		
			clientBtn.addActionListener (event -> {
				String option;
				// A null result means the dialog was closed or cancelled, and nothing further
				// happens.
				if((option = (String)JOptionPane
						.showInputDialog(null,
								"CHOOSE ONE OPTION !", 
								"CLIENT OPTIONS -> "+client.clientName, 
								JOptionPane.QUESTION_MESSAGE,
								ToshibaEagleView.logo,
						new String[] {"VIEW CLIENT STAFF", "CLIENT INFO"},
						"VIEW CLIENT STAFF"))== null);
				else
				switch (option) {			
				case "VIEW CLIENT STAFF":
						staffMap = new HashMap();
						// Replaces the shared staffMap before showClientStaff runs, which reads
						// the field rather than taking the map as a parameter.
						staffMap = ToshibaApi.getEmployees(client);
						if(staffMap.size()>0)
						showClientStaff(client);
						else JOptionPane.showMessageDialog(null,"NO EMPLOYE FETCHED FOR "+client.clientName);
					break;
				case "CLIENT INFO":				
					JOptionPane.showMessageDialog(null,
							"<html><h3>"+"CLIENT INFO"+"</h3>"+client.toString()); 
					break;
				default:
					break;
				} //switch option
				});//event for opening client options
			
 // The tier follows position in HashMap iteration order: positions 0, 2, 4 become LARGE and 1, 3,
 // 5 MEDIUM, so a given client's tier can change when the map's contents change.
 if (c % 2== 0) client.clientType= "LARGE"; else  client.clientType= "MEDIUM";
			if(client.clientType==null)
				System.err.println(c+" UNCLASSIFIED "+client.clientName);
			
			else 
			switch(client.clientType){			
				case "LARGE":
					clientBtn.setBackground(new Color(224,252,255));
					largeButtons.add(clientBtn);
					largeClients.add(client);					
					break;
				case "MEDIUM":
					clientBtn.setBackground(new Color(172,224,230));
					mediumButtons.add(clientBtn);
					mediumClients.add(client);
					break;
				case "SMALL":
					clientBtn.setBackground(new Color(147,196,201));
					smallButtons.add(clientBtn);
					smallClients.add(client);
					break;
			}
			//ADD ALL BUTTONS TO BASE
			clientButtons[c] = clientBtn;
			c++;
		}//while
		
		
		 //FILL OTHER SPACES WITH PLACEHOLDERS: SMALL+MED+LG
		fillPlaceholders(smallButtons, Color.pink, "-SM-");
		fillPlaceholders(largeButtons, Color.WHITE, "-LG-");
		fillPlaceholders(mediumButtons, Color.LIGHT_GRAY, "-MD-");
		
	}
			
	/**
	 * Pads a list with buttons up to 30 entries: a list of 12 gets 18 placeholders and one of 30
	 * or more gets none. Each placeholder reports NO CLIENT ATTACHED when pressed.
	 */
	private static void fillPlaceholders(LinkedList list, Color color, String label) {
		System.out.println("size"+ list.size());
		for (int i = list.size(); i < 30; i++) {
			   JButton placeholder = new JButton(label);
			   placeholder.setName(label);
			   placeholder.setBackground(color);
			   placeholder.addActionListener(event
					   ->{
						   JOptionPane.showMessageDialog(null, " NO CLIENT ATTACHED");
						   }
					   );
			   list.add(placeholder);
			}		
						
		}	
	
	
	
	
	
	/**
	 * Stacks the three tiers in a 3 by 1 grid, each tier a label above a button grid inside a
	 * scroll pane, and places the whole on the frame's east side.
	 */
	private void addListPanels(Container frameContainer, int vWidth, int vHeight) {
		final JLabel largeLabel = new JLabel("LARGE CLIENTS");
		final JLabel mediumLabel = new JLabel("MEDIUM CLIENTS");
		final JLabel smallLabel = new JLabel("SMALL CLIENTS");
		//LEVELS
		JPanel listsPanel = new JPanel();			
		listsPanel.setLayout(new GridLayout(3,1));
		listsPanel.setPreferredSize(new Dimension(vWidth, vHeight));
		
		listsPanel.setBorder(BorderFactory.createLineBorder(Color.pink));			
		
		//LEVEL 1 -- LARGE CLIENTS
		JPanel largeParent = new JPanel();
		largeParent.setLayout(new BoxLayout(largeParent, BoxLayout.Y_AXIS));
		
		largePanel = new JPanel();
		final int largeCount = largeButtons.size();
		
		// Three rows fit the padded minimum of 30 buttons as 3 by 10. Above 30, rows are count/10
		// plus one when count%30 exceeds 1: 45 buttons give 4, and 15 > 1 makes 5. With nonzero
		// rows GridLayout ignores the column argument and derives columns from the count, so those
		// 45 buttons lay out 9 wide.
		int gridSizeBase=3;// 30 buttons wide
		if( largeCount > 30){
			gridSizeBase = largeCount/10;
			int remainder =largeCount%30;
			if( remainder >1)  gridSizeBase++;	
			}
		
		largePanel.setLayout(new GridLayout(gridSizeBase,10));
		for (int i = 0; i < largeCount; i++) {
			largePanel.add((JButton)largeButtons.get(i));
			}
		
		largeParent.add(largeLabel);
		largeParent.add(largePanel);
		JScrollPane largeScroll = new JScrollPane(largeParent);
		largeScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		largeScroll.setBounds(0, 0, 300, 500);
		
		
		//LEVEL 2 -- MEDIUM CLIENTS
		JPanel mediumParent = new JPanel();
		mediumParent.setLayout(new BoxLayout(mediumParent,BoxLayout.Y_AXIS));
		mediumPanel = new JPanel();
		int mediumCount = mediumButtons.size();	
		
		System.out.println(" leMED size() "+mediumCount);
		
		//level two..gridsize=3
		int gridSizeBase2=3;
		if( mediumCount > 30){
			gridSizeBase2 = mediumCount/10;
			int remainder =mediumCount%30;
			if( remainder >1)  gridSizeBase2++;
			}
		
		mediumPanel.setLayout(new GridLayout(gridSizeBase2,10));
		
		for (int i = 0; i < mediumCount; i++) {
			mediumPanel.add((JButton)mediumButtons.get(i));
		}
		
		mediumParent.add(mediumLabel);
		mediumParent.add(mediumPanel);
		
		JScrollPane mediumScroll = new JScrollPane(mediumParent);
		mediumScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		mediumScroll.setBounds(0, 0, 300, 500);
					   
	
		//LEVEL 3 -- SMALL CLIENTS
		JPanel smallParent = new JPanel();
		smallParent.setLayout(new BoxLayout(smallParent,
				BoxLayout.Y_AXIS));
		smallPanel = new JPanel();
		
		int smallCount = smallButtons.size();
		
		int gridSizeBase3=3;
		if( smallCount > 30){
			gridSizeBase3 = smallCount/10;
			int remainder =smallCount%30;
			if( remainder >1)  gridSizeBase3++;
			}
		
		
		smallPanel.setLayout(new GridLayout(gridSizeBase3,10));
		for (int i = 0; i < smallCount; i++) {
			smallPanel.add((JButton)smallButtons.get(i));
		}
		smallParent.add(smallLabel);
		smallParent.add(smallPanel);
		final JScrollPane smallScroll = new JScrollPane(smallParent);
		mediumScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		mediumScroll.setBounds(0, 0, 300, 500);
		
		listsPanel.add(largeScroll);
		listsPanel.add(mediumScroll);
		listsPanel.add(smallScroll);
		frameContainer.add(listsPanel, BorderLayout.EAST );
		
	}	

	
	/**
	 * Stacks REFRESH, VIEW and OPTIONS in a 3 by 1 grid with 2 pixel vertical gaps; the empty
	 * north and south panels pad it inside a BorderLayout parent.
	 */
	private void addRefreshPanel(Container frameContainer) {
		JPanel bottomSearcherPanel = new JPanel();
		bottomSearcherPanel.setBackground(Color.lightGray);
		bottomSearcherPanel.setLayout(new GridLayout(3,1,0,2));
		
		refreshButton = new JButton(" REFRESH ");
		refreshButton.setBackground(Color.ORANGE);
		viewButton = new JButton("VIEW");
				viewButton.setBackground(new Color(120,210,255));
		optionsButton = new JButton("OPTIONS");
		optionsButton.setBackground(new Color(176,176,176));
		
		bottomSearcherPanel.add(refreshButton);
		bottomSearcherPanel.add(viewButton);
		bottomSearcherPanel.add(optionsButton);
		JPanel refreshParent = new JPanel(new BorderLayout());
		
		refreshParent.add(new JPanel(), BorderLayout.NORTH );
		refreshParent.add(bottomSearcherPanel, BorderLayout.CENTER );
		refreshParent.add(new JPanel(), BorderLayout.SOUTH );
		
		 frameContainer.add(refreshParent);
		
	}
	
	
	
	/**
	 * Builds the west area: a block half the screen height holding the CLIENTS label and
	 * countLabel side by side, then a 150 pixel high row with a label and the JCalendar.
	 */
	private void addLeftAreaPanels(Container frameContainer,  int sHeight, int sWidth) {		
		
		JPanel optionsSelector = new JPanel();
		optionsSelector.setPreferredSize(new Dimension(sWidth, sHeight));		
		
		JPanel topSearcherPanel = new JPanel();
		topSearcherPanel.setPreferredSize(new Dimension(sWidth - 10, (int) (sHeight*0.5)));
		topSearcherPanel.setLayout(new GridLayout(1,2,2,2));
		
		clientsLabel = new JLabel("CLIENTS : ");
						
		countLabel = new JLabel("AAA");		           
		
		
		topSearcherPanel.add(clientsLabel);
		topSearcherPanel.add(countLabel);
		
				
		JPanel dateSearcherPanel = new JPanel(new GridLayout(1,2));
		dateSearcherPanel.setPreferredSize(new Dimension(sWidth - 10, 150));
		
		calendar = new JCalendar();
		
		// Grid and flow layouts ignore BorderLayout constraints, so components here fill cells in
		// add order: label on the left, calendar on the right.
		dateSearcherPanel.add(new JLabel("Choose Month:"),BorderLayout.NORTH);
		dateSearcherPanel.add(calendar, BorderLayout.SOUTH);

		optionsSelector.add(topSearcherPanel, BorderLayout.NORTH);
		optionsSelector.add(dateSearcherPanel, BorderLayout.NORTH);
		frameContainer.add(optionsSelector, BorderLayout.WEST);
		
	}
	

	/**
	 * Turns staffMap into an ID, name and email table and hands it to ScanReportFrame with a title
	 * of client name and staff count. The array has one extra row: with 2 employees it is 3 by 3,
	 * row 0 holding the header strings and rows 1 and 2 the employees in map order.
	 */
	private void showClientStaff(ClientInfo client){
		int size = this.staffMap.size();
	  int a = 0;
	  String [] headers = {"ID","NAME","EMAIL"};
	  
		String[][] staff = new String[size + 1][3];
		staff[a] = headers;
		a++;    	  
	  
	  Iterator<Entry<String, UserInfo>> itr = this.staffMap.entrySet().iterator();
      while(itr.hasNext())
      {
           Entry<String, UserInfo> entry = itr.next();
           UserInfo usr = entry.getValue();
				staff[a][0] = usr.idUser+"";
				staff[a][1] = usr.nameUser;
				staff[a][2] = usr.email;
          a++;
          }
	  
	  JTable table = new JTable();
	  // headers also serve as column names, so they appear both in the table header and as the
	  // first data row.
	  table.setModel(new DefaultTableModel(staff,headers));
	  table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setRowHeight(20);
  	table.doLayout();																			
		table.validate();
	  new ScanReportFrame(table, 
				client.clientName+": "+ staffMap.size(), 
				staffMap);
  
	  
  }
	
}
