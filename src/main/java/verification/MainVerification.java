/*
 * Swing window that collects receipt scans, keeps one record per receipt signature, appends each
 * accepted scan to a per-day text file under scanned, and sends pending records to a remote
 * service for verification. Every scan or stored line goes through processScannedLine. It parses
 * the line into a VerificationRecord from signed QR text, DATA QR text, or a bare 16-character
 * signature, checks the record with the user, stores it in receiptsBySignature and appends it to
 * the day file. The table, the three status counters and the verify and save actions all read that
 * map. saveAllReceipts writes the map and duplicateReceipts back out and empties both. Stored
 * lines use the form scannedTime;#;status;#;payload, which processScannedLine reads back when the
 * constructor replays today's file or loadReceiptsFile loads a chosen day.
 */
package verification;

import HTTP_URL.Igicu;

import NYABINGI.pushNyabingi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Each listener attached in the constructor receives this frame. The final, package-visible
 * methods processScannedLine, verifyReceipts, loadReceiptsFile and saveAndReset are therefore
 * callable from those classes, and all of them work on the same map, collections and counters held
 * here.
 */
public class MainVerification extends javax.swing.JFrame {

    /**
     * Passed as the last constructor argument of records built from a bare signature or a signed
     * QR; records built from DATA QR text get an empty string there instead.
     */
    private static String environment = "PRODUCTION";
    /**
     * Reset to an empty string after a record is accepted on the matching-amount path of
     * processScannedLine.
     */
    String pendingSignature;
    /**
     * Refreshed from geoLocator just before bare-signature and signed-QR records are built. It is
     * 0 when there is no locator, and then a fixed value is passed to the record in its place.
     * parseDataQr does not refresh it and uses whatever the last refresh left.
     */
    private double latitude;
    private double longitude;
    /**
     * Length of outputArea's text, taken after each handled scan: an accepted record, a discarded
     * duplicate or an unrecognised line.
     */
    int outputTextLength;
    /**
     * Day key for the files under scanned; the file for a day is scanned/ followed by this format
     * and .txt, as built in the constructor and in readScanLines.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Format of scan times, invoice times and the first field of stored lines. SimpleDateFormat is
     * not thread-safe, and this single instance is shared by every instance method here.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Stays null when the location lookup in the constructor throws; the record builders check for
     * null before reading it.
     */
    private GeoPoint geoLocator;
    /**
     * These three counters are recomputed from the map by updateCounts on every table refresh and
     * are read by the summary at the end of verifyReceipts.
     */
    private int verifiedCount;
    private int pendingCount;
    private int fakeCount;
    /**
     * Records the user confirmed as deliberate repeats of a signature already in the map. The same
     * object also replaces the map entry, so saveAllReceipts writes it once from each collection.
     */
    private LinkedList<VerificationRecord> duplicateReceipts = new LinkedList<>();
    /**
     * Holds one record per signature; a confirmed duplicate replaces the older record. This map is
     * the source for the table, the counters, verification and saving.
     */
    private HashMap<String, VerificationRecord> receiptsBySignature = new HashMap<>();

