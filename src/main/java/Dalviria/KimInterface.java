package Dalviria;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.apache.commons.codec.binary.Base64;

public class KimInterface extends javax.swing.JFrame {

    static javax.swing.JTextArea USAGE_JTextArea;

    public static String vsdcHost;

    static {
	new JLabel("------");
	USAGE_JTextArea = new javax.swing.JTextArea("USAGE");
	vsdcHost = "";
    }

    public KimInterface() {
	new IshyigaHandshake();
	KimInterface jFrame = this;
	this.setTitle("ACME-DALVIRIA 0.0.2");
	jFrame.setBackground(new java.awt.Color(230, 239, 247));

	new javax.swing.JPanel();
	javax.swing.JPanel DELETE_JPANEL = new javax.swing.JPanel();
	new javax.swing.JPanel();
	javax.swing.JScrollPane SCREEN_1 = new javax.swing.JScrollPane();
	HandshakeFrame.envParamsArea = new javax.swing.JTextArea();
	javax.swing.JScrollPane DB_JSCROLL = new javax.swing.JScrollPane();
	HandshakeFrame.pingArea = new javax.swing.JTextArea();

	jFrame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

	javax.swing.GroupLayout DELETE_JPANELLayout = new javax.swing.GroupLayout(DELETE_JPANEL);
	DELETE_JPANEL.setLayout(DELETE_JPANELLayout);
	DELETE_JPANELLayout.setHorizontalGroup(
		DELETE_JPANELLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGap(0, 0, Short.MAX_VALUE)
	);
	DELETE_JPANELLayout.setVerticalGroup(
		DELETE_JPANELLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGap(0, 9, Short.MAX_VALUE)
	);

	HandshakeFrame.envParamsArea.setBackground(new java.awt.Color(51, 51, 51));
	HandshakeFrame.envParamsArea.setColumns(20);
	HandshakeFrame.envParamsArea.setForeground(new java.awt.Color(244, 244, 244));
	HandshakeFrame.envParamsArea.setRows(5);
	HandshakeFrame.envParamsArea.setText("Enviornment Params");
	SCREEN_1.setViewportView(HandshakeFrame.envParamsArea);

	HandshakeFrame.pingArea.setBackground(new java.awt.Color(204, 204, 204));
	HandshakeFrame.pingArea.setColumns(20);
	HandshakeFrame.pingArea.setForeground(new java.awt.Color(51, 51, 51));
	HandshakeFrame.pingArea.setRows(5);
	HandshakeFrame.pingArea.setText("Ping statistics");
	DB_JSCROLL.setViewportView(HandshakeFrame.pingArea);

	JScrollPane jPanel2 = new JScrollPane(); 
	jPanel2.add(IshyigaHandshake.logArea); 
	IshyigaHandshake.logArea.setBackground(new java.awt.Color(204, 204, 100));
	IshyigaHandshake.logArea.setColumns(20);
	IshyigaHandshake.logArea.setForeground(new java.awt.Color(51, 51, 51));
	IshyigaHandshake.logArea.setRows(5);
	IshyigaHandshake.logArea.setText("Ping BACKEND");
	jPanel2.setViewportView(IshyigaHandshake.logArea);

	Container cont = jFrame.getContentPane(); 
	JPanel   mainPanel = new JPanel(); 
	mainPanel.setLayout(new GridLayout(2, 2));
	mainPanel.setPreferredSize(new Dimension(600, 600));

	JPanel DB_JPANEL3 = new JPanel();
	DB_JPANEL3.setBorder(BorderFactory.createTitledBorder(
		    BorderFactory.createLoweredBevelBorder(), 
		    "AUTHORITY BACKEND",
		    TitledBorder.CENTER, 
		    TitledBorder.TOP, 
		    new Font("Arial", Font.BOLD, 16),
		    Color.BLACK));
		DB_JPANEL3.setLayout(new GridLayout(1, 1));  
		DB_JPANEL3.add(jPanel2);  
		
		mainPanel.add(DB_JPANEL3);
		
	JPanel DB_JPANEL2 = new JPanel();
	DB_JPANEL2.setBorder(BorderFactory.createTitledBorder(
		    BorderFactory.createLoweredBevelBorder(), 
		    " AND HOST USAGE",
		    TitledBorder.CENTER, 
		    TitledBorder.TOP, 
		    new Font("Arial", Font.BOLD, 16),
		    Color.BLACK));
	DB_JPANEL2.setLayout(new GridLayout(1, 1));
	JScrollPane SCROLL_2 = new JScrollPane();
	SCROLL_2.setViewportView(USAGE_JTextArea);
	DB_JPANEL2.add(SCROLL_2);  
	mainPanel.add(DB_JPANEL2);

	JPanel HOST_JPANEL = new JPanel();
	HOST_JPANEL.setBorder(BorderFactory.createTitledBorder(
	    BorderFactory.createLoweredBevelBorder(), 
	    "LAN CONNECTIVITY",
	    TitledBorder.CENTER, 
	    TitledBorder.TOP, 
	    new Font("Arial", Font.BOLD, 16),
	    Color.BLACK));
	HOST_JPANEL.setLayout(new GridLayout(1, 1)); 
	HOST_JPANEL.add(SCREEN_1); 
	mainPanel.add(HOST_JPANEL);

	JPanel DB_JPANEL = new JPanel();
	DB_JPANEL.setBorder(BorderFactory.createTitledBorder(
		    BorderFactory.createLoweredBevelBorder(), 
		    "DATABASE CONNECTION",
		    TitledBorder.CENTER, 
		    TitledBorder.TOP, 
		    new Font("Arial", Font.BOLD, 16),
		    Color.BLACK));
	DB_JPANEL.setLayout(new GridLayout(1, 1));
	DB_JPANEL.add(DB_JSCROLL); 
	mainPanel.add(DB_JPANEL);
	
	cont.add(mainPanel);
	
	jFrame.setSize(800, 600);
	jFrame.setVisible(true);
	HandshakeFrame.pingArea.setText(IshyigaHandshake.newline);

	final String FILE_NAME = "CONFIG_FILE.txt";

	String config;
	config = readFile(FILE_NAME);
	System.out.println("" + config);

	String BACKUP_CONFIG_FILE = "backup_settings.txt";

	// the configuration file is stored AES encrypted
	String crypt1 = decrypt(config, "REPLACE_WITH_KEY", "ABCDEFGHIJKLMNOP");
	String temp = readFile(BACKUP_CONFIG_FILE);
	System.out.println("I HAVE DATA" + crypt1);

	String EVAT_CLIENT_DEFAULT_PAGE_TIMEOUT = getTagValue("main_page_bwe_clean", crypt1);
	String VSDC_IP = "_GHANA";

	LinkedList<PingRecord> hostRecords = new LinkedList<PingRecord>();
	PingRecord record = new PingRecord("", EVAT_CLIENT_DEFAULT_PAGE_TIMEOUT, "",
		"", "", "", 0);
	hostRecords.add(record);

	IshyigaHandshake.startStatusTask(
		new PingRecord("", EVAT_CLIENT_DEFAULT_PAGE_TIMEOUT, VSDC_IP,
			VSDC_IP, VSDC_IP, VSDC_IP, 0));

	vsdcHost = getTagValue("VSDC_HOST_clean", crypt1);
	IshyigaHandshake.appendLog(crypt1);

	IshyigaHandshake.startBackgroundCheck(new PingRecord("", vsdcHost,
		VSDC_IP, VSDC_IP, VSDC_IP, VSDC_IP, 0));
	System.out.println("Iam checking::" + crypt1);

	int TAG_PORT = getTagValueInteger("SLEEP_DB_TIME_clean", crypt1);
	IshyigaHandshake.startServer(TAG_PORT, getTagValue("PORTS", crypt1));

	IshyigaHandshake.startLogger();
	try {
	    Thread.sleep(30 * 1000);
	    IshyigaHandshake.startCredentialsTask(crypt1, IshyigaHandshake.credentials);
	} catch (Exception rk) {
	    System.out.println("failed to do" + rk);
	}
    }

