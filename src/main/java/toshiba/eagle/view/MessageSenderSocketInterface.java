/*
 * Opens a window with a log area and starts a ServerWorker bound to this frame, while
 * handleSession serves one connected socket. It reads lines until the stream ends or a line
 * carries <--TAIL-->, answers GET_OPEN_MESSAGES with an XML body built from the SdcConfig, and
 * answers anything else with an empty line. Every step is echoed to the static logArea. Closing
 * the window asks for confirmation first, and main starts the frame with no group, so every reply
 * it sends is empty.
 */
package toshiba.eagle.view;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

public class MessageSenderSocketInterface extends JFrame
{
	public static int port = 55541;
	private JButton invoiceButton;
	private JButton purchaseButton;
	private JButton syncButton;
	private JButton reprintButton;
	private JButton stockButton;
	private static String version = " 3.1.0 Set";
	/**
	 * The constructor replaces this with a 20-row area, so text appended before then stays in the
	 * replaced area.
	 */
	public static JTextArea logArea = new JTextArea("");
	Socket clientSocket;
	SdcConfig group;
	
	private static boolean started	= false;
	
	public MessageSenderSocketInterface(int sleep, String xmlOut, SdcConfig group)
	{
		setIconImage(Toolkit.getDefaultToolkit().getImage("logo.png"));
		
		System.out.println(port+"   ,Launching Message Sender");
		
		this.setTitle("ISHYIGA TEST AUTO MESSAGE"+version);
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		
		Container c = this.getContentPane();
		
		//button panel
	    JPanel		  buttonPanel;
	    (buttonPanel = new JPanel()).setLayout(new GridLayout(1, 5));
	    buttonPanel.setPreferredSize(new Dimension(650, 50));
	    
	    this.stockButton = new JButton("STOCK_STATUS");
	    this.stockButton.setBackground(new Color(171, 237, 242));
	    
	    this.invoiceButton = new JButton("INVOICE");
	    this.invoiceButton.setBackground( new Color(102, 255, 153) );
	    
	    this.purchaseButton= new JButton("PURCHASE");
	    this.purchaseButton.setBackground(new Color(255, 255, 153));
	    
	    this.syncButton = new JButton("SYNC_POS ");
	    this.syncButton.setBackground(new Color(51, 204, 255));
	    
	    this.reprintButton= new JButton("RE_PRINT QR");
	    this.reprintButton.setBackground(new Color(255, 204, 102));

	    
	    JPanel p;
     	logArea = new JTextArea(20, 5);

     	(p = new JPanel()).setPreferredSize(new Dimension(650, 550));
     	JScrollPane scrollPane = new JScrollPane( logArea );
     	scrollPane.setPreferredSize(new Dimension(650,450));
        p.add(scrollPane);

        p.add( buttonPanel );

        c.add(p);
		
		this.setSize(700, 600);
		this.setVisible(true);
		
		//serverWorker:--
			
			logArea.append("Starting MESSAGE INTERFACE  ");
			// Started from the constructor, so building the frame also starts the worker, whose
			// background work runs off the event thread.
			SwingWorker serverWorker = new ServerWorker(this);
			serverWorker.execute();
			logArea.append("\n Running...");
			serverWorker.addPropertyChangeListener(evt -> evt.getPropertyName());
		
		this.group = group;
		System.out.println("Sleep time: "+sleep);
		System.out.println("Version: "+version);
	
	}//end function

	 public final void handleSession(Socket clientSocket) 
	 {
			// try-with-resources closes the socket on every path, including exceptions; the
			// explicit close below makes a second call, which has no effect on a closed socket.
			try (clientSocket)
			{
				 String response = "";
				System.out.println("Connexion avec le client : "+clientSocket.getInetAddress());
				 String info = "\n Connexion avec le client : "+clientSocket.getInetAddress(); 
				 logArea.append("\n-----------session-------------");
				logArea.append(info);
				
	            BufferedReader in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
	            
	            // read until end of stream or the tail marker
	            String message = "";
	            String line = in.readLine();
	            while(true)
	            {
	            	// Lines are joined with no separator, so "A" then "B<--TAIL-->" gives
	            	// "AB<--TAIL-->"; a client that never sends the marker must close its side, or
	            	// readLine keeps blocking.
	            	if(line == null)
	            		break;
	            	else
	            	{message += line;
	            	  if(line.contains("<--TAIL-->"))
	            	  break;
	            	}
	            	line = in.readLine();
	            	
	            }
            	System.out.println("Message.............: "+message);
            	// Every occurrence of the marker is removed, so "AB<--TAIL-->" becomes "AB".
            	message = message.replace("<--TAIL-->", "");
            	
            	// Only messages with this prefix get a body, once a group is set, and the group values
            	// are inserted unescaped. Every other message is answered with an empty line.
            	if(message.startsWith("GET_OPEN_MESSAGES") && group != null)//<MESSAGES><GROUP_NAME></GROUP_NAME><GROUP_MESSAGE></GROUP_MESSAGE></MESSAGES>")
            	{
            		// For the log only, each ":;" pair is shown as a line break.
            		logArea.append("\n GET_OPEN_MESSAGES: "+message.replaceAll(":;", "\n"));
            		response =  "<MESSAGES>"+
            		 					"<GROUP_NAME>"+group.taxpayerName+"</GROUP_NAME>"+
            		 					"<GROUP_MESSAGE>"+group.getAlertMessage()+"</GROUP_MESSAGE>"+
            		 			"</MESSAGES>";
            	}
            	else
            	{
				 System.out.println("response to "+clientSocket.getInetAddress()+"   Response: "+response);
            	}
				 
				// The reply goes out as one println, so the client receives either the XML or an
				// empty line, followed by a line separator.
				PrintStream clientWriter = new PrintStream( clientSocket.getOutputStream() );
					clientWriter.println( response);
					
					// Closing the PrintStream also closes the socket's output stream, and with it
					// the socket.
					clientWriter.close();
					
					 logArea.append("\n-----------End-------------");
					 
					 clientSocket.close();
			} 
			catch(Exception ea)
			{
				// Any failure, including a read or write error, is logged and swallowed, and the
				// try block still closes the socket.
				System.out.println(ea+" Exception ");
				logArea.append("\n Exception: "+ea);
			}
	}//end function
	 
	@Override
	protected void processWindowEvent(WindowEvent e) 
	 {

	        // This override handles the window events itself and does not call super, so answering
	        // No leaves the window shown.
	        if (WindowEvent.WINDOW_CLOSING == e.getID()) 
	        {
	        	int selectedOption = JOptionPane.showConfirmDialog(null, 
	                    "EXIT HEARTBEAT MESSAGE INTERFACE  ", 
	                    "ATTENTION", 
	                    JOptionPane.YES_NO_OPTION ); 
	              
	              if (selectedOption == JOptionPane.YES_OPTION) 
	              {
					    try 
					    {
					    	// The clientSocket field is closed if it is set, then the frame is
					    	// disposed; a failed close skips disposal and reports the error.
					    	if( clientSocket != null )
					    		clientSocket.close();
					    	dispose();
					    } 
					    catch (IOException ex) 
					    {
					        Logger.getLogger(MessageSenderSocketInterface.class.getName()).log(Level.SEVERE, null, ex);
					        JOptionPane.showMessageDialog(null, "Failed to close heartbeat message interface, "+ex);
					    }
	              }
	        }
	    }
		 public static void main(String[] args)
		 {
			 new MessageSenderSocketInterface(7000, "", null);
		 }//end main  
}//end class MessageSenderSocketInterface extends JFrame
