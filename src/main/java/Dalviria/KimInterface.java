/*
 * Opens the monitoring window and starts the background checks. The constructor lays out a
 * two-by-two grid of titled panels around text areas that are held in static fields here, in
 * HandshakeFrame and in IshyigaHandshake, where the background tasks write. It then decrypts the
 * configuration file, pulls out hosts, intervals and port sections with a tag lookup, and passes
 * them to IshyigaHandshake's starters. main first re-encrypts the plain configuration file and
 * then opens the window.
 */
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

    /**
     * The monitor and heartbeat tasks append to this area from their own threads. It is created in
     * the static initializer so that it exists before any window or task does.
     */
    static javax.swing.JTextArea hostUsageArea;

    /**
     * Stays empty until the constructor reads the VSDC_HOST_clean tag from the decrypted
     * configuration.
     */
    public static String vsdcHost;

    static {
	new JLabel("------");
	hostUsageArea = new javax.swing.JTextArea("USAGE");
	vsdcHost = "";
    }

    public KimInterface() {
	new IshyigaHandshake();
	this.setTitle("ACME-DALVIRIA 0.0.2");
	this.setBackground(new java.awt.Color(230, 239, 247));

	javax.swing.JPanel spacerPanel = new javax.swing.JPanel();
	javax.swing.JScrollPane lanScroll = new javax.swing.JScrollPane();
	// PingTask and PingLoopTask write into these HandshakeFrame areas, so they must be assigned
	// before anything that runs those tasks.
	HandshakeFrame.envParamsArea = new javax.swing.JTextArea();
	javax.swing.JScrollPane databaseScroll = new javax.swing.JScrollPane();
	HandshakeFrame.pingArea = new javax.swing.JTextArea();

	this.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

	javax.swing.GroupLayout spacerPanelLayout = new javax.swing.GroupLayout(spacerPanel);
	spacerPanel.setLayout(spacerPanelLayout);
	spacerPanelLayout.setHorizontalGroup(
		spacerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGap(0, 0, Short.MAX_VALUE)
	);
	spacerPanelLayout.setVerticalGroup(
		spacerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGap(0, 9, Short.MAX_VALUE)
	);

	HandshakeFrame.envParamsArea.setBackground(new java.awt.Color(51, 51, 51));
	HandshakeFrame.envParamsArea.setColumns(20);
	HandshakeFrame.envParamsArea.setForeground(new java.awt.Color(244, 244, 244));
	HandshakeFrame.envParamsArea.setRows(5);
	HandshakeFrame.envParamsArea.setText("Enviornment Params");
	lanScroll.setViewportView(HandshakeFrame.envParamsArea);

	HandshakeFrame.pingArea.setBackground(new java.awt.Color(204, 204, 204));
	HandshakeFrame.pingArea.setColumns(20);
	HandshakeFrame.pingArea.setForeground(new java.awt.Color(51, 51, 51));
	HandshakeFrame.pingArea.setRows(5);
	HandshakeFrame.pingArea.setText("Ping statistics");
	databaseScroll.setViewportView(HandshakeFrame.pingArea);

	JScrollPane authorityScroll = new JScrollPane(); 
	authorityScroll.add(IshyigaHandshake.logArea); 
	IshyigaHandshake.logArea.setBackground(new java.awt.Color(204, 204, 100));
	IshyigaHandshake.logArea.setColumns(20);
	IshyigaHandshake.logArea.setForeground(new java.awt.Color(51, 51, 51));
	IshyigaHandshake.logArea.setRows(5);
	IshyigaHandshake.logArea.setText("Ping BACKEND");
	authorityScroll.setViewportView(IshyigaHandshake.logArea);

	Container cont = this.getContentPane(); 
	JPanel   mainPanel = new JPanel(); 
	// Panels fill the grid row by row in the order they are added: authority and host usage on
	// top, LAN and database below.
	mainPanel.setLayout(new GridLayout(2, 2));
	mainPanel.setPreferredSize(new Dimension(600, 600));

	JPanel authorityPanel = new JPanel();
	authorityPanel.setBorder(BorderFactory.createTitledBorder(
		    BorderFactory.createLoweredBevelBorder(), 
		    "AUTHORITY BACKEND",
		    TitledBorder.CENTER, 
		    TitledBorder.TOP, 
		    new Font("Arial", Font.BOLD, 16),
		    Color.BLACK));
		authorityPanel.setLayout(new GridLayout(1, 1));  
		authorityPanel.add(authorityScroll);  
		
		mainPanel.add(authorityPanel);
		
	JPanel usagePanel = new JPanel();
	usagePanel.setBorder(BorderFactory.createTitledBorder(
		    BorderFactory.createLoweredBevelBorder(), 
		    " AND HOST USAGE",
		    TitledBorder.CENTER, 
		    TitledBorder.TOP, 
		    new Font("Arial", Font.BOLD, 16),
		    Color.BLACK));
	usagePanel.setLayout(new GridLayout(1, 1));
	JScrollPane usageScroll = new JScrollPane();
	usageScroll.setViewportView(hostUsageArea);
	usagePanel.add(usageScroll);  
	mainPanel.add(usagePanel);

	JPanel lanPanel = new JPanel();
	lanPanel.setBorder(BorderFactory.createTitledBorder(
	    BorderFactory.createLoweredBevelBorder(), 
	    "LAN CONNECTIVITY",
	    TitledBorder.CENTER, 
	    TitledBorder.TOP, 
	    new Font("Arial", Font.BOLD, 16),
	    Color.BLACK));
	lanPanel.setLayout(new GridLayout(1, 1)); 
	lanPanel.add(lanScroll); 
	mainPanel.add(lanPanel);

	JPanel databasePanel = new JPanel();
	databasePanel.setBorder(BorderFactory.createTitledBorder(
		    BorderFactory.createLoweredBevelBorder(), 
		    "DATABASE CONNECTION",
		    TitledBorder.CENTER, 
		    TitledBorder.TOP, 
		    new Font("Arial", Font.BOLD, 16),
		    Color.BLACK));
	databasePanel.setLayout(new GridLayout(1, 1));
	databasePanel.add(databaseScroll); 
	mainPanel.add(databasePanel);
	
	cont.add(mainPanel);
	
	this.setSize(800, 600);
	this.setVisible(true);
	// Copies the ping session text that IshyigaHandshake.newline has gathered so far; later
	// concatenations create new strings, so they do not reach the area.
	HandshakeFrame.pingArea.setText(IshyigaHandshake.newline);

	final String FILE_NAME = "CONFIG_FILE.txt";

	String config;
	// When the file is missing, readFile returns an empty string and decrypt then answers Invalid
	// text.... No tag is found in that text, so every host below is empty and every integer lookup
	// gives 0.
	config = readFile(FILE_NAME);
	System.out.println("" + config);

	String BACKUP_CONFIG_FILE = "backup_settings.txt";

	// the configuration file is stored AES encrypted
	String plainConfig = decrypt(config, "REPLACE_WITH_KEY", "ABCDEFGHIJKLMNOP");
	readFile(BACKUP_CONFIG_FILE);
	System.out.println("I HAVE DATA" + plainConfig);

	String authorityHost = getTagValue("main_page_bwe_clean", plainConfig);
	String ghana = "_GHANA";

	LinkedList<PingRecord> hostRecords = new LinkedList<PingRecord>();
	PingRecord record = new PingRecord("", authorityHost, "",
		"", "", "", 0);
	hostRecords.add(record);

	IshyigaHandshake.startStatusTask(
		new PingRecord("", authorityHost, ghana,
			ghana, ghana, ghana, 0));

	vsdcHost = getTagValue("VSDC_HOST_clean", plainConfig);
	IshyigaHandshake.appendLog(plainConfig);

	IshyigaHandshake.startBackgroundCheck(new PingRecord("", vsdcHost,
		ghana, ghana, ghana, ghana, 0));
	System.out.println("Iam checking::" + plainConfig);

	int sleepDbTime = getTagValueInteger("SLEEP_DB_TIME_clean", plainConfig);
	IshyigaHandshake.startMonitor(sleepDbTime, getTagValue("PORTS", plainConfig));

	IshyigaHandshake.startLogger();
	try {
	    // The heartbeat starts only after this 30-second pause on the constructor's own thread, so
	    // the constructor returns about 30 seconds after the window appears. Any exception here
	    // skips the heartbeat and is only printed.
	    Thread.sleep(30 * 1000);
	    IshyigaHandshake.startHeartbeat(plainConfig, IshyigaHandshake.credentials);
	} catch (Exception rk) {
	    System.out.println("failed to do" + rk);
	}
    }

    /**
     * Joins the file's lines with no separator, so lines ab and cd yield abcd. A missing or
     * unreadable file shows an error dialog and yields the empty string. A read error part way
     * through keeps the lines read so far.
     */
    private static String readFile(String file) {
	String line = null;
	String data = "";

	try (BufferedReader br = new BufferedReader(new FileReader(new File(file)))) {
	    try {
		line = br.readLine();
	    } catch (java.io.IOException ex) {
		System.out.println(ex);
	    }
	    while (line != null) {
		data += line;
		try {
		    line = br.readLine();

		} catch (java.io.IOException ex) {
		    System.out.println(ex);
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

    /**
     * Returns the text between the first opening tag and the next closing tag. For tag A and
     * x<A>5</A>y, the first split gives x and 5</A>y, and the second gives 5 and y. A missing tag,
     * or nothing after it, gives the empty string, and split treats the tag as a regular
     * expression.
     */
    public static String getTagValue(final String tag, String element) {
	if (element != null) {

	    try {
		String[] st = element.split("<" + tag + ">");

		if (st.length == 0) {
		    return "";
		} else if (st.length == 1) {
		    return "";
		}
		// With no closing tag, all the remaining text is returned. For an empty element such as
		// <A></A>, this split yields no pieces, so st[0] throws and the catch returns text
		// starting with ERROR.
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

    /**
     * Any text that is not a whole number becomes 0 after the printed message. That includes the
     * empty string and getTagValue's ERROR and NULL XML DATA answers.
     */
    private static int getTagValueInteger(String tag, String element) {
	try {
	    return Integer.parseInt(getTagValue(tag, element));
	} catch (NumberFormatException ex) {
	    System.err.println(ex + " value not a number " + tag);
	    return 0;
	}
    }

    /**
     * Encrypts with AES in CBC mode with PKCS5 padding, using the UTF-8 bytes of the key and
     * vector, and returns Base64. AES needs a 16, 24 or 32 byte key and CBC needs a 16 byte
     * vector. Any failure is printed and yields the empty string; null or empty text returns
     * Invalid text....
     */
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

    /**
     * Reverses encrypt: it decodes the Base64 text and decrypts with the same key, vector and
     * mode. A wrong key, a wrong vector or damaged input is printed and yields the empty string.
     */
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

    /**
     * Replaces the file's contents with the text plus a line separator. On a write error it shows
     * a dialog and ends the whole program with exit status 0.
     */
    public static void writeFile(String fileName, String text) {

	try {
	    File file = new File(fileName);

	    try (PrintWriter output = new PrintWriter(new FileWriter(file))) {
		output.println(text);
	    }
	} catch (java.io.IOException ex) {
	    JOptionPane.showConfirmDialog(
		    null, ex + " writeError " + " CONTACT ACME TEAM ");

	    System.exit(0);
	}
    }

    /**
     * Encrypts CONFIG_FILE_1.txt into CONFIG_FILE.txt before the window opens, because the
     * constructor decrypts that same file with the same key and vector.
     */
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

	new KimInterface();

    }

}