    private static String readFile(String file) {
	String line = null;
	String data = "";

	try (BufferedReader br = new BufferedReader(new FileReader(new File(file)))) {
	    try {
		line = br.readLine();
	    } catch (java.io.IOException IOException) {
		System.out.println(IOException);
	    }
	    while (line != null) {
		data += line;
		try {
		    line = br.readLine();

		} catch (java.io.IOException IOException) {
		    System.out.println(IOException);
		    JOptionPane.showMessageDialog(
			    null, "EVAT MONITORING TOOL MISSING A FILE "
			    + "\nEXITING ", "MISSING FILE", JOptionPane.ERROR_MESSAGE);
		    break;
		}

	    }
	} catch (FileNotFoundException ex) {
	    Logger.getLogger(KimInterface.class.getName()).
		    log(Level.SEVERE, null, ex);
	    JOptionPane.showMessageDialog(
		    null, "EVAT MONITORING TOOL MISSING A FILE "
		    + "\nEXITING ", "MISSING FILE", JOptionPane.ERROR_MESSAGE);
	} catch (IOException ex) {
	    Logger.getLogger(KimInterface.class.getName()).
		    log(Level.SEVERE, null, ex);
	    JOptionPane.showMessageDialog(
		    null, "EVAT MONITORING TOOL MISSING A FILE "
		    + "\nEXITING ", "MISSING FILE", JOptionPane.ERROR_MESSAGE);
	}
	return data;

    }

