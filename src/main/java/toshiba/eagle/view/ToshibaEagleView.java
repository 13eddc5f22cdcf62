/*
 * Builds a Swing window that shows the logged-in user's SDC units as buttons coloured by how long
 * ago each last reported a REHUSTLE task. The constructor loads the static sdcs list, builds the
 * buttons, lays the first per TIN into large, medium and small grids and builds the side panel of
 * band counters. refreshData fetches reports, refills the counters through resetCounters,
 * colorForSdc and accumulateTotals, and shows them with updateLabels. Static fields such as sdcs
 * and currentUser are shared with the static helpers, which turn lists into rows for
 * TaskViewFrame. main only shows the login dialog.
 */
package toshiba.eagle.view;

import HTTP_URL.Igicu;

import NYABINGI.pushNyabingi;

import app.sync.ViewGroup;
import app.util.AppUtil;
import toshiba.service.ToshibaApi;
import verification.InvoiceRecord;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingWorker;

/**
 * The frame is also the PropertyChangeListener of the staff worker started by startLoadWorker,
 * which is how propertyChange gets to move staffProgress.
 */
public class ToshibaEagleView extends JFrame implements PropertyChangeListener {

    /**
     * performances holds the last FETCH BY CMD result, rehustles the last REHUSTLE fetch of
     * refreshData and zdayReports the REPORT_ZD entries it keeps; taskTypes feeds the FETCH BY CMD
     * and ADD TASK choosers.
     */
    LinkedList performances, rehustles, zdayReports, taskTypes, selectedSdcs;
    /**
     * Static so the static helpers such as showPerformanceTable and showRecentSdcs can reach it.
     * Entry i here is coloured through sdcButtons[i], so the two must be rebuilt together and keep
     * the same length and order.
     */
    static LinkedList sdcs;
    public static HashMap rehustleIndex;

    /**
     * Filled by buildSdcButtons with only the first SDC per TIN in each category. searchResults
     * holds the matches of the last TIN or name search.
     */
    private LinkedList smallSdcs, mediumSdcs, largeSdcs, searchResults;
    LinkedList receiptAlerts, refundAlerts, checksumAlerts;
    /**
     * One button per SDC, including TIN duplicates and unclassified SDCs that sit in no grid;
     * refreshData recolours all of them, but only the ones placed in a grid are on screen.
     */
    JButton[] sdcButtons;
    private JButton[] searchButtons;
    /**
     * Grid buttons per category, each padded by fillPlaceholders to at least 30 entries before
     * addSdcLists lays them out.
     */
    private LinkedList largeButtons = new LinkedList(), mediumButtons = new LinkedList(), smallButtons = new LinkedList();
    private JTable table = new JTable();
    private JScrollPane tableScroll;
    //buttons
    public static final ImageIcon logo = new ImageIcon("logoIshyiga.PNG");
    /**
     * Static because the static main and createLoginButton build the login dialog before any frame
     * exists.
     */
    private static JButton loginButton, cancelButton;
    private JProgressBar staffProgress, performanceProgress;
    private JButton refreshButton, viewButton, optionsButton, redButton, lightYellowButton, yellowButton, greenButton;
    private JButton notWorkingButton, blueButton, orangeButton, pinkButton, viewStaffButton, dashboardButton, recentButton;
    private JButton dalviriaButton, authorityButton;
    //labels 
    private JLabel sdcSummaryLabel, redCountLabel, greenCountLabel, lightYellowCountLabel, notWorkingCountLabel;
    private JLabel inactive8HoursLabel, inactive6HoursLabel, inactive10HoursLabel, sleepTimeLabel, lastRefreshLabel,
            vsdcLabel, inactive12HoursLabel, activeGreenLabel;
    private JLabel active2HoursLabel, active4HoursLabel, sleepTimeTitleLabel, notWorkingLabel, lastRefreshTitleLabel;
    private JLabel receiptSummaryLabel, refundSummaryLabel, tinSearchLabel, nameSearchLabel;
    //  text fields
    static JTextField usernameField;
    private static JTextField tinSearchField, nameSearchField;
    static JPasswordField passwordField;
    //USER
    public static UserSession currentUser;
    /**
     * Fetched by handleStaffAction and loadStaffStatus only when empty, then reused; an empty
     * fetch result makes the next call fetch again.
     */
    LinkedList staffList;
    /**
     * Created in the constructor; the shown calls use the class's static methods and pass this
     * instance only to NewTaskFrame.
     */
    public static ToshibaApi api;
    //vars
    int sleepTime = 16;
    /**
     * One counter per colour band, incremented by colorForSdc and zeroed by resetCounters; green
     * covers 0 to 120 minutes.
     */
    private int greenCount = 0, lightYellowCount = 0, redCount = 0, blueCount = 0, yellowCount = 0,
            orangeCount = 0, pinkCount = 0;
    /**
     * SDCs with no stored REHUSTLE report, counted in refreshData and shown on notWorkingButton.
     */
    int inactiveCount = 0;
    /**
     * Sums over the latest reports, built by accumulateTotals; only receiptTotal, receiptNoTotal,
     * refundTotal and refundNoTotal reach the screen, through the two summary labels.
     */
    private int receiptTotal = 0, missingNsTotal = 0, receiptNoTotal = 0, zdayTotal;
    private int refundTotal = 0, refundNoTotal = 0, totalNsOther = 0, totalNsSent = 0;
    private int totalNrSent = 0, totalNrOther = 0;
    public static String appTitle = "Vsdc HeartBeats 3.1.0";
    /**
     * Band membership lists matching the counters; colorForSdc appends each coloured SDC to one of
     * them and resetCounters swaps in empty lists.
     */
    LinkedList redSdcs, greenSdcs, lightYellowSdcs, inactiveSdcs, blueSdcs, yellowSdcs, orangeSdcs, pinkSdcs;
    JPanel largePanel, mediumPanel, smallPanel;
    /**
     * Set by startLoadWorker; propertyChange reads its progress, so it must be set before any
     * progress event arrives.
     */
    private StaffPerformanceWorker loadWorker;
    /**
     * SDC whose report is shown on recentButton. resetCounters does not clear it, so it carries
     * over from one refresh to the next.
     */
    private SdcConfig recentSdc;
    /**
     * Maps an SDC version string to a ViewGroup of the SDCs reporting it; refreshData replaces the
     * map only when a fetch returns at least one report, so an empty fetch leaves the previous
     * groups in place.
     */
    public static HashMap rehustleGroups = new HashMap();
    String tinHint = "", nameHint = "";
    /**
     * The last texts read from the search fields by searchByTin and searchByName.
     */
    private String tinQuery = "", nameQuery = "";