    public MainVerification() {
        try {
            System.out.println("Starting ...");
            this.setTitle("eVAT Verifier");
            this.setIconImage(Toolkit.getDefaultToolkit().getImage("angry_logo.png"));

            // The location is looked up before any line is parsed because the parsers read
            // geoLocator. On failure the error is logged and shown, geoLocator stays null, and the
            // record builders fall back to fixed values.
            try {
                geoLocator = GeoPoint.fetchLocation("https://www.googleapis.com/geolocation/v1/geolocate?key=YOUR_API_KEY", "");
            } catch (Exception ex) {
                Logger.getLogger(MainVerification.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, "Failed to get scan location. " + ex);
            }
            // Makes sure the scanned directory and today's file exist, so that later appends and
            // the replay below have a file to use. createNewFile only reports whether the file was
            // new; an existing file is left as it is.
            InvoiceRecord.ensureDirectory("scanned");
            String dayFile = "scanned/" + dayFormat.format(new Date()) + ".txt";
            try {
                if (new File(dayFile).createNewFile())
                {
                    System.out.println("The file is created successfully!");
                } else {
                    System.out.println("The file already exists.");
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // initComponents has to run before the listeners are attached, because it creates the
            // buttons, fields, area and table they are added to.
            initComponents();
            saveButton.addActionListener(new SaveActionListener(this));
            loadButton.addActionListener(new LoadFileActionListener(this));
            verifyButton.addActionListener(new VerifyActionListener(this));
            sdcTimeField.addActionListener(new IdleActionListener(this));
            itemNumberField.addActionListener(new PlaceholderActionListener(this));
            receiptTable.addMouseListener(new TableRowDoubleClickListener(this));

            outputArea.addKeyListener(new InputKeyListener(this));
            // Replays today's file with editable false and fromLoading true. Each stored line is
            // taken as stored, a repeated signature on the matching path is dropped silently, and
            // nothing is appended back to the file. Lines of 80 characters or fewer, such as blank
            // lines, are skipped.
            String today = dayFormat.format(new Date());
            int index = 0;
            LinkedList list = readScanLines("scanned", dayFormat.format(new Date()));
            for (String line : (LinkedList<String>) list) {
                index++;
                System.out.println(index + " of " + list.size() + "   =>" + line);
                if (line != null && !line.equals("") && line.length() > 80) {
                    processScannedLine(line, false, today, true);
                }
            }
        } catch (Exception ex) {
            // Any failure during setup is only logged, so the frame is still constructed, possibly
            // with parts left unset.
            Logger.getLogger(MainVerification.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Turns one raw or stored scan line into a VerificationRecord and adds it to
     * receiptsBySignature. With editable set, editReceipt runs, and declining an amount mismatch
     * retries the same line. fromLoading marks a line taken from a day file; such lines are not
     * appended again, and a repeated signature on the matching path is dropped without asking.
     * fileDate names the day file that new lines are appended to. Whenever the record has a
     * non-null invoiceDate, the user is asked to confirm it, including during a replay. An
     * unrecognised line only produces a message.
     */
    final void processScannedLine(String line, boolean editable, String fileDate, boolean fromLoading) {

        System.out.println("LINE:" + line);
        // The full text, prefix included, is kept so that a declined mismatch can re-run the whole
        // line from the start.
        String originalLine = line;
        int statusCode = 1;
        String scannedTime;
        // Stored lines carry scannedTime;#;status;#;payload. For example, "T;#;2;#;P" gives
        // scanned time T, status 2 and payload P. A two-part line keeps status 1 and takes its
        // second part as the payload. A line without the separator is a fresh scan and gets the
        // current time.
        if (line.contains(";#;")) {

            String[] array = line.split(";#;");
            scannedTime = array[0];
            if (array.length >= 3) {
                statusCode = MainVerification.isNumeric(array[1]) ? MainVerification.parseIntOrZero(array[1]) : 1;
                line = array[2];
            } else {
                line = array[1];
            }
        } else {
            scannedTime = (dateTimeFormat.format(new Date()));
        }
        line = line.trim();
        System.out.println("Line lenght: " + line);
        VerificationRecord invoice;

        // Payload kinds are tried in this order: text with SIGNATURE=, text with DATA=, then a
        // bare signature of 16 characters, or 19 characters containing a dash. For example,
        // ABCD-EFGH-IJKL-MNOP has its dashes removed to give ABCDEFGHIJKLMNOP. Anything else
        // yields null.
        if (line.contains("SIGNATURE=")) {

            invoice = parseSignedQr(line);
        }else if(line.contains("DATA=")){
            invoice = parseDataQr(line);
        } else {
            if (line.length() == 16 || (line.length() == 19 && line.contains("-"))) {

                String signature = line.replaceAll("-", "");
                // A bare signature carries no amount or TIN, so both are asked for. A cancelled or
                // non-numeric amount becomes 0 through parseAmount. The TIN must be 11 or 15
                // characters long, and a cancelled TIN prompt gives null, which is rejected.
                String amounts = JOptionPane.showInputDialog("Enter receipt amount: ");
                String tin = JOptionPane.showInputDialog("Enter receipt tin: ", "C000000000X");
                if (isValidAmount(amounts)) {
                    double amount = parseAmount(amounts);
                    if (tin == null || !(tin.length() == 11 || tin.length() == 15)) {
                        JOptionPane.showMessageDialog(null, "INVALID TAXPAYER TIN:" + tin);
                        invoice = null;
                    } else {
                        latitude = geoLocator != null ? parseAmount(geoLocator.getLatitude()) : 0;
                        longitude = geoLocator != null ? parseAmount(geoLocator.getLongitude()) : 0;
                        // Fixed group 1997, the current time as the record time, and the logged-in
                        // user's full name, or a fixed label when LoginForm.currentUser is null.
                        invoice = new VerificationRecord(1997, signature, tin, amount, dateTimeFormat.format(new Date()),
                                1, (LoginForm.currentUser!=null?LoginForm.currentUser.fullName:"IN SHOP GRA SCAN"), 1, 1, latitude != 0 ? latitude : 5.68444053, longitude != 0 ? longitude : -0.02437843,environment);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "INVALID AMOUNT:" + amounts);
                    invoice = null;
                }
            } else {
                invoice = null;
            }
        }
        // group is set to 1997 for every parsed record, which replaces the 0 that parseDataQr
        // passes. scannedTime and status come from the stored prefix or from the defaults above.
        if (invoice != null) {
            invoice.group = 1997;
            invoice.scannedTime = scannedTime;
            invoice.status = statusCode;
            // The amount as parsed, captured before editReceipt can change it. Without editing,
            // both sides of the comparison below are the same value and they always match.
            double amountToSaveIn = invoice.amount;
            if (editable) {
                invoice = editReceipt(invoice);
            }
            if (invoice.invoiceDate != null) {
                // The user can correct the receipt time here. A cancelled dialog or an unparsable
                // answer keeps the earlier value.
                String checkedTime = JOptionPane.showInputDialog(null, "Confirm receipt time ", invoice.invoiceDate);
                try {
                    if (checkedTime != null) {
                        dateTimeFormat.parse(checkedTime);
                        invoice.invoiceDate = checkedTime;
                    }
                } catch (ParseException ex) {
                    Logger.getLogger(MainVerification.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, "Invalid time provided:" + checkedTime);
                }
            }
            System.out.println("SSSSSSSS my invoice" + invoice.buildVerificationXml(fromLoading ? "NEW" : "RESEND"));
            // True when the amounts differ by at most 0.05 in either direction. For example,
            // 100.00 against 100.04 matches, while 100.00 against 100.10 does not and leads to the
            // mismatch confirmation further down.
            boolean amountsMatch = ((amountToSaveIn - invoice.amount) <= 0.05 && (amountToSaveIn - invoice.amount) >= 0) || ((invoice.amount - amountToSaveIn) <= 0.05 && (invoice.amount - amountToSaveIn) >= 0);
            System.out.println(".............Value:" + amountsMatch);

            if (amountsMatch) {
                signatureField.setText(invoice.signature);
                // The field shows the amount as read before editing, not the edited amount.
                amountField.setText("" + amountToSaveIn);
                if (invoice.group != 1997) {
                    sdcTimeField.setEnabled(true);
                    itemNumberField.setEnabled(true);
                    vatField.setEnabled(true);
                    sdcTimeField.setText(invoice.invoiceDate);
                    itemNumberField.setText("" + invoice.itemCount);
                    vatField.setText("" + invoice.vat);
                    invoice.sequence = 3;
                } else {
                    sdcTimeField.setEnabled(false);
                    itemNumberField.setEnabled(false);
                    vatField.setEnabled(false);
                    invoice.sequence = 1;
                }

                // Repeated signature on the matching path. A stored line, or any non-editable
                // line, is dropped silently; otherwise the user decides. Yes increments version,
                // replaces the map entry, appends the payload to the day file, refreshes the table
                // and also keeps the record in duplicateReceipts. No keeps the existing record.
                if (receiptsBySignature.get(invoice.signature) != null) {
                    if ((!editable || fromLoading)) {
                        System.err.println("Double scanning unintentionally cancelled");
                    } else {

                        int result = JOptionPane.showConfirmDialog(null, invoice.signature + " signature already exists, consider checking more content of it, click yes to confirm a duplication or no to discard an unintentianal consecutive double scanning", "ATTENTION", JOptionPane.YES_NO_OPTION);
                        if (result == JOptionPane.YES_OPTION) {
                            invoice.version += 1;

                            receiptsBySignature.put(invoice.signature, invoice);
                            if (!fromLoading) {
                                // The appended line holds the current time and status before the
                                // trimmed payload, in the three-part form this method reads back.
                                // It starts with a newline so that each scan lands on its own
                                // line.
                                InvoiceRecord.writeTextFile("\n" + dateTimeFormat.format(new Date()) + ";#;" + invoice.status + ";#;" + line, "scanned", fileDate, true);
                            }
                            outputTextLength = outputArea.getText().length();
                            // The table is rebuilt from the whole map each time, which also
                            // recalculates the three counters.
                            LinkedList list = new LinkedList();
                            list.addAll(receiptsBySignature.values());
                            refreshTable(list);

                            duplicateReceipts.add(invoice);
                        } else {
                            outputTextLength = outputArea.getText().length();
                        }
                    }
                } else {
                    // New signature: the record is stored, appended to the day file unless it came
                    // from that file, and shown.
                    receiptsBySignature.put(invoice.signature, invoice);
                    if (!fromLoading) {
                        InvoiceRecord.writeTextFile("\n" + dateTimeFormat.format(new Date()) + ";#;" + invoice.status + ";#;" + line, "scanned", fileDate, true);
                    }
                    outputTextLength = outputArea.getText().length();
                    LinkedList list = new LinkedList();
                    list.addAll(receiptsBySignature.values());
                    refreshTable(list);
                }
                pendingSignature = "";

            } else {
                // Mismatch path. After the user confirms, the record is accepted as on the
                // matching path, with two differences: a repeated signature always asks, even for
                // stored lines, and a group-1997 record has invoiceDate reset to the current time.
                int result = JOptionPane.showConfirmDialog(null, "Confirm", "Confirm amount value, mismatch. Click yes to continue", JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.YES_OPTION) {

                    if (invoice.group != 1997) {
                        sdcTimeField.setEnabled(true);
                        itemNumberField.setEnabled(true);
                        vatField.setEnabled(true);
                        sdcTimeField.setText(invoice.invoiceDate);
                        itemNumberField.setText("" + invoice.itemCount);
                        vatField.setText("" + invoice.vat);
                        invoice.sequence = 3;
                    } else {
                        sdcTimeField.setEnabled(false);
                        itemNumberField.setEnabled(false);
                        vatField.setEnabled(false);
                        invoice.invoiceDate = dateTimeFormat.format(new Date());
                        invoice.sequence = 1;
                    }

                    if (receiptsBySignature.get(invoice.signature) != null) {
                        int duplicateResult = JOptionPane.showConfirmDialog(null, "This signature ALready exists, consider checking more content of it, click yes to confirm a duplication or no to discard an unintentianal consecutive double scanning", "ATTENTION", JOptionPane.YES_NO_OPTION);
                        if (duplicateResult == JOptionPane.YES_OPTION) {
                            invoice.version += 1;

                            receiptsBySignature.put(invoice.signature, invoice);
                            if (!fromLoading) {
                                InvoiceRecord.writeTextFile("\n" + dateTimeFormat.format(new Date()) + ";#;" + invoice.status + ";#;" + line, "scanned", fileDate, true);
                            }
                            outputTextLength = outputArea.getText().length();
                            LinkedList list = new LinkedList();
                            list.addAll(receiptsBySignature.values());
                            refreshTable(list);

                            duplicateReceipts.add(invoice);
                        } else {
                            System.err.println("Double scanning unintentionally cancelled");
                            outputTextLength = outputArea.getText().length();
                        }
                    } else {
                        receiptsBySignature.put(invoice.signature, invoice);
                        if (!fromLoading) {
                            InvoiceRecord.writeTextFile("\n" + dateTimeFormat.format(new Date()) + ";#;" + invoice.status + ";#;" + line, "scanned", fileDate, true);
                        }
                        outputTextLength = outputArea.getText().length();
                        LinkedList list = new LinkedList();
                        list.addAll(receiptsBySignature.values());
                        refreshTable(list);
                    }

                } else {
                    // Declining re-runs the whole original line when editable, so the prompts and
                    // edit dialog appear again. Otherwise the record is dropped.
                    if (editable) {
                        processScannedLine(originalLine, editable, fileDate, fromLoading);
                    } else {
                        System.err.println("Listners not found ..., can't re trigger event to re enter amount");
                    }
                }
            }
        } else {
            // Reached when no parser produced a record, including when normalizeSignature rejected
            // the signature or a bare signature's amount or TIN was refused.
            JOptionPane.showMessageDialog(null, "Scanned data(" + line + ") doesn't correspond to any receipt, please rescan the QR code to detect");
            outputTextLength = outputArea.getText().length();
        }
    }

    /**
     * Setting a new model rebuilds the table's columns, so the widths for SIGNATURE and SDC TIME
     * are applied after it. The counters are then recalculated and the cell renderer is installed
     * for Object columns. Any failure, such as a wrong element type in the list, is only logged.
     */
    private void refreshTable(LinkedList list) {
        try {
            receiptTable.setModel(buildTableModel(list));
            receiptTable.getColumnModel().getColumn(0).setPreferredWidth(160);
            receiptTable.getColumnModel().getColumn(1).setPreferredWidth(180);
            updateCounts();
            receiptTable.setDefaultRenderer(Object.class, new VerificationCellRenderer(this));
        } catch (Exception ex) {
            Logger.getLogger(MainVerification.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reads text of the form prefix?SIGNATURE=S&TOTAL=T&TIN=N, taking fields by position: the
     * first &-section after '?' is the signature, the second the total and the third the TIN. For
     * example, "x?SIGNATURE=AB12&TOTAL=150.5&TIN=C0012" gives signature AB12, amount 150.5 and TIN
     * C0012. Fewer than three sections, or no '?', gives null. An unparsable total becomes 0, and
     * the signature is neither normalised nor length-checked here.
     */
    private VerificationRecord parseSignedQr(String line) {
        VerificationRecord invoice = null;
        String[] sections = line.split("&");
        if (line.contains("?") && line.contains("SIGNATURE=") && sections.length > 2) {

            String signature = sections[0].split("\\?")[1].replace("SIGNATURE=", "");
            latitude = geoLocator != null ? parseAmount(geoLocator.getLatitude()) : 0;
            longitude = geoLocator != null ? parseAmount(geoLocator.getLongitude()) : 0;

            invoice = new VerificationRecord(1997, signature,
                    sections[2].replace("TIN=", ""), parseAmount(sections[1].replace("TOTAL=", "")), dateTimeFormat.format(new Date()),
                    1, (LoginForm.currentUser!=null?LoginForm.currentUser.fullName:"IN SHOP GRA SCAN"), 1, 1, latitude != 0 ? latitude : 5.68444053, longitude != 0 ? longitude : -0.02437843,environment);
        }

        return invoice;
    }
/**
 * Handles DATA= text. The part after the first '?', without DATA=, is passed with two fixed
 * strings to Igicu.GuhishuraAmagambo. The returned text must split on & into at least six fields,
 * read by position: signature, total, item number, SDC time, TVA as vat, and TIN. Key prefixes are
 * only stripped, so the order of the fields decides their meaning. The record gets group 0 and an
 * empty environment, and is kept only if its signature normalises to 16 characters.
 */
private VerificationRecord parseDataQr(String line){
        VerificationRecord invoice = null;
        System.out.println("Qr code content: " + line);
        String params[] = line.split("\\?");
        String data= params[1].replace("DATA=", "");
        // endsWith sees a literal text of backslash, r, backslash, n, four characters, and cuts it
        // off. In replaceAll the same source is a regular expression, so it removes real
        // carriage-return and line-feed pairs instead.
        if(data.endsWith("\\r\\n"))data=data.substring(0,data.length()-4);
        String plain=  Igicu.GuhishuraAmagambo(data.replaceAll("\\r\\n",""), "YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_");
        System.out.println("Deciphered: " + plain);
        // Six or more fields are required because index 5 holds the TIN; shorter results leave the
        // record null.
        if (plain.contains("&") && plain.split("&").length > 5) {
            String parts[] = plain.split("&");
            String signature = parts[0].replace("SIGNATURE=", "").replace("DATA=", "");
            String total = parts[1].replace("TOTAL=", "");
            String tin = parts[5].replace("TIN=", "");
            String vat = parts[4].replace("TVA=", "");
            String invoiceDate = parts[3].replace("SDC_TIME=", "");
            String itemNumber= parts[2].replace("ITEM_NUMBER=", "");

            invoice = new VerificationRecord(0, signature,
                    tin, parseAmount(total),dateTimeFormat.format(new Date()),1,
                    (LoginForm.currentUser!=null?LoginForm.currentUser.fullName:"GRA IN SHOP SCAN"), 1, 1,
                    latitude != 0 ? latitude : 5.550421468447153 , longitude != 0 ? longitude : -0.194892964992433,
                    "");

            invoice.vat=parseAmount(vat);
            invoice.invoiceDate=invoiceDate;
            invoice.itemCount=parseIntOrZero(itemNumber);
            invoice = normalizeSignature(invoice);
        }
    return invoice;
}
    /**
     * Returns 0 instead of throwing for null or non-numeric text, so a cancelled prompt or empty
     * field becomes an amount of 0.
     */
    static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception ex) {
            return 0;
        }
    }

    private static boolean isValidAmount(String amounts) {
        return true;
    }

    /**
     * Returns 0 for null or non-integer text; "12.0", for example, gives 0 because
     * Integer.parseInt accepts no decimal point.
     */
    static int parseIntOrZero(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception ex) {
            return 0;
        }
    }

    private static boolean isNumeric(String numberText) {

        return true;
    }

    /**
     * Trims the signature, removes every dash, underscore and space, and keeps the record only
     * when exactly 16 characters remain. For example, "AB12-CD34_EF56 GH78" becomes
     * AB12CD34EF56GH78, 16 characters, and is kept, while a 15-character result gives null. A kept
     * record has its signature replaced in place.
     */
    private static VerificationRecord normalizeSignature(VerificationRecord record) {
        String sig = record.signature;
        sig = sig.trim();
        if (sig.contains("-")) {
            sig = sig.replaceAll("-", "");
        }
        if (sig.contains("_")) {
            sig = sig.replaceAll("_", "");
        }
        if (sig.contains(" ")) {
            sig = sig.replaceAll(" ", "");
        }
        if (sig.length() != 16) {
            record = null;
        } else {
            record.signature = sig;
        }

        return record;
    }

    /**
     * Sends records that are neither verified nor fake to the remote service in batches, then
     * copies the returned count and status onto the matching local records. The Verify button is
     * disabled until the method ends. A small progress window stays open throughout and is
     * disposed after a summary dialog reporting how many receipts were sent and answered, with the
     * verified, pending and faked counts left by the last table refresh.
     */
    final void verifyReceipts() {

        verifyButton.setEnabled(false);
        final JFrame frame = new JFrame("Ishyiga eVAT Heartbeat Profiler 1.2");
        frame.setSize(new Dimension(315, 220));
        frame.setLayout(new BorderLayout());
        // Closing this progress window disposes only the window; the verifier and its receipts stay.
        frame.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        frame.setBackground(Color.darkGray);

        Image icon = Toolkit.getDefaultToolkit().getImage("angry_logo.jpg");
        frame.setIconImage(icon);
        JPanel topPanel = new JPanel();
        JLabel titleLabel = new JLabel("Ishyiga eVAT Heartbeat Profiler 1.2");
        JLabel iconLabel = new JLabel();
        iconLabel.setSize(new Dimension(10, 10));

        iconLabel.setIcon(new ImageIcon(new ImageIcon(icon).getImage().getScaledInstance(25, 25, Image.SCALE_SMOOTH)));
        topPanel.add(iconLabel, BorderLayout.CENTER);
        topPanel.add(titleLabel);
        topPanel.setSize(new Dimension(200, 300));
        JPanel labelPanel = new JPanel();
        labelPanel.add(new JLabel("eVAT HeartBeat Profiler View"), BorderLayout.CENTER);
        labelPanel.setSize(new Dimension(200, 30));
        JPanel panel;
        (panel = new JPanel()).setSize(new Dimension(50, 10));
        JProgressBar progressBar = new JProgressBar();

        progressBar.setStringPainted(true);
        javax.swing.border.Border border = BorderFactory.createTitledBorder("");
        progressBar.setBorder(border);
        JLabel label = new JLabel("Initiating verification...");
        panel.add(label, BorderLayout.LINE_END);
        panel.add(progressBar, BorderLayout.LINE_START);

        frame.add(topPanel, BorderLayout.NORTH);
        frame.add(labelPanel, BorderLayout.SOUTH);
        frame.setLocationRelativeTo(null);
        frame.add(panel, BorderLayout.CENTER);
        panel.revalidate();

        frame.setVisible(true);
        frame.revalidate();
        LinkedList requestList = new LinkedList(), responseList = new LinkedList();
        // max is the number of records in the map. With 250 pending records, batches of 100, 100
        // and 50 are sent, the last one when counter reaches 250.
        int counter = 0, max = receiptsBySignature.values().size(), sent = 0;
        progressBar.setIndeterminate(false);
        progressBar.setMaximum(receiptsBySignature.values() != null ? receiptsBySignature.values().size() : 0);
        progressBar.setValue(0);
        for (VerificationRecord rcpt : receiptsBySignature.values()) {
            counter++;
            System.out.println("================================>Ngeze kuri: " + counter);
            progressBar.setValue(counter);

            // Status 2 is verified and 0 is fake, so those records are never resent.
            if (rcpt.status != 2 && rcpt.status != 0) {
                requestList.add(rcpt);
            }
            // send in batches of 100, and whatever is collected once the last receipt is reached
            if (!requestList.isEmpty() && requestList.size() % 100 == 0 || counter == max) {

                System.out.println("================================>Ngeze kuri: " + counter);
                if (requestList != null && !requestList.isEmpty()) {
                    label.setText("Sending next " + requestList.size() + " receipts of(" + counter + " over (" + max + " receipts to verify)...");
                    String response;
                    // The batch XML comes from buildVerificationRequest, which includes only
                    // status-1 records. A record with another status still counts toward the batch
                    // size and the sent total but adds no XML. The String result is parsed below,
                    // and a null result gets the network message.
                    response = pushNyabingi.bandwa(0, "MOBILE_VERIFICATION", "ALG0SCANO01", buildVerificationRequest(requestList), "TOKEN", 0, "", true, "GRA_ONPREM_USER", "YOUR_PASSWORD");
                    // The batch size is counted before the list is cleared for the next batch.
                    sent += requestList.size();
                    requestList.clear();
                    if (response != null) {
                        System.out.println("Response send invoice for verification ..." + response);
                        if (response.contains("</VERIFICATION>")) {
                            // The response is cut at each closing VERIFICATION tag. Every piece
                            // except the last is parsed as one record by VerificationRecord's
                            // String constructor, with MESSAGE and MAX read through
                            // Igicu.getTagValue only for logging.
                            String[] resp = response.split("</VERIFICATION>");
                            for (int i = 0; i < resp.length - 1; i++) {
                                String invoice = resp[i];
                                String message = Igicu.getTagValue("MESSAGE", invoice);
                                String maxScannedTime = Igicu.getTagValue("MAX", invoice);
                                VerificationRecord dbInvoice = new VerificationRecord(invoice);
                                // A count above 2 is only logged; it does not change the status.
                                if (dbInvoice.count > 2) {

                                    System.out.println("Detected multiple scanning ....");
                                    System.out.println("invoice with signature " + dbInvoice.signature + " verification has been requested " + dbInvoice.count + " times. \nLast scanned time: " + maxScannedTime + "\n Status:" + message);
                                }
                                // Answers are matched to local records by signature. A local
                                // record is updated in place with the returned count and status
                                // and counted as responded. An unknown signature only triggers a
                                // message.
                                VerificationRecord scanned = receiptsBySignature.get(dbInvoice.signature);
                                if (scanned != null) {
                                    scanned.count = dbInvoice.count;
                                    scanned.status = dbInvoice.status;
                                    receiptsBySignature.put(scanned.signature, scanned);
                                    responseList.add(scanned);
                                    switch (scanned.status) {
                                        default:
                                            break;
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(null, "It seems like the next invoice is not recognized, have u scanned it?" + dbInvoice.toString());
                                }
                            }
                            // Refreshing after each answered batch keeps the table current and
                            // recalculates the counters used in the closing summary.
                            LinkedList list = new LinkedList();
                            list.addAll(receiptsBySignature.values());
                            refreshTable(list);
                        } else {
                            JOptionPane.showMessageDialog(null, "Invalid response received, check your network and try again");
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "Invalid response received, check your network and try again");
                    }
                } else if (sent == 0) {
                    JOptionPane.showMessageDialog(null, "We have no pending receipt to verify. Scan some and re click verify button");

                }
            }
        }

        JOptionPane.showMessageDialog(frame,
                "" + sent + " Scanned Receipts sent to verification,\n"
                + responseList.size() + " Scanned receipts were responded,\n"
                + (verifiedCount > 0 ? verifiedCount : "No") + " scanned receipts are verified,\n"
                + (pendingCount > 0 ? pendingCount : "No") + " scanned receipts are pending,\n"
                + (fakeCount > 0 ? ("Consider investigating " + fakeCount + " scanned receipts with faked(mismatching data) ") : "No scanned receipts are faked(mismatching data)") + " .");
        frame.dispose();
        verifyButton.setEnabled(true);
    }

    /**
     * Loads a chosen day's file only while no records are held, so loaded records never mix with
     * current scans. The day defaults to today in yyyy-MM-dd format and also becomes the fileDate
     * for any line processScannedLine appends. Unlike the constructor's replay, blank and short
     * lines are passed on too, and each one gives the unrecognised-scan message.
     */
    final void loadReceiptsFile() {
        loadButton.setEnabled(false);
        if (receiptsBySignature.values() != null && receiptsBySignature.values().size() > 0) {
            JOptionPane.showMessageDialog(null, "Scanned List should be empty to load an existing file.");
        } else {
            String stringDate = JOptionPane.showInputDialog("Choose a day to load", dayFormat.format(new Date()));

            LinkedList list = readScanLines("scanned", stringDate);
            for (String line : (LinkedList<String>) list) {

                // editable is false, so lines are taken as stored and repeated signatures in the
                // file are dropped silently; fromLoading is true, so they are not appended to the
                // file they came from.
                processScannedLine(line, false, stringDate, true);

            }
        }
        loadButton.setEnabled(true);
    }

    /**
     * Writes every record out through saveAllReceipts, then clears the map and shows an empty
     * table, so all three counters read zero.
     */
    final void saveAndReset() {
        saveButton.setEnabled(false);
        saveAllReceipts();

        receiptsBySignature = new HashMap<>();
        refreshTable(new LinkedList());
        saveButton.setEnabled(true);
    }

    /**
     * Writes every record in the map, then every confirmed duplicate, as
     * scannedTime;#;status;#;buildSearchUrl() into the day file of its scanned time, and then
     * empties both collections. The first write passes false as the last argument of writeTextFile
     * and every later write passes true. A null scanned time sends the line to today's file.
     */
    private void saveAllReceipts() {
        boolean append = false;
        for (VerificationRecord rcpt : receiptsBySignature.values()) {
            try {
                System.out.println("file to save to: " + rcpt.scannedTime);
                InvoiceRecord.writeTextFile("\n" + rcpt.scannedTime + ";#;" + rcpt.status + ";#;" + rcpt.buildSearchUrl(), "scanned", dayFormat.format(rcpt.scannedTime != null ? dateTimeFormat.parse(rcpt.scannedTime) : new Date()), append);
            } catch (ParseException ex) {
                // A scanned time that does not parse sends the line to today's file, written
                // without the leading newline the other writes start with.
                InvoiceRecord.writeTextFile(rcpt.scannedTime + ";#;" + rcpt.status + ";#;" + rcpt.buildSearchUrl(), "scanned", (dayFormat.format(new Date())), append);
                Logger.getLogger(MainVerification.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (!append) {
                append = true;
            }
        }
        for (VerificationRecord rcpt : duplicateReceipts) {
            try {
                System.out.println("file to save to: " + rcpt.scannedTime);
                InvoiceRecord.writeTextFile("\n" + rcpt.scannedTime + ";#;" + rcpt.status + ";#;" + rcpt.buildSearchUrl(), "scanned", dayFormat.format(rcpt.scannedTime != null ? dateTimeFormat.parse(rcpt.scannedTime) : new Date()), append);
            } catch (ParseException ex) {
                InvoiceRecord.writeTextFile(rcpt.scannedTime + ";#;" + rcpt.status + ";#;" + rcpt.buildSearchUrl(), "scanned", (dayFormat.format(new Date())), append);
                Logger.getLogger(MainVerification.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (!append) {
                append = true;
            }
        }
        // The count is taken before both collections are replaced, so the message reports what was
        // written.
        int savedCount = receiptsBySignature.values().size() + duplicateReceipts.size();
        receiptsBySignature = new HashMap<>();
        duplicateReceipts = new LinkedList<>();
        JOptionPane.showMessageDialog(null, receiptsBySignature.values() != null ? savedCount + " scanned receipts were saved sucessfully" : "No Receipts to save");
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Nimbus is used when it is installed. If it cannot be set, the error is logged and
            // the default look and feel stays in place.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MainVerification.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MainVerification.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MainVerification.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MainVerification.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        EventQueue.invokeLater(new MainVerificationLauncher());
    }

    // Variables declaration
    private JButton verifyButton;
    private JButton loadButton;
    private JButton saveButton;
    private JLabel sdcTimeLabel;
    private JLabel fakeLabel;
    private JLabel fakeCountLabel;
    private JLabel signatureLabel;
    private JLabel amountLabel;
    private JLabel itemNumberLabel;
    private JLabel vatLabel;
    private JLabel verifiedLabel;
    private JLabel verifiedCountLabel;
    private JLabel pendingLabel;
    private JLabel pendingCountLabel;
    private JPanel mainPanel;
    private JPanel statusPanel;
    private JPanel fakePanel;
    private JPanel pendingPanel;
    private JPanel verifiedPanel;
    private JScrollPane outputScroll;
    private JScrollPane tableScroll;
    /**
     * Unlike the other components, these are package-visible, so the listener and renderer classes
     * in this package that receive the frame can reach them.
     */
    JTable receiptTable;
    JTextArea outputArea;
    JTextField sdcTimeField;
    JTextField signatureField;
    JTextField amountField;
    JTextField itemNumberField;
    JTextField vatField;
    // End of variables declaration  

    private void initComponents() {

        mainPanel = new JPanel();
        sdcTimeLabel = new JLabel();
        signatureLabel = new JLabel();
        amountLabel = new JLabel();
        itemNumberLabel = new JLabel();
        vatLabel = new JLabel();
        sdcTimeField = new JTextField();
        signatureField = new JTextField();
        amountField = new JTextField();
        itemNumberField = new JTextField();
        vatField = new JTextField();
        outputScroll = new JScrollPane();
        outputArea = new JTextArea();
        tableScroll = new JScrollPane();
        receiptTable = new JTable();
        statusPanel = new JPanel();
        fakePanel = new JPanel();
        fakeLabel = new JLabel();
        fakeCountLabel = new JLabel();
        pendingPanel = new JPanel();
        pendingCountLabel = new JLabel();
        pendingLabel = new JLabel();
        verifiedPanel = new JPanel();
        verifiedLabel = new JLabel();
        verifiedCountLabel = new JLabel();
        verifyButton = new JButton();
        loadButton = new JButton();
        saveButton = new JButton();
        // This setting does not act on its own, because processWindowEvent handles closing without
        // calling the superclass.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        sdcTimeLabel.setText("SDC TIME");

        signatureLabel.setText("SIGNATURE");

        amountLabel.setText("RECEIPT AMOUNT");

        itemNumberLabel.setText("RECEIPT ITEM NUMBER");
        vatLabel.setText("RECEIPT VAT");

        outputArea.setColumns(20);
        outputArea.setRows(5);
        outputScroll.setViewportView(outputArea);

        // Until the first refreshTable, the table shows this empty four-by-four model;
        // refreshTable replaces it with the receipt columns.
        receiptTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        tableScroll.setViewportView(receiptTable);
        // Status panel colours: green for verified, blue for pending and red for fake, matching
        // the labels and counters built below.
        statusPanel.setBackground(new Color(204, 204, 255));

        fakePanel.setBackground(new Color(255, 153, 153));

        fakeLabel.setBackground(new Color(255, 153, 153));
        fakeLabel.setFont(new Font("Segoe UI", Font.BOLD, 24)); // NOI18N
        fakeLabel.setText("Fake");
        fakeLabel.setOpaque(true);

        fakeCountLabel.setBackground(new Color(255, 153, 153));
        fakeCountLabel.setFont(new Font("Segoe UI", Font.BOLD, 24)); // NOI18N
        fakeCountLabel.setText("NA");
        fakeCountLabel.setOpaque(true);

        GroupLayout fakePanelLayout = new GroupLayout(fakePanel);
        fakePanel.setLayout(fakePanelLayout);
        fakePanelLayout.setHorizontalGroup(
                fakePanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(fakePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(fakeLabel, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(fakeCountLabel, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(55, Short.MAX_VALUE))
        );
        fakePanelLayout.setVerticalGroup(
                fakePanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(fakePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(fakePanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(fakeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(fakeCountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );

        pendingPanel.setBackground(new Color(153, 153, 255));
        pendingPanel.setForeground(new Color(51, 51, 51));

        pendingCountLabel.setBackground(new Color(153, 153, 255));
        pendingCountLabel.setFont(new Font("Segoe UI", Font.BOLD, 24)); // NOI18N
        pendingCountLabel.setForeground(new Color(51, 51, 51));
        pendingCountLabel.setText("NA");
        pendingCountLabel.setOpaque(true);

        pendingLabel.setBackground(new Color(153, 153, 255));
        pendingLabel.setFont(new Font("Segoe UI", Font.BOLD, 24)); // NOI18N
        pendingLabel.setForeground(new Color(51, 51, 51));
        pendingLabel.setText("Pending");
        pendingLabel.setOpaque(true);

        GroupLayout pendingPanelLayout = new GroupLayout(pendingPanel);
        pendingPanel.setLayout(pendingPanelLayout);
        pendingPanelLayout.setHorizontalGroup(
                pendingPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, pendingPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(pendingLabel, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(pendingCountLabel, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(27, Short.MAX_VALUE))
        );
        pendingPanelLayout.setVerticalGroup(
                pendingPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(pendingCountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(pendingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        verifiedPanel.setBackground(new Color(153, 255, 153));

        verifiedLabel.setBackground(new Color(153, 255, 153));
        verifiedLabel.setFont(new Font("Segoe UI", Font.BOLD, 24)); // NOI18N
        verifiedLabel.setText("Verified");
        verifiedLabel.setOpaque(true);

        verifiedCountLabel.setBackground(new Color(153, 255, 153));
        verifiedCountLabel.setFont(new Font("Segoe UI", Font.BOLD, 24)); // NOI18N
        verifiedCountLabel.setText("NA");
        verifiedCountLabel.setOpaque(true);

        GroupLayout verifiedPanelLayout = new GroupLayout(verifiedPanel);
        verifiedPanel.setLayout(verifiedPanelLayout);
        verifiedPanelLayout.setHorizontalGroup(
                verifiedPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(verifiedPanelLayout.createSequentialGroup()
                        .addContainerGap(38, Short.MAX_VALUE)
                        .addComponent(verifiedLabel, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(verifiedCountLabel, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
        );
        verifiedPanelLayout.setVerticalGroup(
                verifiedPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(verifiedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(verifiedCountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
                statusPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(statusPanelLayout.createSequentialGroup()
                        .addComponent(verifiedPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, 149, Short.MAX_VALUE)
                        .addComponent(pendingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(137, 137, 137)
                        .addComponent(fakePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        statusPanelLayout.setVerticalGroup(
                statusPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(fakePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(pendingPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(verifiedPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        verifyButton.setBackground(new Color(204, 255, 204));
        verifyButton.setText("Verify");

        loadButton.setBackground(new Color(255, 255, 255));
        loadButton.setText("Load File");

        saveButton.setBackground(new Color(51, 255, 51));
        saveButton.setText("Save");

        // Builder-style layout: the status panel on top, then the output area beside the five
        // label and field rows, then the three buttons, then the receipt table at 1013 pixels
        // wide.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                        .addContainerGap(54, Short.MAX_VALUE)
                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(statusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(mainPanelLayout.createSequentialGroup()
                                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.TRAILING)
                                                .addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 1013, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(mainPanelLayout.createSequentialGroup()
                                                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.TRAILING)
                                                                .addGroup(mainPanelLayout.createSequentialGroup()
                                                                        .addComponent(loadButton, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                                                                        .addGap(341, 341, 341)
                                                                        .addComponent(verifyButton, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                                                                .addComponent(outputScroll, GroupLayout.PREFERRED_SIZE, 582, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                                                                .addGroup(mainPanelLayout.createSequentialGroup()
                                                                        .addGap(62, 62, 62)
                                                                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.TRAILING)
                                                                                .addComponent(vatLabel, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(itemNumberLabel, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(amountLabel, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(sdcTimeLabel, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(signatureLabel, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE))
                                                                        .addGap(31, 31, 31)
                                                                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                                                                                .addComponent(signatureField, Alignment.LEADING)
                                                                                .addComponent(amountField, Alignment.LEADING)
                                                                                .addComponent(itemNumberField, Alignment.LEADING)
                                                                                .addComponent(vatField, Alignment.LEADING)
                                                                                .addComponent(sdcTimeField, GroupLayout.PREFERRED_SIZE, 198, GroupLayout.PREFERRED_SIZE)))
                                                                .addGroup(Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                                                                        .addGap(45, 45, 45)
                                                                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)))))
                                        .addGap(8, 8, 8)))
                        .addContainerGap(37, Short.MAX_VALUE))
        );
        // Gives the five row labels one shared width so their fields line up.
        mainPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{sdcTimeLabel, signatureLabel, amountLabel, itemNumberLabel, vatLabel});

        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addComponent(statusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(32, 32, 32)
                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(mainPanelLayout.createSequentialGroup()
                                        .addComponent(outputScroll, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(mainPanelLayout.createSequentialGroup()
                                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(sdcTimeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(sdcTimeField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(signatureLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(signatureField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                                        .addGap(14, 14, 14)
                                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(amountField)
                                                .addComponent(amountLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(itemNumberLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(itemNumberField))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(vatLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(vatField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addGap(25, 25, 25)
                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(verifyButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(loadButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 283, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes given in the layout.
        pack();
    }

    /**
     * Builds a fresh model with eleven columns from a raw list of VerificationRecord objects. CIS
     * NUMBER shows mode, QR_VERSION shows sequence, DIFF_HOURS comes from hoursBetween, and STATUS
     * maps 0 to FAKE, 2 to VERIFIED and anything else to PENDING. An empty list gives a table with
     * headers only. refreshTable sets widths on columns 0 and 1, so SIGNATURE and SDC TIME must
     * stay first.
     */
    private DefaultTableModel buildTableModel(LinkedList list) {

        // names of columns
        Vector<String> columnNames = new Vector<String>();
        columnNames.add("SIGNATURE");
        columnNames.add("SDC TIME");
        columnNames.add("AMOUNT");

        columnNames.add("VAT");
        columnNames.add("ITEM NUMBER");
        columnNames.add("CIS NUMBER");
        columnNames.add("TIN");

        columnNames.add("DIFF_HOURS");
        columnNames.add("SCANNED_TIME");
        columnNames.add("QR_VERSION");
        columnNames.add("STATUS");

        // data of the table
        Vector<Vector<Object>> dataVector = new Vector<Vector<Object>>();
        // An element that is not a VerificationRecord makes this loop throw ClassCastException,
        // which refreshTable catches and logs.
        for (VerificationRecord order : (LinkedList<VerificationRecord>) list) {

            Vector<Object> oneRow = new Vector<Object>();
            oneRow.add(order.signature);
            oneRow.add(order.invoiceDate);

            oneRow.add(order.amount);
            oneRow.add(order.vat);
            oneRow.add(order.itemCount);
            oneRow.add(order.mode);
            oneRow.add(order.tin);
            oneRow.add(hoursBetween(order.invoiceDate, order.scannedTime));
            oneRow.add(order.scannedTime);
            oneRow.add(order.sequence);
            oneRow.add(order.status == 0 ? "FAKE" : (order.status == 2 ? "VERIFIED" : "PENDING"));
            dataVector.add(oneRow);
        }

        return new DefaultTableModel(dataVector, columnNames);

    }

    /**
     * Returns the absolute distance between two yyyy-MM-dd HH:mm:ss times, truncated to whole
     * hours. For example, 08:00:00 and 10:59:59 on the same day give 2, in either order. A null
     * invoice time, an unparsable time or a null scanned time gives 0. The method is static, so it
     * builds its own formatter instead of using dateTimeFormat.
     */
    public static long hoursBetween(String invoiceTime, String scannedTime) {
        if (invoiceTime == null) {
            System.out.println("No time found: " + invoiceTime);
            return 0;
        }
        long diff;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = sdf.parse(invoiceTime);
            System.out.println("First date: " + invoiceTime + "\nSecond date: " + scannedTime);

            Date date2 = sdf.parse(scannedTime);

            // TimeUnit.convert drops any remainder, so 2 hours 59 minutes becomes 2, not 3.
            diff = Math.abs(date2.getTime() - date1.getTime());
            diff = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (ParseException ex) {
            Logger.getLogger(MainVerification.class.getName()).log(Level.SEVERE, null, ex);
            return 0;
        } catch (NullPointerException ex) {
            Logger.getLogger(MainVerification.class.getName()).log(Level.SEVERE, null, ex);
            return 0;
        }
        return diff;
    }

    /**
     * Wraps the XML of each status-1 record in request and header tags; group-1997 records are
     * marked NEW and all others RECHECK. With no status-1 record, the result is just the empty
     * wrapper.
     */
    private static String buildVerificationRequest(LinkedList list) {
        String strXml = "<request><header>";
        for (Object invoice : list) {
            VerificationRecord order = (VerificationRecord) invoice;
            if (order.status == 1) {

                String mode = "RECHECK";
                if (order.group == 1997) {
                    mode = "NEW";
                }

                strXml = strXml.concat(order.buildVerificationXml(mode));
            }
        }
        strXml = strXml.concat("</header></request>");
        return strXml;

    }

    /**
     * Returns the lines of path/filename.txt in file order. A missing file shows a dialog and
     * returns an empty list. A read error after the first line shows the same dialog and returns
     * the lines read so far, while an error on the first read only prints and also returns an
     * empty list.
     */
    private static LinkedList readScanLines(String path, String filename) {

        LinkedList contents = new LinkedList();
        File file = new File(path + "/" + filename + ".txt");
        BufferedReader reader = null;
        String text = null;
        try {
            reader = new BufferedReader(new FileReader(file));

        } catch (FileNotFoundException ex) {

            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "QUESTION ", "NO SCANNED INVOICE FOUND.", JOptionPane.PLAIN_MESSAGE);
            return contents;
        }
        try {
            text = reader.readLine();
        } catch (IOException ex) {
            System.out.println(ex);
        }
        while (text != null) {
            contents.add(text);
            try {
                text = reader.readLine();
            } catch (IOException ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(null, "QUESTION ", "NO SCANNED INVOICE FOUND.", JOptionPane.PLAIN_MESSAGE);
                return contents;
            }
        }

        try {
            reader.close();
        } catch (IOException ex) {
            System.out.println("Failed to close buffer");
        }
        return contents;
    }

    /**
     * Replaces the frame's window event handling without calling the superclass, so neither
     * registered window listeners nor the default close operation receive any window event. On
     * closing, saveAllReceipts writes and empties both collections before the exit question, and
     * only Yes ends the process.
     */
    @Override
    protected void processWindowEvent(WindowEvent we) {
        if (WindowEvent.WINDOW_CLOSING == we.getID()) {
            saveAllReceipts();
            int result = JOptionPane.showConfirmDialog(null, "EXIT ISHYIGA eVAT VERIFIER  ", "ATTENTION", JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.YES_OPTION) {
                System.exit(0);
            }
        }
    }

    /**
     * Recounts statuses over the map only, so records in duplicateReceipts are not counted on
     * their own, and a status outside 0 to 2 adds to no counter.
     */
    private void updateCounts() {
        pendingCount = 0;
        verifiedCount = 0;
        fakeCount = 0;
        for (VerificationRecord invoice : receiptsBySignature.values()) {
            // status: 0 fake, 1 pending, 2 verified
            switch (invoice.status) {
                case 1:
                    pendingCount++;
                    break;
                case 0:
                    fakeCount++;
                    break;
                case 2:
                    verifiedCount++;
                    break;
            }
        }
        verifiedCountLabel.setText("" + verifiedCount);
        pendingCountLabel.setText("" + pendingCount);
        fakeCountLabel.setText("" + fakeCount);
    }

    /**
     * Lets the user correct a record's amount and, when invoiceDate is set, its time. The time row
     * is prefilled with the current time rather than the stored invoice time. The same object is
     * changed and returned. After OK, an unparsable amount becomes 0, and the time, if shown, must
     * parse as yyyy-MM-dd HH:mm:ss. It is then stored untrimmed.
     */
    private VerificationRecord editReceipt(VerificationRecord original) {
        Box amountRow = Box.createHorizontalBox();
        Box timeRow = Box.createHorizontalBox();
        Box rows = Box.createVerticalBox();

        JLabel amountLabel = new JLabel();
        JLabel timeLabel = new JLabel();
        JTextField amountInput = new JTextField();
        JTextField timeInput = new JTextField();
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        amountLabel.setFont(new Font("Segoe UI", Font.PLAIN, 24)); // NOI18N
        amountLabel.setText("Amount");

        timeLabel.setFont(new Font("Segoe UI", Font.PLAIN, 24)); // NOI18N
        timeLabel.setText("Time");

        amountInput.setFont(new Font("Segoe UI", Font.BOLD, 24)); // NOI18N

        timeInput.setFont(new Font("Segoe UI", Font.BOLD, 24)); // NOI18N

        timeRow.add(timeLabel);
        timeRow.add(timeInput);
        amountRow.add(amountLabel);
        amountRow.add(amountInput);
        rows.add(amountRow);
        amountInput.setText("" + original.amount);

        // The time row is added only for records that already carry an invoice time.
        if ((original.invoiceDate != null && original.invoiceDate != "")) {
            timeInput.setText(dateTimeFormat.format(new Date()));
            rows.add(timeRow);
        }

        final JOptionPane optionPane = new FocusedOptionPane(this, rows, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        optionPane.addKeyListener(new EnterKeyFilter(this, original));

        // createDialog returns a modal dialog, so setVisible blocks until the user answers, and
        // the chosen value can be read on the next line.
        JDialog dialog = optionPane.createDialog(null, "Title");
        dialog.setVisible(true);
        // Cancel or the close control leaves the record as it was.
        if (!Integer.valueOf(JOptionPane.OK_OPTION).equals(optionPane.getValue())) {
            return original;
        }

        // The amount is written to the record before the time is checked, so it stays changed even
        // when the time is then rejected.
        if (isValidAmount(amountInput.getText().trim())) {
            original.amount = MainVerification.parseAmount(amountInput.getText());
            try {
                if ((original.invoiceDate != null && original.invoiceDate != "")) {
                    dateTimeFormat.parse(timeInput.getText().trim());

                    original.invoiceDate = timeInput.getText();
                }
            } catch (ParseException ex) {

                // An invalid time shows a message and opens the dialog again on the same object.
                JOptionPane.showMessageDialog(null, timeInput.getText().trim() + "Invalid Time provided, Provide invoice time in the prompted format");
                editReceipt(original);
            }
        } else {
            JOptionPane.showMessageDialog(null, amountInput.getText().trim() + " Invalid amount provided, only number and point allowed");
            editReceipt(original);
        }
        return original;
    }
}
