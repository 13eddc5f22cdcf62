/*
 * Builds a fixed-size window for one session, with the session's rehustle report text above a
 * column of four buttons. Each button's listener gets this frame and reads its package-visible
 * session field when clicked. showErrorSummary is the second stage, reached from CisErrorListener.
 * It lays out per-document counts and error totals from one task report, with a listener per
 * document type that opens that type's error table. Closing the window only hides it.
 */
package toshiba.eagle.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public final class ErrorMonitorFrame extends JFrame{
	/**
	 * Package-private so the listeners in this package can read rehustles and sdcId through the
	 * frame; it is set once in the constructor.
	 */
	SdcConfig session;
	private JButton zStatusButton,cisErrorButton,authorityLogsButton,moreDataButton;
	public ErrorMonitorFrame(SdcConfig session){
		this.session=session;
		JPanel sdc,control,main;
		
		main=new JPanel();
		sdc=new JPanel();
		sdc.setPreferredSize(new Dimension(500,700));
		sdc.add(new JLabel(this.session.getRehustleReport()));
		control=new JPanel();
		// Four rows and one column with 5-pixel gaps give one row per button, in the order they
		// are added below.
		control.setLayout(new GridLayout(4,1,5,5));
		control.setPreferredSize(new Dimension(150, 150));
		moreDataButton=new JButton("MORE DATA");
		moreDataButton.setBackground(Color.YELLOW);
		zStatusButton=new JButton("Z STATUS");
		zStatusButton.setBackground(Color.LIGHT_GRAY);
		authorityLogsButton=new JButton("AUTHORITY LOGS");
		authorityLogsButton.setBackground(Color.ORANGE);
		cisErrorButton=new JButton("CIS ERROR TRACK");
		cisErrorButton.setBackground(Color.RED);
		control.add(moreDataButton);
		control.add(zStatusButton);
		control.add(cisErrorButton);
		control.add(authorityLogsButton);
		// Each listener is handed this frame rather than the session, so it reads session at click
		// time.
		this.zStatusButton.addActionListener(new ZStatusListener(this));
		this.cisErrorButton.addActionListener(new CisErrorListener(this));
		this.authorityLogsButton.addActionListener(new LogsListener(this));
		this.moreDataButton.addActionListener(new MoreDataListener(this));
		main.add(sdc,BorderLayout.CENTER);
		main.add(control,BorderLayout.SOUTH);
		
		this.add(main);
		this.setSize(new Dimension(750,720));
		// Hiding instead of disposing keeps the frame and its listeners alive, so setVisible(true)
		// can bring the same window back.
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
		this.setResizable(false);
		this.setIconImage(toshiba.eagle.view.ToshibaEagleView.logo.getImage());
		this.setTitle("ACMEFISC LAST REHUSTLE FOR "+this.session.sdcId+" | "+this.session.taxpayerName+" | "+this.session.tin);
	}
	/**
	 * Builds a modal warning dialog with one bordered cell per document type. Each cell shows the
	 * document count as a large label and the error count on a button that opens the detail table;
	 * sdc only supplies the title.
	 */
	final void showErrorSummary(SdcConfig sdc,SdcTaskReport sdcActivity){
		Color backgroundColor=new Color(235, 248, 255);
		JPanel panel=new JPanel();
		panel.setPreferredSize(new Dimension(600,150));
		// With rows fixed at 2, GridLayout works out the columns from the component count: (4 + 2
		// - 1) / 2 = 2. The four cells therefore form a 2 by 2 grid, with Invoice and Refund on
		// top and Proforma and Purchase below.
		panel.setLayout(new GridLayout(2,4,2,1));
		panel.setBackground(backgroundColor);
			TitledBorder invoiceBorder=BorderFactory.createTitledBorder("Invoice");
			JPanel invoicePanel=new JPanel();
				invoicePanel.setBorder(invoiceBorder);
				invoicePanel.setLayout(new GridLayout(1,2));
				invoicePanel.setBackground(backgroundColor);
				// HTML text lets the button show the error count as a heading; the listener
				// captures sdcActivity, so a click shows this report's invoice errors.
				JButton errorsButton=new JButton("<html><h3>Errors: "+sdcActivity.invoiceRehustle.errorCount+"</h3>");
				errorsButton.addActionListener(new InvoiceListener(this, (SdcTaskReport)sdcActivity));
				errorsButton.setBackground(new Color(252, 94, 58));
				invoicePanel.add(new JLabel("<html><h2>"+sdcActivity.invoiceRehustle.invoiceCount+"</h2>",JLabel.CENTER));
				invoicePanel.add(errorsButton);
			TitledBorder refundBorder=BorderFactory.createTitledBorder("Refund");
			JPanel refundPanel=new JPanel();
				refundPanel.setBorder(refundBorder);
				refundPanel.setLayout(new GridLayout(1,2));
				refundPanel.setBackground(backgroundColor);
				JButton refundButton=new JButton("<html><h3>Errors: "+sdcActivity.refundRehustle.errorCount+"</h3>");
				refundButton.addActionListener(new RefundListener(this, (SdcTaskReport)sdcActivity));
				refundButton.setBackground(new Color(255, 180, 115));
				refundPanel.add(new JLabel("<html><h2>"+sdcActivity.refundRehustle.invoiceCount+"</h2>",JLabel.CENTER));
				refundPanel.add(refundButton);
			TitledBorder proformaBorder=BorderFactory.createTitledBorder("Proforma");
			JPanel proformaPanel=new JPanel();
				proformaPanel.setLayout(new GridLayout(1,2));
				proformaPanel.setBorder(proformaBorder);
				proformaPanel.setBackground(backgroundColor);
				JButton proformaButton=new JButton("<html><h3>Errors: "+sdcActivity.proformaRehustle.errorCount+"</h3>");
				proformaButton.addActionListener(new ProformaListener(this, (SdcTaskReport)sdcActivity));
				proformaButton.setBackground(new Color(255, 226, 36));
				proformaPanel.add(new JLabel("<html><h2>"+sdcActivity.proformaRehustle.invoiceCount+"</h2>",JLabel.CENTER));
				proformaPanel.add(proformaButton);
			TitledBorder purchaseBorder=BorderFactory.createTitledBorder("Purchase");
			JPanel purchasePanel=new JPanel();
				purchasePanel.setBorder(purchaseBorder);
				purchasePanel.setLayout(new GridLayout(1,2));
				purchasePanel.setBackground(backgroundColor);
				// The Purchase cell reads deliveryRehustle, and PurchaseListener reads the same
				// field.
				JButton purchaseButton=new JButton("<html><h3>Errors: "+sdcActivity.deliveryRehustle.errorCount+"</h3>");
				purchaseButton.addActionListener(new PurchaseListener(this,(SdcTaskReport)sdcActivity));
				purchaseButton.setBackground(new Color(255, 239, 135));
				purchasePanel.add(new JLabel("<html><h2>"+sdcActivity.deliveryRehustle.invoiceCount+"</h2>",JLabel.CENTER));
				purchasePanel.add(purchaseButton);
				panel.add(invoicePanel);
				panel.add(refundPanel);
				panel.add(proformaPanel);
				panel.add(purchasePanel);
				
		javax.swing.UIManager uim=new javax.swing.UIManager();
		// UIManager.put is static and changes look-and-feel defaults for the whole application, so
		// later option panes and panels also get this background.
		uim.put("OptionPane.background",backgroundColor);
		uim.put("Panel.background",backgroundColor);
		// With a null parent the dialog is centred on the screen, and the call blocks until the
		// dialog is dismissed.
		javax.swing.JOptionPane.showMessageDialog(null, panel, sdc.sdcId+" | CIS -> VSDC ERROR MONITORING", javax.swing.JOptionPane.WARNING_MESSAGE);
	}
}