    public static String getTagValue(final String tag, String element) {
	if (element != null) {

	    try {
		String[] st = element.split("<" + tag + ">");

		if (st.length == 0) {
		    return "";
		} else if (st.length == 1) {
		    return "";
		}
		st = st[1].split("</" + tag + ">");

		String form = st[0];

		return form;
	    } catch (Throwable e) {
		System.err.println(e + " : ");
		return "ERROR " + e;
	    }
	} else {
	    return "NULL XML DATA";
	}
    }

    private static int getTagValueInteger(String tag, String element) {
	try {
	    return Integer.parseInt(getTagValue(tag, element));
	} catch (NumberFormatException ex) {
	    System.err.println(ex + " value not a number " + tag);
	    return 0;
	}
    }

    public static String encrypt(String text, String myKey, String initVector) {

	String result = "";

	if ((text == null) || (text.equals(""))) {
	    return "Invalid text...";
	}

	try {

	    IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));
	    SecretKeySpec skeySpec = new SecretKeySpec(myKey.getBytes("UTF-8"), "AES");
	    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
	    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
	    byte[] encrypted = cipher.doFinal(text.getBytes());
	    result = org.apache.commons.codec.binary.Base64.encodeBase64String(encrypted);

	} catch (Exception ex) {
	    System.out.println(ex);

	}
	return result;
    }

    private static String decrypt(String text, String myKey, String initVector) {

	String result = "";

	if ((text == null) || (text.equals(""))) {
	    return "Invalid text...";
	}

	try {

	    IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));
	    SecretKeySpec skeySpec = new SecretKeySpec(myKey.getBytes("UTF-8"), "AES");

	    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
	    cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

	    byte[] decoded = Base64.decodeBase64(text.getBytes());
	    byte[] decrypted = cipher.doFinal(decoded);
	    result = new String(decrypted);

	} catch (Exception ex) {
	    System.out.println(ex);

	}
	return result;
    }

    public static void writeFile(String FILE_NAME, String write) {

	try {
	    File file = new File(FILE_NAME);

	    try (PrintWriter output = new PrintWriter(new FileWriter(file))) {
		output.println(write);
	    }
	} catch (java.io.IOException ex) {
	    JOptionPane.showConfirmDialog(
		    null, ex + " writeError " + " CONTACT ACME TEAM ");

	    System.exit(0);
	}
    }

    public static void main(String[] args) {

	System.out.println("Hello acme handshake ...");

	String config;
	String crypt = "";
	final String FILE_NAME = "CONFIG_FILE_1.txt";
	config = readFile(FILE_NAME);
	System.out.println("" + config);
	crypt = encrypt(config, "REPLACE_WITH_KEY", "ABCDEFGHIJKLMNOP");
	System.out.println("" + crypt);

	// an absent plain file or a failed encryption leaves the encrypted file as it is
	if (!config.isEmpty() && !crypt.isEmpty()) {
	    writeFile("CONFIG_FILE.txt", crypt);
	}

	KimInterface N = new KimInterface();

    }

}