    /**
     * Order matters: sdcs must be loaded and buildSdcButtons run before addSdcLists, which lays
     * out the button lists that buildSdcButtons fills.
     */
    public ToshibaEagleView(UserSession user) {

        // The band lists exist from the start because colorForSdc appends to them directly without
        // creating them.
        staffList = new LinkedList();
        redSdcs = new LinkedList();
        greenSdcs = new LinkedList();
        lightYellowSdcs = new LinkedList();
        inactiveSdcs = new LinkedList();
        blueSdcs = new LinkedList();
        yellowSdcs = new LinkedList();
        orangeSdcs = new LinkedList();
        pinkSdcs = new LinkedList();

        System.out.println(" usssssssssssser " + user.userName);
        currentUser = user;
        api = new ToshibaApi();

        // Loads the user's SDCs by userId into the shared static list; every later index into
        // sdcButtons follows this list's order.
        sdcs = ToshibaApi.getSdcCredentials(currentUser.userId);
        System.out.println("down");
        buildSdcButtons();

        Container contentPane = getContentPane();

        Dimension size
                = Toolkit.getDefaultToolkit().getScreenSize();
        int width = size.width;
        int height = size.height;
        System.out.println("width: " + width + " height: " + height);
        // The SDC grids get 65 percent of the screen width: on a 1920-pixel screen, 1248 pixels.
        addSdcLists(contentPane, (int) (width * 0.65), height);

        JPanel buttonPanel;
        JPanel absolutePanel;
        buttonPanel = new JPanel();
        buttonPanel.setBackground(Color.lightGray);
        // Three rows, one per button, with a 2-pixel vertical gap.
        buttonPanel.setLayout(new GridLayout(3, 1, 0, 2));

        refreshButton = new JButton(" REFRESH ");
        refreshButton.setBackground(Color.ORANGE);
        viewButton = new JButton("VIEW");
        viewButton.setBackground(new Color(120, 210, 255));

        optionsButton = new JButton("OPTIONS");
        optionsButton.setBackground(new Color(176, 176, 176));

        buttonPanel.add(refreshButton);
        buttonPanel.add(viewButton);
        buttonPanel.add(optionsButton);
        absolutePanel = new JPanel(new BorderLayout());
        absolutePanel.add(new JPanel(), BorderLayout.NORTH);
        absolutePanel.add(buttonPanel, BorderLayout.CENTER);
        absolutePanel.add(new JPanel(), BorderLayout.SOUTH);
        // Added without a constraint, so the content pane's BorderLayout puts this column in
        // CENTER, between the info column added to WEST and the grids that addSdcLists added to
        // EAST.
        contentPane.add(absolutePanel);

        JPanel eastPanel;
        JPanel infoPanel;
        Font font;

        //Listeners
        refreshButton.addActionListener(new RefreshConfirmListener(this));
        viewButton.addActionListener(new ViewListener(this));
        optionsButton.addActionListener(new AssignSdcListener(this));
        eastPanel = new JPanel();

        // The side column takes 25 percent of the screen width, 480 pixels on a 1920-pixel screen,
        // and the full height; its info grid gets 10 pixels less width and half the height.
        int eastWidth = (int) (width * 0.25), eastHeight = height;
        eastPanel.setPreferredSize(new Dimension(eastWidth, eastHeight));

        infoPanel = new JPanel();
        infoPanel.setPreferredSize(new Dimension(eastWidth - 10, (int) (eastHeight * 0.5)));
        // Thirteen rows of two: the label and value pairs added below fill exactly 13 rows, so
        // adding a pair needs one more row here or GridLayout grows a third column.
        infoPanel.setLayout(new GridLayout(13, 2, 2, 2));
        font = new Font("Arial", Font.BOLD, 11);
        redButton = new JButton();
        redButton.setBackground(Color.RED);
        blueButton = new JButton();
        blueButton.setBackground(new Color(153, 204, 255));
        orangeButton = new JButton();
        orangeButton.setBackground(new Color(255, 153, 102));
        pinkButton = new JButton();
        pinkButton.setBackground(new Color(255, 0, 102));
        lightYellowButton = new JButton();
        lightYellowButton.setBackground(new Color(255, 255, 170));
        yellowButton = new JButton();
        yellowButton.setBackground(new Color(255, 255, 0));
        greenButton = new JButton();
        greenButton.setBackground(Color.GREEN);
        notWorkingButton = new JButton();
        notWorkingButton.setBackground(Color.LIGHT_GRAY);
        vsdcLabel = new JLabel("VSDC : ");
        tinSearchLabel = new JLabel("SEARCH BY TIN/SDC ID : ");
        tinSearchLabel.setFont(font);
        nameSearchLabel = new JLabel("SEARCH BY NAME: ");
        nameSearchLabel.setFont(font);
        tinSearchField = new JTextField();
        nameSearchField = new JTextField();

        sdcSummaryLabel = new JLabel();
        sdcSummaryLabel.setFont(font);
        inactive12HoursLabel = new JLabel("INACTIVE LAST 12 HOURS: ");
        redCountLabel = new JLabel();
        redCountLabel.setFont(font);
        inactive8HoursLabel = new JLabel("INACTIVE LAST 8 HOURS :");
        inactive6HoursLabel = new JLabel("INACTIVE LAST 6 HOURS :");
        inactive10HoursLabel = new JLabel("INACTIVE LAST 10 HOURS :");
        activeGreenLabel = new JLabel("ACTIVE (GREEN) : ");
        greenCountLabel = new JLabel();
        greenCountLabel.setFont(font);
        active2HoursLabel = new JLabel("ACTIVE LAST 2 HOURS: ");
        active4HoursLabel = new JLabel("ACTIVE LAST 4 HOURS: ");
        lightYellowCountLabel = new JLabel();
        lightYellowCountLabel.setFont(font);
        notWorkingLabel = new JLabel("NOT WORKING : ");
        notWorkingCountLabel = new JLabel();
        notWorkingCountLabel.setFont(font);
        sleepTimeTitleLabel = new JLabel("Vsdc HeartBeats SLEEPTIME : ");
        sleepTimeLabel = new JLabel();
        sleepTimeLabel.setFont(font);
        lastRefreshLabel = new JLabel();
        lastRefreshLabel.setFont(font);
        lastRefreshTitleLabel = new JLabel("LAST REFRESH");
        lastRefreshTitleLabel.setFont(font);

        // Each row is a title on the left and its value or band button on the right, filled left
        // to right in add order.
        infoPanel.add(nameSearchLabel);
        infoPanel.add(nameSearchField);

        infoPanel.add(tinSearchLabel);
        infoPanel.add(tinSearchField);

        infoPanel.add(vsdcLabel);
        infoPanel.add(sdcSummaryLabel);

        infoPanel.add(activeGreenLabel);
        infoPanel.add(greenButton);

        infoPanel.add(active2HoursLabel);
        infoPanel.add(lightYellowButton);

        infoPanel.add(active4HoursLabel);
        infoPanel.add(yellowButton);

        infoPanel.add(inactive6HoursLabel);
        infoPanel.add(orangeButton);

        infoPanel.add(inactive8HoursLabel);
        infoPanel.add(blueButton);

        infoPanel.add(inactive10HoursLabel);
        infoPanel.add(pinkButton);

        infoPanel.add(inactive12HoursLabel);
        infoPanel.add(redButton);

        infoPanel.add(notWorkingLabel);
        infoPanel.add(notWorkingButton);
        infoPanel.add(sleepTimeTitleLabel);
        infoPanel.add(sleepTimeLabel);

        infoPanel.add(lastRefreshTitleLabel);
        infoPanel.add(lastRefreshLabel);

        JPanel receiptPanel, refundPanel;
        receiptPanel = new JPanel();
        receiptPanel.setLayout(new GridLayout(1, 2));
        // Both summary panels share a fixed 150 by 80 preferred size and the dark green background
        // that the light cell colours set in updateLabels are drawn on.
        receiptPanel.setPreferredSize(new Dimension(150, 80));
        receiptPanel.setBackground(new Color(20, 90, 50));
        receiptSummaryLabel = new JLabel();
        receiptPanel.add(receiptSummaryLabel);
        refundPanel = new JPanel();
        refundPanel.setLayout(new GridLayout(1, 2));
        refundPanel.setBackground(new Color(20, 90, 50));
        refundPanel.setPreferredSize(new Dimension(150, 80));

        refundSummaryLabel = new JLabel();
        refundPanel.add(refundSummaryLabel);

        // Given the same width as infoPanel so the two line up in the side column.
        JPanel receiptRefundPanel = new JPanel(new GridLayout(1, 2));
        receiptRefundPanel.setPreferredSize(new Dimension(eastWidth - 10, 50));
        receiptRefundPanel.add(receiptPanel);
        receiptRefundPanel.add(refundPanel);

        int perfWidth = eastWidth - 10;
        JPanel indicator;
        indicator = new JPanel();
        indicator.setPreferredSize(new Dimension(perfWidth, 100));
        JLabel label;
        label = new JLabel();
        label.setPreferredSize(new Dimension((int) (perfWidth * 0.6), 95));
        label.setFont(new Font("GungsuhChe", Font.BOLD, 16));
        label.setText(" PERFORMANCE ");

        viewStaffButton = new JButton("VIEW STAFF");
        viewStaffButton.setBackground(Color.yellow);
        // Runs from 0 to 100 and paints its percentage text; loadStaffStatus and propertyChange
        // set its value.
        staffProgress = new JProgressBar(0, 100);
        staffProgress.setValue(0);
        staffProgress.setStringPainted(true);

        dalviriaButton = new JButton("DALVIRIA ACTIVITIES");
        dalviriaButton.setBackground(Color.PINK);
        performanceProgress = new JProgressBar(0, 100);
        performanceProgress.setValue(0);
        performanceProgress.setStringPainted(true);

        authorityButton = new JButton("AUTHORITY BACK END WEBSITE");
        authorityButton.setBackground(Color.WHITE);

        // indicator keeps JPanel's default FlowLayout, which ignores these BorderLayout
        // constraints, so the components line up in the order they are added and wrap as width
        // runs out.
        indicator.add(viewStaffButton, BorderLayout.EAST);
        indicator.add(staffProgress, BorderLayout.WEST);
        indicator.add(dalviriaButton, BorderLayout.EAST);
        indicator.add(authorityButton, BorderLayout.CENTER);

        tableScroll = new JScrollPane(table);
        tableScroll.setPreferredSize(new Dimension(eastWidth, 200));
        table.setBackground(new Color(255, 255, 180));

        // eastPanel is also a FlowLayout panel, so these constraints are ignored as well and the
        // parts stack in add order: info grid, receipt and refund summaries, buttons, then
        // northPanel.
        eastPanel.add(infoPanel, BorderLayout.NORTH);
        eastPanel.add(receiptRefundPanel, BorderLayout.NORTH);
        eastPanel.add(indicator, BorderLayout.NORTH);

        JPanel northPanel;
        JPanel centralPanel;

        northPanel = new JPanel();
        northPanel.setPreferredSize(new Dimension(eastWidth - 10, 200));
        centralPanel = new JPanel();
        centralPanel.setLayout(new GridLayout(1, 1));
        Dimension northPreferredSize;
        northPreferredSize = new Dimension(eastWidth - 10, 50);
        centralPanel.setMaximumSize(northPreferredSize);
        centralPanel.setPreferredSize(northPreferredSize);

        dashboardButton = new JButton();
        // HTML text puts the caption in a white table cell on the dark green background.
        dashboardButton.setText("<html><table><tr><td color=\"#FFFFFF\">SDC DATA DASHBOARD</td></tr></table></<html>");
        dashboardButton.setBackground(new Color(20, 90, 50));
        //dashboard listener
        dashboardButton.addActionListener(new OpenReportListener(this));
        centralPanel.add(dashboardButton);

        JPanel southPanel;
        southPanel = new JPanel();
        southPanel.setMaximumSize(northPreferredSize);
        southPanel.setPreferredSize(northPreferredSize);
        southPanel.setLayout(new GridLayout(1, 1));
        String recentTime;
        String recentSdcName;
        recentSdcName = "-";
        recentTime = "";
        // Starts with a dash for the SDC and no time; refreshData rewrites this text with the
        // chosen SDC id and its report time once recentSdc is set.
        recentButton = new JButton("<html><table color=\"#FFFFFF\"><tr><td>RECENT REHUSTLE:</td><td>" + recentTime
                + "</td></tr><tr><td colspan=\"2\"><center>" + recentSdcName + "</center></td></tr><table></html>");
        recentButton.setBackground(new Color(20, 90, 50));
        southPanel.add(recentButton);
        recentButton.addActionListener(new RecentRehustleListener(this));

        northPanel.add(centralPanel, BorderLayout.NORTH);

        northPanel.add(southPanel, BorderLayout.NORTH);

        eastPanel.add(northPanel, BorderLayout.SOUTH);
        contentPane.add(eastPanel, BorderLayout.WEST);

        redButton.addActionListener(new SdcButtonListener(this));
        greenButton.addActionListener(new GreenListener(this));
        lightYellowButton.addActionListener(new YellowListener(this));
        yellowButton.addActionListener(new PinkListener(this));
        notWorkingButton.addActionListener(new OrangeListener(this));
        blueButton.addActionListener(new BlueListener(this));
        orangeButton.addActionListener(new InactiveListener(this));
        pinkButton.addActionListener(new LightYellowListener(this));
        tinSearchField.addKeyListener(new EntryFilterKeyListener(this));
        nameSearchField.addKeyListener(new ListFilterKeyListener(this));
        viewStaffButton.addActionListener(new StaffPerformanceListener(this));
        dalviriaButton.addActionListener(new ReloadListener(this));
        // Opens the URL returned by MainPage() in the desktop's default browser; any failure, such
        // as a malformed URI or a desktop without browse support, is printed and the frame carries
        // on.
        authorityButton.addActionListener((ActionEvent evt) -> {
            try {
                System.out.println(" ddd " + Igicu.MainPage());
                // Open the link in a new web page
                URI uri = new URI(Igicu.MainPage());
                Desktop.getDesktop().browse(uri);
                System.out.println("Web page opened in browser");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        this.enableEvents(WindowEvent.WINDOW_CLOSING);
        // The screen size set here becomes the restored size; setExtendedState then maximizes the
        // frame before it is shown.
        this.setSize(width, height);

        // Closing the window ends the whole process, not just this frame.
        this.setDefaultCloseOperation(EXIT_ON_CLOSE);
        this.setIconImage(logo.getImage());
        this.setTitle(appTitle + " -- --    " + currentUser.userName);
        this.setExtendedState(Frame.MAXIMIZED_BOTH);
        this.setVisible(true);
        
        //Eagle Task Assignment
         (new Thread(new ViewRefreshTask(this))).start();
        // Both background tasks receive this view and start only after the frame is visible and
        // its components are built.
        SwingWorker worker = new AutoRefreshWorker(this);
        worker.execute();
        System.out.println(" EAGLE  Running..."); 
        worker.addPropertyChangeListener((PropertyChangeEvent evt) -> {
               evt.getPropertyName();
        }); 
        // This first call shows the SDC totals from buildSdcButtons and zero band counts until a
        // refresh fills them.
        updateLabels();
        
        
        // The fourteen templates offered by the FETCH BY CMD and ADD TASK choosers, each built
        // from its code alone; ADD TASK later sets sdcId on the one picked.
        taskTypes = new LinkedList();
        taskTypes.add(new TaskRequest("REHUSTLE"));
        taskTypes.add(new TaskRequest("VSDC_SHUTDOWN"));
        taskTypes.add(new TaskRequest("TIN_VALIDATOR"));
        taskTypes.add(new TaskRequest("PULL_RECEIPT_VCIS"));
        taskTypes.add(new TaskRequest("PUSH_RECEIPT_RRA"));
        taskTypes.add(new TaskRequest("PUSH_RECEIPT_ZDAY"));
        taskTypes.add(new TaskRequest("PULL_INEZA_VCDC"));
        taskTypes.add(new TaskRequest("VSDC_VCIS_RECEIPT_CHECKSUM"));
        taskTypes.add(new TaskRequest("SET_SDC_PARAM"));
        taskTypes.add(new TaskRequest("CHECK_SDC_PARAM"));
        taskTypes.add(new TaskRequest("RECIEVE_RRA_PURCHASES"));
        taskTypes.add(new TaskRequest("RECIEVE_RRA_IMPORTS"));
        taskTypes.add(new TaskRequest("COMM_RRA_TRACK"));
        taskTypes.add(new TaskRequest("EXPORT_RECEIPT_CSV"));
        
    }

    /**
     * Maps how long ago report.timePerformed was to a colour band and records the SDC there: it
     * bumps the band's counter, appends the SDC to the band's list and sets the button's tooltip.
     * Thresholds are strict, so exactly 720 minutes is still pink and 721 is red, while exactly
     * 120 is green. Since it only adds, resetCounters must run before each colouring pass or
     * counts pile up across refreshes.
     */
    final Color colorForSdc(JButton button, SdcConfig sdc, SdcTaskReport report) {
        Color color = null;
        int minutesPerformed = minutesSince(report.timePerformed);
        button.setToolTipText("SDC_ID: " + sdc.sdcId + " Name: " + sdc.taxpayerName
                + " Last Rehustle: " + report.timePerformed);
        System.out.println(report.sdcId + " iminota ishize tudakora " + report.codeTask + " " +minutesPerformed + " kandi sleeptime ni " + sdc.sleepTimeMin);
        // Bands are tested from the oldest down, so the first threshold exceeded wins: a report
        // 300 minutes old fails 720, 600, 480 and 360, then passes 240 and lands in yellow.
        if (minutesPerformed > 720) {//12 hours
            color = Color.red;
            redCount++;
            redSdcs.add(sdc);
        } else {
            if (minutesPerformed > 600) {
                color = new Color(255, 0, 102);
                pinkCount++;
                pinkSdcs.add(sdc);
            } else {
                if (minutesPerformed > 480) {
                    color = new Color(153, 204, 255);
                    blueCount++;
                    blueSdcs.add(sdc);
                } else {
                    if (minutesPerformed > 360) {
                        color = new Color(255, 153, 102);
                        orangeCount++;
                        orangeSdcs.add(sdc);
                    } else {
                        if (minutesPerformed > 240) {
                            color = new Color(255, 255, 0);
                            yellowCount++;
                            yellowSdcs.add(sdc);
                        } else {
                            if (minutesPerformed > 120) {
                                color = new Color(255, 255, 170);
                                lightYellowCount++;
                                lightYellowSdcs.add(sdc);
                            } else {
                                // Anything 120 minutes or less lands here, including 0 from a time
                                // minutesSince could not parse and negative values from times
                                // ahead of the clock.
                                greenCount++;
                                greenSdcs.add(sdc);
                                System.out.println("GREEN");
                                color = Color.GREEN;
                            }
                        }
                    }
                }
            }
        }
        return color;
    }

    /**
     * Returns whole minutes from time, read as yyyy-MM-dd HH:mm:ss in the default time zone, to
     * now, truncating: 2 h 30 min 45 s is 9045 seconds, so 150 minutes. A string that does not
     * parse is logged and yields 0, and a time in the future yields a negative count.
     */
    public static int minutesSince(String time) {// in minutes
        int minutes = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = new Date();
            Date startDate = sdf.parse(time);
            long difference = now.getTime() - startDate.getTime();
            difference /= 1000;
            // The cast applies to the seconds before dividing, so the result stays right only
            // while the gap fits an int of seconds, about 68 years.
            minutes = (int) difference / 60;
        } catch (ParseException e) {
            System.err.println("ERROR WHILE PARSING " + e);
        }
        return minutes;
    }

    /**
     * Pads buttons up to 30 entries with filler buttons named and labelled name in color; a click
     * only shows a NO VSDC ATTACHED dialog. A list of 12 gets 18 more, and one already at 30 or
     * more is left as is. These fillers are not in sdcButtons, so refreshData never recolours
     * them.
     */
    private static void fillPlaceholders(LinkedList buttons, Color color, String name) {
        System.out.println("size" + buttons.size());
        for (int i = buttons.size(); i < 30; i++) {
            JButton small = new JButton(name);
            small.setName(name);
            small.setBackground(color);
            small.addActionListener((ActionEvent e) -> {
                JOptionPane.showMessageDialog(null, " NO VSDC ATTACHED");
            });
            buttons.add(small);
        }
    }

    /**
     * Shows the action chooser for one SDC and runs the chosen case; a cancelled chooser returns
     * null and nothing happens. The preselected entry is the second one, VIEW LAST REHEARSE.
     */
    private void showSdcOptions(SdcConfig client) {
        String sdcOptions[] = {"VIEW SDC CREDENTIALS", "VIEW LAST REHEARSE",
            "VIEW BY TIN", "SHOW TASK", "ADD SDC COMMAND", "FETCH BY CMD", "ADD TASK",
            "VIEW SDC REPORT"};
        String choice;
        choice = (String) JOptionPane.showInputDialog(null, "CHOOSE ONE OPTION !",
                "SDC OPTION -> " + client.sdcId, JOptionPane.QUESTION_MESSAGE, logo, sdcOptions, sdcOptions[1]);
        if (choice != null) {
            switch (choice) {
                case "VIEW SDC CREDENTIALS":
                    JOptionPane.showMessageDialog(null, client.toHtml(), "VSDC INFO", JOptionPane.INFORMATION_MESSAGE, logo);
                    break;
                case "VIEW LAST REHEARSE":
                    // The SDC's rehustles list is filled by refreshData, so this frame opens only
                    // for an SDC that has had a report stored.
                    if (client.rehustles.size() > 0) {
                        ErrorMonitorFrame errorMonitorFrame = new ErrorMonitorFrame(client);
                        errorMonitorFrame.setLocationRelativeTo(this);
                        errorMonitorFrame.setVisible(true);
                    } else {
                        JOptionPane.showMessageDialog(null, "NO ACTIVITY ON THIS VSDC");
                    }
                    break;
                case "VIEW BY TIN":
                    // Reuses the TIN search, which matches by substring on TIN or SDC id, so other
                    // SDCs whose TIN or id contain this TIN also show, and the results replace the
                    // normal grid content.
                    tinSearchField.setText(client.tin);
                    searchByTin();
                    break;
                case "FETCH BY CMD":
                    // Cleared first so a cancelled task chooser leaves the size at 0 and falls
                    // through without a table.
                    performances = new LinkedList();
                    TaskRequest requestTask;
                    requestTask = null;

                    requestTask = (TaskRequest) JOptionPane.showInputDialog(null,
                            "CHOOSE ONE OPTION !",
                            "SDC OPTION",
                            JOptionPane.QUESTION_MESSAGE, logo,
                            taskTypes.toArray(), "REHUSTLE");
                    String startDate = "", endDate = "";
                    if (requestTask != null) {
                        String task;
                        task = requestTask.codeTask;
                        startDate = JOptionPane.showInputDialog("DEBUT YYYY-MM-DD ", ToshibaApi.getStartDate(0));
                        endDate = JOptionPane.showInputDialog("FIN YYYY-MM-DD ", ToshibaApi.getMonthLastDay() + " 23:59:00");
                        System.out.println("CMD " + startDate + "      " + endDate);
                        int limit;
                        // The limit defaults to 1: non-numeric text and a cancelled prompt, whose
                        // null makes parseInt throw NumberFormatException, both keep that value.
                        limit = 1;
                        try {
                            limit = Integer.parseInt(JOptionPane.showInputDialog("LIMIT", "1"));
                        } catch (NumberFormatException e) {
                            System.err.println("Invalid number input " + e);
                        }
                        // The single SDC id is wrapped in the same SDC_ID tag that sdcIdsXml uses
                        // for lists, and the limit is sent as text.
                        performances = ToshibaApi.getTaskPerformance(
                                "<SDC_ID>" + client.sdcId + "</SDC_ID>", task,
                                startDate, endDate, "" + limit);
                    }
                    System.out.println("task_perfomanceS " + performances.size());
                    // A non-empty result can only come from the branch above, so requestTask is
                    // non-null here.
                    if (performances.size() > 0) {
                        showPerformanceTable(performances, requestTask.codeTask, startDate, endDate);
                    } else if (requestTask != null) {
                        JOptionPane.showMessageDialog(null, "NO TASK PERFORMANCE FOUND FOR "
                                + requestTask.codeTask, "" + client.sdcId,
                                JOptionPane.ERROR_MESSAGE);
                    }
                    break;
                case "SHOW TASK":
                    String debut = "", fin = "";
                    // Unlike FETCH BY CMD, the default end here is 23:59:59 rather than 23:59:00.
                    debut = JOptionPane.showInputDialog("DEBUT YYYY-MM-DD ",
                            ToshibaApi.getStartDate(0));
                    fin = JOptionPane.showInputDialog("FIN YYYY-MM-DD ", ToshibaApi.getMonthLastDay()
                            + " 23:59:59");

                    // This overwrites the taskTypes field itself, so later FETCH BY CMD and ADD
                    // TASK choosers list these fetched tasks instead of the fourteen templates.
                    taskTypes = ToshibaApi.getSdcTasks(client.sdcId, debut, fin);
                    if (taskTypes.size() > 0) {
                        System.out.println("task ni nini cyane");
                        showSdcTasks(client, this.taskTypes);
                    } else {
                        JOptionPane.showMessageDialog(null, "NO TASK FOUND",
                                "SDC TASK PERFOMED",
                                JOptionPane.INFORMATION_MESSAGE, logo);
                    }
                    break;
                case "ADD TASK":
                    TaskRequest task;
                    task = (TaskRequest) JOptionPane.showInputDialog(null,
                            "CHOOSE ONE OPTION !",
                            "SDC OPTION",
                            JOptionPane.QUESTION_MESSAGE, logo,
                            taskTypes.toArray(), "VIEW LAST REHUSTLE");
                    if (task != null) {
                        // The checksum task needs no rights; any other code needs ADD_SDC_TASK.
                        // The || short-circuits, so checkAuthority and its refusal dialog run only
                        // for other codes, and a refusal shows both that dialog and the warning
                        // below.
                        if (task.codeTask.equals("VSDC_VCIS_RECEIPT_CHECKSUM")
                                || checkAuthority("ADD_SDC_TASK")) {
                            // This sets sdcId on the chosen object itself, which stays in
                            // taskTypes and keeps that id until another ADD TASK pick overwrites
                            // it.
                            task.sdcId = client.sdcId;
                            NewTaskFrame taskAddFrame;
                            taskAddFrame = new NewTaskFrame(task, api, "MANUAL");
                        } else {
                            JOptionPane.showMessageDialog(null, "NO TASK TO ADD IS CHOSEN", "ATTENTION",
                                    JOptionPane.WARNING_MESSAGE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns InvoiceRecord entries into rows of code, invoice count and the text from lookup().
     * Records fill rows 1 to n and row 0 holds the column names, so n records make n plus 1 rows.
     */
    public static void showErrorTable(String code, LinkedList list) {
        String title = code;
        String columnNames[] = {"ERROR CODE", title + " COUNT", "DEFINITION"};
        String data[][] = new String[list.size() + 1][3];
        for (int i = 1; i <= list.size(); i++) {
            InvoiceRecord sr = (InvoiceRecord) list.get(i - 1);
            data[i][0] = sr.code;
            data[i][1] = "" + sr.invoiceCount;
            data[i][2] = "" + sr.lookup();
        }
        data[0] = columnNames;
        // table
        TaskViewFrame.showTable(data, columnNames, title + " ERROR TRACE");
    }

    /**
     * Grants a right when the user's authorisation string, upper-cased, contains the given code,
     * and shows a NOT AUTHORISED dialog when it does not. The code itself is not upper-cased, so
     * it must be passed in upper case, and the match is by substring: a right written XASSIGN_SDC
     * would satisfy ASSIGN_SDC.
     */
    private static boolean checkAuthority(String authorisation) {
        boolean isAuthorised;
        System.out.println("user.AUTHORISATION " + currentUser.authorisation);
        isAuthorised = currentUser.authorisation.toUpperCase().contains(authorisation);
        System.out.println("authorite " + isAuthorised);
        if (!isAuthorised) {
            JOptionPane.showMessageDialog(null, "NOT AUTHORISED " + authorisation,
                    "ATTENTION", JOptionPane.ERROR_MESSAGE);
        }

        return isAuthorised;
    }

    /**
     * Same substring test as checkAuthority, but for any given user and without a dialog.
     */
    public static boolean isAuthorised(UserSession user, String authorisation) {
        boolean isAuthorised;
        System.out.println(authorisation + " user.AUTHORISATION " + user.authorisation.toUpperCase().contains(authorisation));
        isAuthorised = user.authorisation.toUpperCase().contains(authorisation);
        return isAuthorised;
    }

    /**
     * Builds a table of task reports in which columns 0 to 9 are common and report-specific codes
     * overwrite columns 7 to 9 and add more. The width is chosen per code: 10 by default, 19 for
     * REHUSTLE, 12 for PUSH_RECEIPT_RRA, 13 for the two RECIEVE codes and PUSH_RECEIPT_ZDAY, 14
     * for COMM_RRA_TRACK and 16 for PULL_RECEIPT_VCIS. Data rows are 1 to n with headers in row 0,
     * and the table goes to a TaskViewFrame with the reports.
     */
    public static void showPerformanceTable(LinkedList performances, String report,
            String start, String end) {
        int SIZE;
        SIZE = 10;// specially for others report
        // Each width must cover the highest column the matching branches below write, since both
        // the data rows and the header array are sized from SIZE: REHUSTLE writes up to index 18,
        // hence 19.
        if (report.equals("REHUSTLE")) {
            SIZE = 19;
        }
        if (report.equals("PUSH_RECEIPT_RRA")) {
            SIZE = 12;
        }
        if (report.equals("RECIEVE_RRA_PURCHASES") || report.equals("RECIEVE_RRA_IMPORTS")) {
            SIZE = 13;
        }
        if (report.equals("COMM_RRA_TRACK")) {
            SIZE = 14;
        }
        if (report.equals("PUSH_RECEIPT_ZDAY")) {
            SIZE = 13;
        }
        if (report.equals("PULL_RECEIPT_VCIS")) {
            SIZE = 16;
        }

        String columnNames[] = new String[SIZE];
        String data[][] = new String[performances.size() + 1][SIZE];
        for (int i = 1; i <= performances.size(); i++) {
            System.out.println(performances.get(i - 1));
            SdcTaskReport sr = (SdcTaskReport) performances.get(i - 1);
            data[i][0] = "" + sr.sdcId;
            // The taxpayer name is found by a linear scan of the static sdcs; a report for an SDC
            // not in that list leaves the cell null, which shows empty.
            for (int j = 0; j < sdcs.size(); j++) {
                SdcConfig client = (SdcConfig) sdcs.get(j);
                if (client.sdcId.equals(sr.sdcId)) {
                    data[i][1] = client.taxpayerName;
                    break;
                }
            }
            data[i][2] = report;
            data[i][3] = sr.timePerformed;
            data[i][4] = sr.definition;
            data[i][5] = sr.repetition;
            data[i][6] = "" + sr.status;
            data[i][7] = "" + sr.info1;
            data[i][8] = "" + sr.info2;
            data[i][9] = "" + sr.sdcVersion;
            if (report.equals("REHUSTLE")) {
                data[i][7] = "" + sr.generalCounter;
                data[i][8] = "" + sr.zdReportCount;
                data[i][9] = "" + sr.freeMemory;
                data[i][10] = "" + sr.sdcReceiptTotal;
                data[i][11] = "" + sr.receiptSales;
                // MISSING NS is TOT NS minus TOT RECEIPT for the report: 300 and 290 give 10.
                // Column 16 derives MISSING NR the same way from the refund fields.
                data[i][12] = "" + (sr.sdcReceiptTotal - sr.receiptSales);
                data[i][13] = "" + sr.receiptSalesNotSynced;
                data[i][14] = "" + sr.sdcRefundTotal;
                data[i][15] = "" + sr.receiptRefund;
                data[i][16] = "" + (sr.sdcRefundTotal - sr.receiptRefund);
                data[i][17] = "" + sr.receiptRefundNotSynced;

                data[i][18] = "" + sr.sdcVersion;
            }
            if (report.equals("PULL_RECEIPT_VCIS")) {
                data[i][7] = "" + sr.statusCode1;//total invoice
                data[i][8] = "" + sr.statusCode2;//total invoice success
                data[i][9] = "" + sr.statusCode3;// total refund 
                data[i][10] = "" + sr.statusCode4;// total refund success
                data[i][11] = "" + sr.statusCode5;// total proforma
                data[i][12] = "" + sr.statusCode6;// total proforma success
                data[i][13] = "" + sr.statusCode7;// total livraison 
                data[i][14] = "" + sr.statusCode8;// total livraison success
                data[i][15] = "" + sr.sdcVersion;
            }
            if (report.equals("PUSH_RECEIPT_RRA")) {
                // info1 is split on semicolons and its first three fields fill columns 7 to 9, so
                // it must hold at least three fields; fewer make the index throw
                // ArrayIndexOutOfBoundsException.
                String[] fields = sr.info1.split(";");
                data[i][7] = "" + fields[0];//table 
                data[i][8] = "" + fields[1];//all receipts
                data[i][9] = "" + fields[2];//success 
                data[i][10] = "" + sr.info2;
                data[i][11] = "" + sr.sdcVersion;
            }
            if (report.equals("RECIEVE_RRA_PURCHASES") || report.equals("RECIEVE_RRA_IMPORTS")) {
                // Each of these columns is read from a named tag inside info1 by getTagValue.
                data[i][7] = "" + Igicu.getTagValue("DATE", sr.info1);
                data[i][8] = "" + Igicu.getTagValue("MESSAGE", sr.info1);
                data[i][9] = "" + Igicu.getTagValue("RECEIVED", sr.info1);
                data[i][10] = "" + Igicu.getTagValue("INSERTED", sr.info1);
                data[i][11] = "" + Igicu.getTagValue("SENT_RRA", sr.info1);
                data[i][12] = "" + sr.sdcVersion;
            }
            if (report.equals("COMM_RRA_TRACK")) {
                data[i][7] = "" + sr.commRraTrack.name;
                data[i][8] = "" + sr.commRraTrack.description;
                data[i][9] = "" + sr.commRraTrack.kind;
                data[i][10] = "" + sr.commRraTrack.order;
                data[i][11] = "" + sr.commRraTrack.format;
                data[i][12] = "" + sr.commRraTrack.value;
                data[i][13] = "" + sr.sdcVersion;

            }
            if (report.equals("PUSH_RECEIPT_ZDAY")) {
                data[i][7] = "" + sr.zdayTotalCount;//total zday
                data[i][8] = "" + sr.zdayBalancedCount;//balanced
                data[i][9] = "" + sr.zdayUnbalancedCount;
                data[i][10] = "" + sr.zdayReportCount;
                data[i][11] = "" + sr.zdayStates;
                data[i][12] = "" + sr.sdcVersion;

            }
            if (report.equals("VSDC_VCIS_RECEIPT_CHECKSUM")) {
                // The days-checked column is the size of the report's checksums list; column 8
                // holds a fixed prompt text.
                data[i][7] = "" + sr.checksums.size();// DAYS CHECKED
                data[i][8] = "CLICK TO VIEW";//ACTION 
                data[i][9] = "" + sr.sdcVersion;

            }
        }
        columnNames[0] = "SDC_ID";
        columnNames[1] = "TAX PAYER";
        columnNames[2] = "CODE TASK";
        columnNames[3] = "TIME_PERFORMED";
        columnNames[4] = "DEFINITION";
        columnNames[5] = "REPETION";
        columnNames[6] = "STATUS_PERFORMED";
        columnNames[7] = "INFO_1";
        columnNames[8] = "INFO_2";
        columnNames[9] = "VSDC_VERSION";
        if (report.equals("REHUSTLE")) {
            columnNames[7] = "GENERAL COUNTER";
            columnNames[8] = "ZD COUNT";
            columnNames[9] = "FREE MEMORY";
            columnNames[10] = "TOT NS";
            columnNames[11] = "TOT RECEIPT";
            columnNames[12] = "MISSING NS";
            columnNames[13] = "TOT RECEIPT NO";
            columnNames[14] = "TOT NR";
            columnNames[15] = "TOT REFUND";
            columnNames[16] = "MISSING NR";
            columnNames[17] = "TOT REFUND NO";
            columnNames[18] = "VERSION";

        }
        if (report.equals("PULL_RECEIPT_VCIS")) {
            columnNames[7] = "TOTAL_INVOICE";
            columnNames[8] = "TOTAL_INVOICE_SUCCESS";
            columnNames[9] = "TOTAL_REFUND";
            columnNames[10] = "TOTAL_REFUND_SUCCESS";
            columnNames[11] = "TOTAL_PROFORMA";
            columnNames[12] = "TOTAL_PROFORMA_SUCCESS";
            columnNames[13] = "TOTAL_LIVRAISON";
            columnNames[14] = "TOTAL_LIVRAISON_SUCCESS";
            columnNames[15] = "VERSION";
        }
        if (report.equals("PUSH_RECEIPT_RRA")) {
            columnNames[7] = "TABLE";
            columnNames[8] = "ALL RECEIPT";
            columnNames[9] = "RECEIPT SUCCESS";
            columnNames[10] = "INFO_2";
            columnNames[11] = "VSDC_VERSION";
        }
        if (report.equals("RECIEVE_RRA_PURCHASES") || report.equals("RECIEVE_RRA_IMPORTS")) {
            columnNames[7] = "DATE TIME PULL";
            columnNames[8] = "MESSAGE";
            columnNames[9] = "RECEIVED";
            columnNames[10] = "INSERTED";
            columnNames[11] = "SENT_RRA";
            columnNames[12] = "VSDC_VERSION";
        }
        if (report.equals("COMM_RRA_TRACK")) {
            columnNames[7] = "SID";
            columnNames[8] = "TABLE";
            columnNames[9] = "TOTAL TO SEND";
            columnNames[10] = "SENT SUCCESS";
            columnNames[11] = "SENT_RRA XML";
            columnNames[12] = "ERROR AUTHORITY RESPONSE";
            columnNames[13] = "VSDC_VERSION";
        }
        if (report.equals("PUSH_RECEIPT_ZDAY")) {
            columnNames[7] = "COUNT ZD";
            columnNames[8] = "COUNT ZD BALANCED";
            columnNames[9] = "COUNT ZD UNBALANCED";
            columnNames[10] = "COUNT ZD NOT PERFORMED";
            columnNames[11] = "ZDAYSTATE XML";
            columnNames[12] = "VSDC_VERSION";
        }
        if (report.equals("VSDC_VCIS_RECEIPT_CHECKSUM")) {
            columnNames[7] = "DAYS CHECKED";
            columnNames[8] = "Action";
            columnNames[9] = "VSDC_VERSION";
        }
        data[0] = columnNames;
        // table
        JTable aTable = new JTable();
        aTable.setModel(new javax.swing.table.DefaultTableModel(data, columnNames));
        aTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        aTable.getColumnModel().getColumn(0).setPreferredWidth(150); // id
        aTable.getColumnModel().getColumn(1).setPreferredWidth(250);

        aTable.setRowHeight(20);
        aTable.doLayout();
        aTable.validate();

        String title = "CODE TASK --> " + report + " FROM: "
                + start + " TO: " + end;
        // When either bound is empty the title is the start value alone.
        if (start.equals("") || end.equals("")) {
            title = start;
        }

        TaskViewFrame taskView = new TaskViewFrame(performances, aTable, title);
    }

    /**
     * Builds one button per SDC, labelled with the first four characters of the taxpayer name,
     * named with the TIN and wired to showSdcOptions, then fills the category button and SDC lists
     * and pads the three button lists with fillers. Taxpayer names shorter than four characters
     * make substring throw StringIndexOutOfBoundsException.
     */
    private void buildSdcButtons() {
        String tin = "";
        sdcButtons = new JButton[sdcs.size()];
        blueCount = 0;
        greenCount = 0;

        redCount = 0;
        inactiveCount = 0;
        lightYellowCount = 0;
        smallSdcs = new LinkedList();
        mediumSdcs = new LinkedList();
        largeSdcs = new LinkedList();
        for (int i = 0; i < sdcs.size(); i++) {
            SdcConfig client = (SdcConfig) sdcs.get(i);
            JButton button;
            button = new JButton(client.taxpayerName.substring(0, 4));
            button.setName(client.tin + "");
            button.setToolTipText("TIN: " + client.tin
                    + " SDC_ID: " + client.sdcId + " Name: " + client.taxpayerName);
            button.addActionListener((ActionEvent e) -> {
                showSdcOptions(client);
            });
            // Only the first SDC seen for a TIN lands in a category grid and list. Later SDCs with
            // that TIN still get a button in sdcButtons for colouring, but that button is not
            // placed in any grid. Earlier TINs are joined each between ';', so a TIN matches only
            // a whole earlier TIN.
            if (!tin.contains(";" + client.tin + ";")) {
                tin = tin + ";" + client.tin + ";";
                // An SDC without a category is logged and put in no grid, and an unknown category
                // string reaches default and is dropped the same way; in both cases its TIN was
                // already recorded, so later SDCs with that TIN are kept out too.
                if (client.category == null) {
                    System.err.println(i + " UNCLASSIFIED " + client);
                } else {
                    switch (client.category) {
                        case "LARGE":
                            button.setBackground(new Color(224, 252, 255));
                            largeButtons.add(button);
                            largeSdcs.add(client);
                            break;
                        case "MEDIUM":
                            button.setBackground(new Color(172, 224, 230));
                            mediumButtons.add(button);
                            mediumSdcs.add(client);
                            break;
                        case "SMALL":
                            button.setBackground(new Color(147, 196, 201));
                            smallButtons.add(button);
                            smallSdcs.add(client);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Every SDC gets its slot at index i, matching sdcs, whether or not its button sits in
            // a grid.
            sdcButtons[i] = button;
        }
        //<editor-fold defaultstate="collapsed" desc="fill all with placeholders">
        fillPlaceholders(this.smallButtons, Color.pink, "-SM-");
        fillPlaceholders(this.largeButtons, Color.WHITE, "-LG-");
        fillPlaceholders(this.mediumButtons, Color.LIGHT_GRAY, "-MD-");
        //</editor-fold> 

    }

    /**
     * Concatenates one SDC_ID tag per SDC in list order with no separator: two SDCs give
     * <SDC_ID>first</SDC_ID><SDC_ID>second</SDC_ID>, and an empty list gives an empty string.
     */
    public static String sdcIdsXml(LinkedList list) {
        String sdcIds = "";
        for (int i = 0; i < list.size(); i++) {
            SdcConfig sdc = (SdcConfig) list.get(i);
            sdcIds = sdcIds + "<SDC_ID>" + sdc.sdcId + "</SDC_ID>";
        }
        return sdcIds;
    }

    /**
     * Same format over selectedSdcs, which must be set before the call.
     */
    final String selectedSdcIdsXml() {
        String sdcIds = "";
        for (int i = 0; i < selectedSdcs.size(); i++) {
            SdcConfig sdc = (SdcConfig) selectedSdcs.get(i);
            sdcIds = sdcIds + "<SDC_ID>" + sdc.sdcId + "</SDC_ID>";
        }
        return sdcIds;
    }

    /**
     * Same format over the results of the last search.
     */
    private String searchResultsXml() {
        String sdcIds = "";
        for (int i = 0; i < searchResults.size(); i++) {
            SdcConfig sdc = (SdcConfig) searchResults.get(i);
            sdcIds = sdcIds + "<SDC_ID>" + sdc.sdcId + "</SDC_ID>";
        }
        return sdcIds;
    }

    /**
     * Both actions require the ASSIGN_SDC right and a chosen staff member. ASSIGN SDC opens
     * SdcAssignFrame with the current user's SDCs and true; DISALLOW SDC fetches the chosen
     * member's own SDCs and passes them with false. Any other action string does nothing.
     */
    final void handleStaffAction(String action) {
        UserSession selectedUser;

        switch (action) {
            case "ASSIGN SDC":
                if (checkAuthority("ASSIGN_SDC")) {
                    // The staff list is fetched only when empty and then cached in staffList, the
                    // same cache loadStaffStatus uses.
                    if (staffList.size() <= 0) {
                        this.staffList = ToshibaApi.getStaff();
                    }
                    if (staffList.size() > 0) {
                        selectedUser = (UserSession) JOptionPane.showInputDialog(null, "CHOOSE USER",
                                "", JOptionPane.QUESTION_MESSAGE,
                                logo, staffList.toArray(), 1);
                        if (selectedUser != null) {
                            SdcAssignFrame assign;
                            assign = new SdcAssignFrame(currentUser.userId, selectedUser, this.sdcs, true);
                        }
                    }
                }
                break;
            case "DISALLOW SDC":
                if (checkAuthority("ASSIGN_SDC")) {
                    if (staffList.size() <= 0) {
                        this.staffList = ToshibaApi.getStaff();
                    }

                    if (staffList.size() > 0) {
                        selectedUser = (UserSession) JOptionPane.showInputDialog(null, "CHOOSE USER",
                                "", JOptionPane.QUESTION_MESSAGE,
                                logo, staffList.toArray(), 1);
                        if (selectedUser != null) {
                            SdcAssignFrame disallow;
                            LinkedList assignedSdcs = ToshibaApi.getSdcCredentials(selectedUser.userId);
                            disallow = new SdcAssignFrame(currentUser.userId, selectedUser,
                                    assignedSdcs, false);
                        }
                    }
                }
                break;
        }

    }

    /**
     * Lays the given SDCs out in fourteen columns, one per SdcConfig field, with headers in row 0
     * and SDCs in rows 1 to n, and widens the taxpayer name column to 250.
     */
    static void showAllSdcTable(LinkedList paginatedList) {

        String columnNames[] = {"SDC_ID", "NAME TAXPAYER", "TIN", "VSDC DB", "VCIS DB", "INEZA", "VCIS MODEL",
            "ID COMPANY BRANCH", "USER", "EMAIL", "SLEEPTIME (MIN)", "ENGINES", "CATEGORY", "SECTOR"};
        String data[][] = new String[paginatedList.size() + 1][14];
        data[0] = columnNames;
        for (int i = 1; i <= paginatedList.size(); i++) {
            SdcConfig client = (SdcConfig) paginatedList.get(i - 1);
            data[i][0] = "" + client.sdcId;
            data[i][1] = client.taxpayerName;
            data[i][2] = client.tin;
            data[i][3] = client.databaseName;
            data[i][4] = client.vcisDb;
            data[i][5] = client.isIneza;
            data[i][6] = client.vcisModel;
            data[i][7] = client.companyBranchId;
            data[i][8] = client.userName;
            data[i][9] = client.email;
            data[i][10] = "" + client.sleepTimeMin;
            data[i][11] = "" + client.engineCount;
            data[i][12] = client.category;
            data[i][13] = client.sector;
        }

        // table
        JTable aTable = new JTable();
        aTable.setModel(new javax.swing.table.DefaultTableModel(data, columnNames));
        aTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        aTable.doLayout();

        aTable.setRowHeight(20);
        aTable.validate();
        aTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        aTable.doLayout();
        aTable.validate();
        TaskViewFrame taskView = new TaskViewFrame(aTable, "ALL VSDC");
    }

    /**
     * Tabulates TaskRequest entries for one SDC in eight columns. The parameter and the local
     * table hide the fields of the same names, so the field table is untouched and the list shown
     * is the one passed in.
     */
    final void showSdcTasks(SdcConfig sdc, LinkedList taskTypes) {

        JTable table = new JTable();
        int SIZE;
        SIZE = taskTypes.size();
        String columnNames[] = {"ID TASK", "CODE TASK", "SDC_ID", "TIME_REQUESTED",
            "PERFOMING_TIME", "REPETION", "INFO_1", "STATUS_REQUEST"};
        String data[][] = new String[SIZE + 1][8];
        for (int i = 1; i <= taskTypes.size(); i++) {
            System.out.println(taskTypes.get(i - 1));
            TaskRequest sr = (TaskRequest) taskTypes.get(i - 1);
            data[i][0] = "" + sr.taskRequestId;
            data[i][1] = "" + sr.codeTask;
            data[i][2] = sr.sdcId;
            data[i][3] = "" + sr.timeRequested;
            data[i][4] = "" + sr.performingTime;
            data[i][5] = "" + sr.repetition;
            data[i][6] = "" + sr.info1;
            data[i][7] = "" + sr.statusRequest;
        }
        data[0] = columnNames;

        // table
        table.setModel(new javax.swing.table.DefaultTableModel(data, columnNames));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.doLayout();
        table.setRowHeight(20);
        table.validate();
        table.doLayout();
        table.validate();

        new TaskViewFrame(table, " ALL TASKS FOR " + sdc.sdcId, taskTypes, true);
    }

    /**
     * Zeroes every band counter and total and swaps in new empty band, ZDAY and alert lists.
     * colorForSdc and accumulateTotals only add, so this must run before each pass. recentSdc and
     * rehustleGroups are left as they are.
     */
    final void resetCounters() {
        greenCount = 0;
        lightYellowCount = 0;
        redCount = 0;
        inactiveCount = 0;
        receiptTotal = 0;
        receiptNoTotal = 0;
        missingNsTotal = 0;
        refundTotal = 0;
        refundNoTotal = 0;
        totalNsOther = 0;
        blueCount = 0;
        orangeCount = 0;
        pinkCount = 0;
        yellowCount = 0;
        totalNsSent = 0;
        totalNrSent = 0;
        totalNrOther = 0;
        zdayTotal = 0;

        redSdcs = new LinkedList();
        greenSdcs = new LinkedList();
        lightYellowSdcs = new LinkedList();
        inactiveSdcs = new LinkedList();
        blueSdcs = new LinkedList();
        yellowSdcs = new LinkedList();
        orangeSdcs = new LinkedList();
        pinkSdcs = new LinkedList();
        zdayReports = new LinkedList();

        receiptAlerts = new LinkedList();
        refundAlerts = new LinkedList();
        checksumAlerts = new LinkedList();

    }

    /**
     * Runs one refresh pass: fetch the latest REHUSTLE reports for all SDCs, recolour their
     * buttons, count bands and totals, pick the SDC for recentButton, mark SDCs with no report as
     * not working, update the labels, then collect REPORT_ZD entries from PUSH_RECEIPT_ZDAY
     * reports. Nothing happens when the user has no SDCs.
     */
    final void refreshData() {
        setTitle(appTitle + "    --   "
                + "NIMBUS TOSHIBA MONITORING    --    " + currentUser.userName);
        if (sdcButtons.length > 0) {
            resetCounters();
            String sdcIds = sdcIdsXml(sdcs);
            System.out.println("toSend VSDC " + sdcIds);
            // All SDC ids go in one request with empty date bounds and a limit of 1.
            this.rehustles = ToshibaApi.getTaskPerformance(sdcIds, "REHUSTLE", "", "", "1");
            if (rehustles.size() > 0) {
                rehustleGroups = new HashMap();
            }

            // Each report is matched to its SDC by id through a scan of sdcs, so the work grows
            // with reports times SDCs, and the match index j also picks the button.
            for (int i = 0; i < rehustles.size(); i++) {
                SdcTaskReport sr = (SdcTaskReport) rehustles.get(i);
                for (int j = 0; j < sdcs.size(); j++) {
                    // A match replaces the SDC's stored reports with a list holding only this one;
                    // an SDC with no match keeps whatever it held before.
                    if (sr.sdcId.equals(((SdcConfig) sdcs.get(j)).sdcId)) {
                        ((SdcConfig) sdcs.get(j)).rehustles = new LinkedList();
                        ((SdcConfig) sdcs.get(j)).rehustles.add(sr);
                        accumulateTotals(sr);
                        ViewGroup version;
                        // The first SDC on a version creates its group; each further one bumps the
                        // group's level and is added to its items.
                        version = (ViewGroup) rehustleGroups.get(sr.sdcVersion);
                        if (version == null) {
                            version = new ViewGroup(sr.sdcVersion, (SdcConfig) sdcs.get(j), 1);
                        } else {
                            version.level++;
                            version.items.add(((SdcConfig) sdcs.get(j)));
                        }
                        rehustleGroups.put(sr.sdcVersion, version);
                        // The button at the same index j is coloured, which is why sdcButtons must
                        // follow the order of sdcs.
                        sdcButtons[j].setBackground(colorForSdc(sdcButtons[j], (SdcConfig) sdcs.get(j), sr));
                        // recentSdc is swapped when unset or when its stored report's
                        // isAfter(sr.timePerformed) is true; since resetCounters leaves recentSdc
                        // alone, the comparison carries over from earlier passes.
                        if (recentSdc == null
                                || ((SdcTaskReport) recentSdc.rehustles.getFirst()).isAfter(sr.timePerformed)) {
                            recentSdc = (SdcConfig) sdcs.get(j);
                        }
                    }
                }
            }
            if (recentSdc != null) {
                JButton button;
                button = recentButton;
                String sdcName = recentSdc.sdcId;
                String time = ((SdcTaskReport) recentSdc.rehustles.getFirst()).timePerformed;
                button.setText("<html><table color=\"#FFFFFF\"><tr><td>RECENT REHUSTLE:</td><td>" + sdcName
                        + "</td></tr><tr><td colspan=\"2\"><center>" + time + "</center></td></tr><table></html>");
            }

            // Only SDCs whose stored list is empty go grey and count as not working; one that
            // matched in an earlier pass keeps its old report and colour.
            for (int i = 0; i < sdcs.size(); i++) {
                if (((SdcConfig) sdcs.get(i)).rehustles.isEmpty()) {
                    sdcButtons[i].setBackground(Color.LIGHT_GRAY);
                    sdcButtons[i].setToolTipText("SDC_ID: " + ((SdcConfig) sdcs.get(i)).sdcId + " Name: " + ((SdcConfig) sdcs.get(i)).taxpayerName);
                    inactiveCount++;
                    inactiveSdcs.add(((SdcConfig) sdcs.get(i)));
                }

            }
            updateLabels();
            System.out.println("les performances " + rehustles.size());
            System.out.println("------------------------------------------------------");

            // A second request, with messages and a limit of 2, fetches PUSH_RECEIPT_ZDAY reports;
            // only those with status REPORT_ZD are kept in zdayReports, which resetCounters
            // emptied at the start.
            LinkedList allTasks = ToshibaApi.getTaskPerformanceWithMessages(sdcIds, "PUSH_RECEIPT_ZDAY", "", "", "2");
            System.out.println("------------------------------------------------------");
            System.out.println("ALL before filter REPORT" + allTasks.size());
            for (int i = 0; i < allTasks.size(); i++) {
                if (((SdcTaskReport) allTasks.get(i)).status.equals("REPORT_ZD")) {
                    this.zdayReports.add(((SdcTaskReport) allTasks.get(i)));
                }

            }
            System.out.println("ALL before after REPORT" + this.zdayReports.size());

        }

    }

    /**
     * Adds one report's counts into the running totals: two reports with receiptSales 100 and 50
     * leave receiptTotal at 150. missingNsTotal takes receiptSalesError, totalNsOther takes
     * receiptRefundError, totalNrOther takes zpsCount and zdayTotal takes the invoiceCount of
     * invoiceRehustle.
     */
    final void accumulateTotals(SdcTaskReport task) {
        receiptTotal += task.receiptSales;
        receiptNoTotal += task.receiptSalesNotSynced;
        missingNsTotal += task.receiptSalesError;
        refundTotal += task.receiptRefund;
        refundNoTotal += task.receiptRefundNotSynced;
        totalNsOther += task.receiptRefundError;
        totalNsSent += task.sdcReceiptTotal;
        totalNrSent += task.sdcRefundTotal;
        totalNrOther += task.zpsCount;
        zdayTotal += task.invoiceRehustle.invoiceCount;
    }

    /**
     * Pushes the counters to the east panel. Each band button is named by the band it shows:
     * light yellow (121–240 min), yellow (241–360), orange (361–480), blue (481–600), pink
     * (601–720) and red (over 720). The row labels and background colours set in the constructor
     * follow this same mapping.
     */
    final void updateLabels() {
        // The total counts every SDC, while LG, MD and SM count only the first SDC per TIN, so
        // with ten SDCs of which two share a TIN the three add up to at most nine.
        sdcSummaryLabel.setText("<html><table><tr><td>" + sdcs.size() + "</td><td>"
                + "LG: " + largeSdcs.size() + "</td><td>" + "MD: " + mediumSdcs.size() + "</td><td>"
                + "SM: " + smallSdcs.size() + "</td></tr></table></html>");
        redCountLabel.setText("" + redCount);
        greenCountLabel.setText("" + greenCount);
        lightYellowCountLabel.setText("" + lightYellowCount);
        sleepTimeLabel.setText("" + sleepTime);
        // Shows the current time in Date.toString form, so it marks when the labels were last
        // pushed.
        lastRefreshLabel.setText("" + new Date());
        redButton.setText("" + redCount);
        lightYellowButton.setText("" + lightYellowCount);
        yellowButton.setText("" + yellowCount);
        greenButton.setText("" + greenCount);
        notWorkingButton.setText("" + inactiveCount);
        blueButton.setText("" + blueCount);
        orangeButton.setText("" + orangeCount);
        pinkButton.setText("" + pinkCount);

        // Totals go in light cells and the unsynced counts in reddish cells, both on the dark
        // green summary panels.
        String foreground = "#D6EAF8";
        receiptSummaryLabel.setText("<html><table><tr><td color=\"" + foreground + "\">RECEIPT: "
                + receiptTotal + "</td><td color=\"#F1948A\">"
                + "RECEIPT NO: " + receiptNoTotal + "</td></tr></table></<html>");

        refundSummaryLabel.setText("<html><table><tr><td color=\"" + foreground + "\">REFUND: " + refundTotal
                + "</td><td color=\"#F1948A\">" + "REFUND NO: " + refundNoTotal + "</td></tr></table></<html>");

    }

    /**
     * Lays out the three category grids, large, medium and small from top to bottom, each a label
     * over a button grid inside a scroll pane, and adds them to cont at EAST. It must run after
     * buildSdcButtons, and it sets largePanel, mediumPanel and smallPanel, which the search
     * methods clear and refill and rebuildSdcButtons adds to.
     */
    private void addSdcLists(Container cont, int width, int height) {
        JLabel largeLabel = new JLabel("LARGE VSDC");

        JLabel mediumLabel = new JLabel("MEDIUM VSDC");

        JLabel smallLabel = new JLabel("SMALL VSDC");
        JPanel clientsListPanel;
        int eastWidth, eastHeight;
        clientsListPanel = new JPanel();
        clientsListPanel.setLayout(new GridLayout(3, 1));
        eastWidth = width;
        eastHeight = height;
        clientsListPanel.setPreferredSize(new Dimension(eastWidth, eastHeight));

        clientsListPanel.setBorder(BorderFactory.createLineBorder(Color.pink));

        JPanel largePannel = new JPanel();
        largePannel.setLayout(new BoxLayout(largePannel, BoxLayout.Y_AXIS));

        largePanel = new JPanel();
        int largeSize = this.largeButtons.size();
        // With the fillers there are at least 30 buttons, and up to 30 get 3 rows. Above that the
        // row count is size / 10, plus one when size % 30 is over 1: 45 buttons give 4 then 5
        // rows. GridLayout ignores the column count when rows is non-zero, so the columns become
        // size / rows rounded up, 9 for 45.
        int largeLines = 3;
        if (largeSize > 30) {
            largeLines = (int) largeSize / 10;
            if (largeSize % 30 > 1) {
                largeLines += 1;
            }
        }
        largePanel.setLayout(new GridLayout(largeLines, 10));
        for (int i = 0; i < largeSize; i++) {
            largePanel.add((Component) largeButtons.get(i));
        }
        largePannel.add(largeLabel);
        largePannel.add(largePanel);

        JScrollPane largeScroll = new JScrollPane(largePannel);
        largeScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        largeScroll.setBounds(0, 0, 300, 500);

        JPanel mediumPannel = new JPanel();
        mediumPannel.setLayout(new BoxLayout(mediumPannel, BoxLayout.Y_AXIS));

        mediumPanel = new JPanel();
        int mediumSize = this.mediumButtons.size();
        System.out.println(" leMED size() " + mediumSize);

        int mediumLines = 3;
        if (mediumSize > 30) {
            // Same row rule as the large grid.
            mediumLines = (int) mediumSize / 10;
            if (mediumSize % 30 > 1) {
                mediumLines += 1;
            }
        }
        mediumPanel.setLayout(new GridLayout(mediumLines, 10));
        for (int i = 0; i < mediumSize; i++) {
            mediumPanel.add((Component) this.mediumButtons.get(i));
        }
        mediumPannel.add(mediumLabel);
        mediumPannel.add(mediumPanel);

        JScrollPane mediumScroll = new JScrollPane(mediumPannel);
        mediumScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        mediumScroll.setBounds(0, 0, 300, 500);

        //small
        JPanel smallPannel = new JPanel();
        smallPannel.setLayout(new BoxLayout(smallPannel, BoxLayout.Y_AXIS));

        smallPanel = new JPanel();
        int smallSize = smallButtons.size();
        int smallLines = 3;
        if (smallSize > 30) {
            // Same row rule as the large grid.
            smallLines = (int) smallSize / 10;
            if (smallSize % 30 > 1) {
                smallLines += 1;
            }
        }
        smallPanel.setLayout(new GridLayout(smallLines, 10));
        for (int i = 0; i < smallSize; i++) {
            smallPanel.add((Component) smallButtons.get(i));
        }
        smallPannel.add(smallLabel);
        smallPannel.add(smallPanel);

        JScrollPane smallScroll = new JScrollPane(smallPannel);
        mediumScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        mediumScroll.setBounds(0, 0, 300, 500);

        clientsListPanel.add(largeScroll);
        clientsListPanel.add(mediumScroll);
        clientsListPanel.add(smallScroll);

        // The grid column goes to EAST of the content pane; the button column and the info column
        // fill CENTER and WEST.
        cont.add(clientsListPanel, BorderLayout.EAST);
    }

    /**
     * Lists the SDCs whose stored REHUSTLE time falls after now minus hours, with id, taxpayer
     * name and time, titled with text. SDCs without a stored report are skipped, and a time
     * AppUtil.dateTimeFormat cannot parse is logged and that SDC left out.
     */
    static void showRecentSdcs(String text, int hours) {
        System.out.println(" vsdc size " + sdcs.size());
        Date firstDate, now = new Date();
        System.out.println(" now now " + now);
        // At 14:00 with hours 4 the cutoff is 10:00, so a report at 10:30 is listed. hours * 60 *
        // 60 * 1000 is computed in int, so it stays correct only up to 596 hours.
        long newTimeInMillis = now.getTime() - (hours * 60 * 60 * 1000);
        firstDate = new Date(newTimeInMillis);

        System.out.println(" now ibaye " + firstDate);

        LinkedList recentSdcs = new LinkedList();
        for (int i = 0; i < sdcs.size(); i++) {
            if (!((SdcConfig) sdcs.get(i)).rehustles.isEmpty()) {
                SdcTaskReport task = (SdcTaskReport) ((SdcConfig) sdcs.get(i)).rehustles.getFirst();
                try {
                    // compareTo below 0 means the cutoff is earlier than the report, so a report
                    // exactly at the cutoff is not listed.
                    if (firstDate.compareTo(AppUtil.dateTimeFormat.parse(task.timePerformed)) < 0) {
                        recentSdcs.add(((SdcConfig) sdcs.get(i)));
                    }
                } catch (ParseException e) {
                    System.err.println(((SdcConfig) sdcs.get(i)).sdcId + "\nviewRecentBy parse " + e);
                }
            }
        }
        String columnNames[] = {"SDC ID", "TAXPAYER NAME", "TIME PERFORMED"};
        String data[][] = new String[recentSdcs.size() + 1][columnNames.length];

        for (int i = 1; i <= recentSdcs.size(); i++) {
            SdcConfig sdc = (SdcConfig) recentSdcs.get(i - 1);
            data[i][0] = sdc.sdcId;
            data[i][1] = sdc.taxpayerName;
            data[i][2] = ((SdcTaskReport) sdc.rehustles.getFirst()).timePerformed;
        }
        data[0] = columnNames;

        // table
        JTable aTable = new JTable();
        aTable.setModel(new javax.swing.table.DefaultTableModel(data, columnNames));
        TaskViewFrame taskView = new TaskViewFrame(aTable, "RECENT REHUSTLE PERFORMED IN " + text);
    }

    /**
     * Receives events from loadWorker, registered in startLoadWorker, and copies a progress
     * event's value onto staffProgress, switching off indeterminate mode and clearing custom text
     * so the bar paints its own percentage.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("progress" == evt.getPropertyName()) {
            int progress = (int) loadWorker.getProgress();
            staffProgress.setIndeterminate(false);
            staffProgress.setString(null);
            staffProgress.setValue(progress);
        }
    }

    /**
     * Sends a fixed request for all SDCs through bandwa and, when the reply is null or lacks
     * TASK_PERFOMED, lets the user pick a file and reads its content instead; a cancelled pick
     * returns without showing anything. Whatever content ends up set is passed to a new
     * showJTableHB.
     */
    final void loadHeartbeatFile() {
        String content;
        content = pushNyabingi.bandwa(0, "TOSHIBA_GET_DALVIRIA_DATA", "HELLOtEST",
                "<request>\n"
                + "                        <header>\n"
                + "                            <START_TIME>2022-12-07 05:48:17</START_TIME>\n"
                + "                            <END_TIME>2022-12-07 08:52:53</END_TIME>\n"
                + "                            <LIMIT>2</LIMIT>\n"
                + "                            <SDC_ID>ALL</SDC_ID>\n"
                + "                    </header>\n"
                + "                     </request>", "komera",
                0, "", true, "HEART BEAT", "<SECRET>");

        if (content == null || !content.contains("TASK_PERFOMED")) {
            try {
                JFileChooser chooser;
                chooser = new JFileChooser();
                String InitialPath = "";
                System.out.println(InitialPath);
                chooser.setCurrentDirectory(new File(InitialPath));

                int result = chooser.showOpenDialog(this.getContentPane());
                if (result == JFileChooser.APPROVE_OPTION) {
                    // user selects a file
                    System.out.println(" open file " + chooser.getSelectedFile().getName());
                } else {
                    return;
                }
                //Store path and file name to String variable

                String Path = "" + chooser.getCurrentDirectory();
                // The full path is the chooser's current directory joined to the selected file's
                // name with the platform separator.
                String FileName = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();

                System.out.println(FileName);
                content = showJTableHB.readFileContent(FileName);

            } catch (Exception ex) {
                // A failed read is logged and content keeps the server reply, which may be null.
                Logger.getLogger(ToshibaEagleView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        showJTableHB obj;
        obj = new showJTableHB(content);

    }

    /**
     * Builds a fresh worker on each call, since a SwingWorker runs only once, and registers this
     * view before execute so no progress event is missed.
     */
    final void startLoadWorker() {
        this.loadWorker = new StaffPerformanceWorker(this);
        this.loadWorker.addPropertyChangeListener(this);
        this.loadWorker.execute();
    }

    /**
     * Builds the staff table: for each staff member it fetches their SDCs and latest REHUSTLE
     * reports and sums NS and NR counts, then shows one row per member, with staffProgress
     * advancing as each member is reached.
     */
    final void loadStaffStatus() {
        if (staffList.size() <= 0) {
            this.staffList = ToshibaApi.getStaff();
        }

        int totalStaff = this.staffList.size();
        System.out.println(" zosezosezose " + totalStaff);

        if (totalStaff > 0) {
            viewStaffButton.setText("VIEW STAFF ( " + totalStaff + " ) ");
            int current = 0;
            for (Object all : staffList) {
                UserSession tosh = (UserSession) all;
                // Integer division gives the percentage: with 3 members the bar reads 33, 66 and
                // 100.
                staffProgress.setValue(++current * 100 / totalStaff);
                tosh.clients = ToshibaApi.getSdcCredentials(tosh.userId);

                // The six sums are zeroed before each member so repeated calls do not add onto
                // earlier values. Missing counts are recomputed only when history has entries, so
                // a member whose fetch comes back empty keeps missing counts from an earlier call.
                tosh.nsTotal = tosh.nsSyncErrors = tosh.nsNotSynced = tosh.nrTotal = tosh.nrSyncErrors = tosh.nrNotSynced = 0;
                if (tosh.clients.size() > 0) {
                    tosh.history = ToshibaApi.getTaskPerformance(sdcIdsXml(tosh.clients), "REHUSTLE", "", "", "1");
                    if (tosh.history.size() > 0) {
                        for (Object task : tosh.history) {
                            SdcTaskReport sr = (SdcTaskReport) task;
                            // The UserSession fields are named by the columns they fill: TOT NS,
                            // TOT SYNC ERROR NS, TOT NS NOT SYNCED AUTHORITY, and the same for NR.
                            tosh.nsTotal += sr.sdcReceiptTotal;

                            tosh.nsSyncErrors += sr.receiptSales;
                            tosh.nsNotSynced += sr.receiptSalesNotSynced;

                            tosh.nrTotal += sr.sdcRefundTotal;

                            tosh.nrSyncErrors += sr.receiptRefund;
                            tosh.nrNotSynced += sr.receiptRefundNotSynced;
                        }
                        // The missing counts are derived: nsMissing = NS - receipts, and
                        // nrMissing = NR - refunds. Example: 500 NS and 480 receipts give 20.
                        tosh.nsMissing = tosh.nsTotal - tosh.nsSyncErrors;
                        tosh.nrMissing = tosh.nrTotal - tosh.nrSyncErrors;
                    }
                    System.out.println(" tosh.rehustlePerformances " + tosh.history.size());
                }

            }

            System.out.println("affiche staff ");
            String[] columns = {"USER", "SDC", "TOT NS", "TOT SYNC ERROR NS",
                "TOT NS MISSING", "TOT NS NOT SYNCED AUTHORITY", "TOT NR", "TOT SYNC ERROR NR",
                "TOT NR MISSING", "TOT NR NOT SYNCED AUTHORITY"};
            // Rows 1 to n hold members in staffList order and row 0 holds the headers.
            String[][] data = new String[staffList.size() + 1][columns.length];
            for (int i = 1; i <= staffList.size(); i++) {
                UserSession toshu = (UserSession) staffList.get(i - 1);
                data[i][0] = toshu.userName;
                data[i][1] = "" + toshu.clients.size();

                data[i][2] = "" + toshu.nsTotal;
                data[i][3] = "" + toshu.nsSyncErrors;
                data[i][4] = "" + toshu.nsMissing;
                data[i][5] = "" + toshu.nsNotSynced;

                data[i][6] = "" + toshu.nrTotal;
                data[i][7] = "" + toshu.nrSyncErrors;
                data[i][8] = "" + toshu.nrMissing;
                data[i][9] = "" + toshu.nrNotSynced;
            }
            data[0] = columns;
            JTable table;
            table = new JTable();
            table.setModel(new javax.swing.table.DefaultTableModel(data, columns));
            table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            table.getColumnModel().getColumn(0).setPreferredWidth(200);

            table.setRowHeight(20);
            table.doLayout();
            table.validate();

            // The staff list goes to the frame along with the table.
            new TaskViewFrame(table, "ALL STAFF SDC STATUS", true, staffList);
        }

    }

    /**
     * Makes a login-dialog button wired to a LoginButtonListener given the pane and the button;
     * LOGIN is coloured green, CANCEL orange and any other text keeps the default colour.
     */
    private static JButton createLoginButton(JOptionPane optionPane,
            String buttonText) {
        JButton myButton = new JButton(buttonText);
        myButton.addActionListener(new LoginButtonListener(optionPane, myButton));
        if (myButton.getText().equals("LOGIN")) {
            myButton.setBackground(Color.GREEN);
        }

        if (myButton.getText().equals("CANCEL")) {
            myButton.setBackground(Color.ORANGE);
        }
        return myButton;
    }

    /**
     * Builds the login prompt: a JOptionPane holding username and password fields, with custom
     * CANCEL and LOGIN buttons, in that order, in place of the standard ones. The fields are
     * stored in static fields, reachable from outside main. createDialog returns a modal dialog,
     * so setVisible blocks until the dialog closes.
     */
    public static void main(String[] args) {
        // Message to show
        usernameField = new JTextField();
        passwordField = new JPasswordField();

        JComponent[] messageComponents = {
            new JLabel("Username:"),
            usernameField,
            new JLabel("Password:"),
            passwordField
        };
        JOptionPane optionPane;
        optionPane = new JOptionPane();
        optionPane.setMessage(messageComponents);
        optionPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        optionPane.setIcon(logo);
        loginButton = createLoginButton(optionPane, "LOGIN");

        cancelButton = createLoginButton(optionPane, "CANCEL");
        Object[] myButtons = new Object[]{cancelButton, loginButton};
        optionPane.setOptions(myButtons);

        JDialog dialog;
        dialog = optionPane.createDialog(null, "Login to Nimbus Vsdc HeartBeats");
        dialog.setVisible(true);
    }

    /**
     * Replaces the grid contents with buttons for SDCs whose TIN or SDC id contains the TIN
     * field's text, case-sensitive; an empty field matches every SDC. Unlike buildSdcButtons it
     * keeps SDCs that share a TIN and adds no fillers. It calls resetCounters, which zeroes the
     * counters and band lists, though the labels keep their old text until updateLabels runs.
     */
    final void searchByTin() {
        this.resetCounters();
        this.searchResults = new LinkedList();
        tinQuery = tinSearchField.getText();
        for (int i = 0; i < sdcs.size(); i++) {
            SdcConfig client = (SdcConfig) sdcs.get(i);
            if ((client.tin.contains(tinQuery) || client.sdcId.contains(tinQuery))) {
                searchResults.add(client);
            }
        }
        String title = "SEARCH BY TIN/SSN " + tinQuery + " RESULTS (" + searchResults.size() + ")";
        setTitle(this.appTitle + " " + currentUser.userName + " " + title);
        this.searchButtons = new JButton[searchResults.size()];
        largePanel.removeAll();
        mediumPanel.removeAll();
        smallPanel.removeAll();

        for (int i = 0; i < this.searchResults.size(); i++) {
            SdcConfig client = (SdcConfig) searchResults.get(i);
            // replaceAll takes a regex, but neither prefix has special characters, so each is
            // removed literally wherever it occurs in the id, not only at the start.
            String id = client.sdcId.replaceAll("VAT0000", "");
            id = id.replaceAll("GHSDC000", "");
            JButton button;
            button = new JButton("" + id);
            button.setName("" + client.sdcId);
            button.setToolTipText("SDC_ID: " + client.sdcId
                    + " Name: " + client.taxpayerName);
            System.err.println(" " + client.sdcId);
            button.addActionListener((ActionEvent e) -> {
                showSdcOptions(client);
            });
            // The category must be non-null, since a switch on a null String throws
            // NullPointerException; any other unmatched category string leaves the button out.
            switch (client.category) {
                case "LARGE":
                    button.setBackground(new Color(224, 252, 255));
                    largePanel.add(button);
                    break;
                case "MEDIUM":
                    button.setBackground(new Color(172, 224, 230));
                    mediumPanel.add(button);
                    break;
                case "SMALL":
                    button.setBackground(new Color(147, 196, 201));
                    smallPanel.add(button);
                    break;
            }

        }
        // revalidate and repaint make Swing lay the grids out again after removeAll and add. The
        // row counts set in addSdcLists stay, so the number of columns follows the result count.
        largePanel.revalidate();
        largePanel.repaint();
        mediumPanel.revalidate();
        mediumPanel.repaint();
        smallPanel.revalidate();
        smallPanel.repaint();

    }

    /**
     * Case-insensitive test that every space-separated word of searchTerm appears somewhere in
     * taxpayerName, in any order: BLUE HILL matches HILL BLUE STORES. An empty term splits into
     * one empty word and doubled spaces add empty words, and an empty word is contained in any
     * name; trailing spaces are dropped by split.
     */
    private static boolean matchesAllWords(String searchTerm, String taxpayerName) {
        // Split the search term into words
        String[] searchWords = searchTerm.toUpperCase().split(" ");

        // Initialize a variable to keep track of the number of matches
        int matches = 0;

        // Check each word in the search term
        for (String word : searchWords) {
            // If the word is contained in the string,
            // increment the matches variable
            if (taxpayerName.toUpperCase().contains(word)) {
                // The loop stops at the first word not found, which leaves matches below the word
                // count and so returns false.
                matches++;
            } else {
                // If a word is not matched, stop checking
                break;
            }
        }

        // Return true if all words were matched,
        // false otherwise
        if (matches == searchWords.length) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same flow as searchByTin, but matches with matchesAllWords on the taxpayer name, labels each
     * button with the full name and keeps the buttons in searchButtons in result order.
     */
    final void searchByName() {
        this.resetCounters();
        this.searchResults = new LinkedList();
        nameQuery = nameSearchField.getText();
        for (int i = 0; i < sdcs.size(); i++) {
            SdcConfig client = (SdcConfig) sdcs.get(i);
            if ((matchesAllWords(nameQuery, client.taxpayerName))) {
                searchResults.add(client);
            }
        }
        this.searchButtons = new JButton[searchResults.size()];
        largePanel.removeAll();
        mediumPanel.removeAll();
        smallPanel.removeAll();
        String ids = searchResultsXml();
        String title = "SEARCH BY NAME " + nameQuery + " RESULTS (" + searchResults.size() + ")";
        setTitle(this.appTitle + " " + currentUser.userName + " " + title);
        for (int i = 0; i < this.searchResults.size(); i++) {
            SdcConfig client = (SdcConfig) searchResults.get(i);

            JButton button;
            button = new JButton(client.taxpayerName);
            button.setName("" + client.sdcId);
            button.setToolTipText("SDC_ID: " + client.sdcId
                    + " Name: " + client.taxpayerName);
            button.addActionListener((ActionEvent e) -> {
                showSdcOptions(client);
            });
            switch (client.category) {
                case "LARGE":
                    button.setBackground(new Color(224, 252, 255));
                    largePanel.add(button);
                    break;
                case "MEDIUM":
                    button.setBackground(new Color(172, 224, 230));
                    mediumPanel.add(button);
                    break;
                case "SMALL":
                    button.setBackground(new Color(147, 196, 201));
                    smallPanel.add(button);
                    break;
            }
            this.searchButtons[i] = button;
        }
        largePanel.revalidate();
        largePanel.repaint();
        mediumPanel.revalidate();
        mediumPanel.repaint();
        smallPanel.revalidate();
        smallPanel.repaint();
    }

    /**
     * Rebuilds sdcButtons from sdcs and adds the first button per TIN straight into the three grid
     * panels, named with the SDC id rather than the TIN and without fillers. It neither clears nor
     * revalidates the panels, so callers must removeAll beforehand and revalidate afterwards to
     * show only these buttons. A null category throws at the switch, and names shorter than four
     * characters throw at substring.
     */
    final void rebuildSdcButtons() {
        sdcButtons = new JButton[sdcs.size()];
        String tin = "";
        for (int i = 0; i < sdcs.size(); i++) {
            SdcConfig client = (SdcConfig) sdcs.get(i);
            JButton button;
            button = new JButton(client.taxpayerName.substring(0, 4));
            button.setName("" + client.sdcId);
            button.setToolTipText("SDC_ID: " + client.sdcId
                    + " Name: " + client.taxpayerName);
            System.err.println(" " + client.sdcId);
            button.addActionListener((ActionEvent e) -> {
                showSdcOptions(client);
            });
            // Same first-per-TIN rule as buildSdcButtons; the TIN is recorded before the switch,
            // so an SDC with an unknown category still keeps later SDCs with its TIN out of the
            // grids.
            if (!tin.contains(";" + client.tin + ";")) {
                tin = tin + ";" + client.tin + ";";
                switch (client.category) {
                    case "LARGE":
                        button.setBackground(new Color(224, 252, 255));
                        largePanel.add(button);
                        break;
                    case "MEDIUM":
                        button.setBackground(new Color(172, 224, 230));
                        mediumPanel.add(button);
                        break;
                    case "SMALL":
                        button.setBackground(new Color(147, 196, 201));
                        smallPanel.add(button);
                        break;
                }
            }

            sdcButtons[i] = button;
        }
    }

}
