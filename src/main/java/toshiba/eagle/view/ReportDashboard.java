/*
 * Builds a Swing window that totals sync and CIS counts from one or many SDC task reports and
 * shows them as a 7-by-3 grid of clickable tiles. One constructor takes lists of reports and asks
 * the user which versions to include. The other takes a single SdcConfig and uses its first
 * report. Both end in reload, which zeroes the counters, runs accumulate to sum report totals and
 * Z-day statuses, then runs buildDashboard to draw the tiles and show the frame. Clicking a tile
 * opens a per-SDC table built from receiptMap, or a table of Z statuses from zStatuses; whether
 * sdcAllReports is empty selects single-SDC behaviour throughout.
 */
package toshiba.eagle.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import app.sync.ItemList;
import app.sync.ViewGroup;

/**
 * Counters are fields so that accumulate can add into them and buildDashboard and the click
 * handlers can read them later; buttons keeps the tile grid so actionPerformed can tell tiles
 * apart by object identity.
 */
public final class ReportDashboard extends JFrame implements ActionListener {
    private SdcConfig sdc;
    private JButton buttons[][];
    private String bgColor = "#FFFCF3";
    private String accentColor = "#E6C300";
    /**
     * Opening font tags placed in front of tile numbers by valueHtml and alertHtml; buildDashboard
     * assigns both again with the same text before drawing.
     */
    private String valueFontTag = "<font size=7 color=" + accentColor + ">";
    private String alertFontTag = "<font size=7 color=#FF510B>";
    /**
     * Sales counters shown in column 0 of the grid, each summed over every included report by
     * addTotals.
     */
    private int sdcDataCount = 0;
    private int syncAuthorityCount = 0;
    private int missingSyncCount = 0;
    private int notSyncedCount = 0;
    private int syncErrorCount = 0;
    private int cisErrorCount = 0;
    private int cisIncompleteCount = 0;

    /**
     * Refund counters shown in column 1, summed the same way as the sales counters.
     */
    private int refundSdcDataCount = 0;
    private int refundSyncCount = 0;
    private int refundMissingCount = 0;
    private int refundNotSyncedCount = 0;
    private int refundSyncErrorCount = 0;
    private int refundCisErrorCount = 0;
    private int refundIncompleteCount = 0;

    /**
     * Proforma counters fill rows 0 to 3 of column 2; the counters after them feed the lower tiles
     * of that column.
     */
    private int proformaSdcDataCount = 0;
    private int proformaSyncCount = 0;
    private int proformaMissingCount = 0;
    private int proformaCisErrorCount = 0;
    private int generalCounter = 0;
    private int zReportCount = 0;
    private int balancedCount = 0;
    /**
     * Number of reports whose totals were summed; accumulate sets it to 1 in single-SDC mode.
     */
    private int sdcRehustledCount = 0;
    /**
     * Set only by the single-SDC constructor and read only while sdcAllReports is empty.
     */
    private SdcTaskReport firstSdc;
    /**
     * Reports summed for the tiles; extraReports supplies the Z-day statuses, and an empty
     * sdcAllReports marks single-SDC mode.
     */
    private LinkedList sdcAllReports = new LinkedList();
    private LinkedList extraReports = new LinkedList();
    //statistic for all Z status
    private HashMap zStatuses = new HashMap();
    /**
     * Keyed by sdcId: addTotals creates each ReceiptSet, and addStatuses later attaches the
     * matching summary report.
     */
    private HashMap<Object, ReceiptSet> receiptMap = new HashMap<>(); //container for sdc task variable associated with sdc id 
    /**
     * setMode keeps exactly one of these three flags true when called with one true argument.
     */
    private boolean doByAll = true;

    //you can choose to view by one version, and by all vesion
    private boolean doByOne = false;

    //you can choose selected versions and view by one or many
    private boolean doByMany = false;

    /**
     * Used as a set of version names: only whether get returns non-null matters, and the values
     * repeat the keys.
     */
    private HashMap chosenList = new HashMap(); // this is where vers chosed are placed

    /**
     * The mode starts as ALL so that cancelling the first dialog still includes every version;
     * versions are chosen before reload because accumulate filters reports by chosenList.
     */
    ReportDashboard(LinkedList allVersions, LinkedList allRehustles) {
        sdcAllReports = allVersions;
        extraReports = allRehustles;
        setMode(true, false, false);
        chooseVersions();
        reload();
    }

    /**
     * Callers pass exactly one true value, and chooseVersions acts on whichever flag is set.
     */
    private void setMode(boolean all, boolean one, boolean many) {
        doByAll = all;
        doByOne = one;
        doByMany = many;
    }

    //choice you want to view versions
    private void chooseVersions() {
        // A fresh map drops any earlier choice before the new one is read.
        chosenList = new HashMap();
        String answer;
        // Cancelling returns null, which leaves the mode set before this call in place.
        if ((answer = (String) JOptionPane.showInputDialog(null,
                "CHOOSE ONE OPTION !", "REPORT BY VERSION",
                JOptionPane.QUESTION_MESSAGE, ToshibaEagleView.logo, new String[] { "ALL",
                        "BY ONE VERSION", "BY SELECTED VERSION" }, "ALL")) != null) {
            switch (answer) {
            case "ALL":
                setMode(true, false, false);
                break;
            case "BY ONE VERSION":
                setMode(false, true, false);
                break;
            case "BY SELECTED VERSION":
                setMode(false, false, true);
                break;
            }
        }

        // ALL mode marks the name of every group in the shared rehustleGroups map.
        if (doByAll) {
            for (Map.Entry entry : (Set<Map.Entry>) ToshibaEagleView.rehustleGroups.entrySet()) {
                ViewGroup group = (ViewGroup) entry.getValue();
                chosenList.put(group.name, group.name);
            }
        }

        if (doByOne) {
            String item;
            // If this dialog is cancelled, nothing is added, so no report matches and every
            // counter stays zero.
            if ((item = (String) JOptionPane.showInputDialog(null,
                    "CHOOSE ONE OPTION !", "VERSIONS CHECK",
                    JOptionPane.QUESTION_MESSAGE, ToshibaEagleView.logo, versionNames(),
                    "")) != null) {
                chosenList.put(item, item);
            }
        }

        if (doByMany) {
            LinkedList items = new LinkedList();
            // GridLayout with a nonzero row count works out its columns from the component count,
            // so 12 groups give c = 2 but lay out as 5 rows of 3 columns.
            int c = ToshibaEagleView.rehustleGroups.size() / 5;
            JPanel panel = new JPanel();
            panel.setLayout(new GridLayout(5, c));
            // names and items are filled in the same loop order, so index k pairs a version name
            // with its checkbox in the loop below.
            String[] names = new String[ToshibaEagleView.rehustleGroups.size()];
            int j = 0;
            for (Iterator it = ToshibaEagleView.rehustleGroups.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                ViewGroup group = (ViewGroup) entry.getValue();
                names[j] = group.name;
                JCheckBox it1 = new JCheckBox(names[j]);
                it1.addActionListener(e -> {
                    e.getActionCommand(); // activate an event when clicked
                });
                items.add(it1);
                panel.add(it1);
                j++;
            }
            // The message dialog is modal, so the checkboxes are read only after the user closes
            // it; if none is ticked, chosenList stays empty.
            JOptionPane.showMessageDialog(null, panel, "SELECT VERSIONS",
                    JOptionPane.INFORMATION_MESSAGE);
            for (int k = 0; k < names.length; k++) {
                if (((JCheckBox) items.get(k)).isSelected()) {
                    chosenList.put(names[k], names[k]);
                }
            }
        }
    }

    /**
     * Lists the group names in the map's iteration order, for the option list of the
     * single-version dialog.
     */
    private static String[] versionNames() {
        String[] names = new String[ToshibaEagleView.rehustleGroups.size()];
        int j = 0;
        for (Iterator it = ToshibaEagleView.rehustleGroups.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            ViewGroup group = (ViewGroup) entry.getValue();
            names[j] = group.name;
            j++;
        }
        return names;
    }

    /**
     * sdcAllReports keeps its empty default here, which sends accumulate and buildDashboard down
     * the single-SDC paths; no version dialog is shown, and only the first report's version is
     * marked.
     */
    ReportDashboard(SdcConfig sdc) {
        this.sdc = sdc;
        firstSdc = (SdcTaskReport) sdc.rehustles.getFirst();
        chosenList.put(firstSdc.sdcVersion, firstSdc.sdcVersion);
        reload();
    }

    /**
     * Every counter and both maps must be reset because accumulate only ever adds to them.
     */
    private void reload() {
        sdcDataCount = 0;
        syncAuthorityCount = 0;
        missingSyncCount = 0;
        notSyncedCount = 0;
        syncErrorCount = 0;
        cisErrorCount = 0;
        cisIncompleteCount = 0;
        refundSdcDataCount = 0;
        refundSyncCount = 0;
        refundMissingCount = 0;
        refundNotSyncedCount = 0;
        refundSyncErrorCount = 0;
        refundCisErrorCount = 0;
        refundIncompleteCount = 0;
        proformaSdcDataCount = 0;
        proformaSyncCount = 0;
        proformaMissingCount = 0;
        proformaCisErrorCount = 0;
        generalCounter = 0;
        zReportCount = 0;
        balancedCount = 0;
        sdcRehustledCount = 0;
        // New maps keep statuses and receipt sets from an earlier pass from carrying over.
        zStatuses = new HashMap();
        receiptMap = new HashMap<>();
        accumulate();
        buildDashboard();
    }

    /**
     * Sums the selected reports into the counters; a report counts only when its sdcVersion is a
     * key of chosenList.
     */
    private void accumulate() {
        if (sdcAllReports.isEmpty()) {
            // In single-SDC mode both the totals and the statuses come from firstSdc, with
            // statuses read from its zdayReport, which addStatuses skips when null.
            sdcRehustledCount = 1;
            addTotals(firstSdc);
            addStatuses(firstSdc.zdayReport);
        }
        else {
            if (chosenList.size() > 1) {
                sdcRehustledCount = 0;
            }
            int j;
            // The totals loop must run before the status loop, because addStatuses can only attach
            // a summary to a ReceiptSet that addTotals has already stored.
            for (j = 0; j < sdcAllReports.size(); j++) {
                // With versions A and B chosen, a report of version C gives null here and is left
                // out of every counter.
                if (chosenList.get(((SdcTaskReport) sdcAllReports.get(j)).sdcVersion) != null) {
                    sdcRehustledCount++;
                    addTotals((SdcTaskReport) sdcAllReports.get(j));
                }
            }
            // Status reports are filtered by the same version set as the totals.
            for (j = 0; j < extraReports.size(); j++) {
                SdcTaskReport elem = (SdcTaskReport) extraReports.get(j);
                if (chosenList.get(elem.sdcVersion) != null) {
                    addStatuses((SdcTaskReport) extraReports.get(j));
                }
            }
        }
    }

    /**
     * Merges one report's Z-day statuses into zStatuses and links the report to its ReceiptSet as
     * the summary.
     */
    private void addStatuses(SdcTaskReport report) {
        if (report != null) {
            // The summary is linked only when addTotals already created a set for this sdcId;
            // otherwise the report still adds to the status counts.
            if (receiptMap.get(report.sdcId) != null) {
                receiptMap.get(report.sdcId).summaryReport = report;
            }
            balancedCount = balancedCount + report.zdayBalancedCount;
            ItemList stats;
            // In single-SDC mode each status is stored fresh from its own count, so nothing is
            // merged.
            if (sdcAllReports.isEmpty()) {
                for (int j = 0; j < report.zdayStates.size(); j++) {
                    stats = (ItemList) report.zdayStates.get(j);
                    SdcRecord statRecord = new SdcRecord(stats.count, 1,
                            ((ItemList) report.zdayStates.get(j)).name);
                    zStatuses.put(((ItemList) report.zdayStates.get(j)).name,
                            statRecord);
                }
            }
            else {
                // A status seen in two reports with counts 3 and 4 ends with number 7 and state 2,
                // so state counts the reports that carried it.
                for (int j = 0; j < report.zdayStates.size(); j++) {
                    stats = (ItemList) report.zdayStates.get(j);
                    String status = stats.name;
                    int count = stats.count;
                    SdcRecord statRecord;
                    if ((statRecord = (SdcRecord) zStatuses.get(status)) != null) {
                        statRecord.number = statRecord.number + count;
                        statRecord.state++;
                    }
                    else {
                        statRecord = new SdcRecord(count, 1,
                                ((ItemList) report.zdayStates.get(j)).name);
                    }
                    SdcConfig sdcAttr;
                    // The per-SDC entry for this status is reused when present, otherwise it is
                    // taken from rehustleIndex; addTask then records this report's count under the
                    // status.
                    if ((sdcAttr = (SdcConfig) statRecord.attributes.get(report.sdcId)) == null) {
                        sdcAttr = (SdcConfig) ToshibaEagleView.rehustleIndex.get(report.sdcId);
                    }
                    sdcAttr.addTask(new SdcRecord(count, 1, status));
                    statRecord.attributes.put(report.sdcId, sdcAttr);
                    zStatuses.put(status, statRecord);
                }
            }
        }
    }

    /**
     * Adds one report's sales, refund, proforma and general counts to the running fields and
     * stores its ReceiptSet for the per-SDC tables.
     */
    private void addTotals(SdcTaskReport report) {
        // A later report with the same sdcId replaces the stored set, while the counters below
        // still add both reports.
        receiptMap.put(report.sdcId,
                new ReceiptSet(report, (SdcConfig) ToshibaEagleView.rehustleIndex
                        .get(report.sdcId)));
        sdcDataCount = sdcDataCount + report.sdcReceiptTotal;
        syncAuthorityCount = syncAuthorityCount + report.receiptSales;
        // Missing is the SDC total minus what reached the authority: 120 and 100 add 20; the
        // result is not clamped, so more sales than total lowers the sum.
        missingSyncCount = missingSyncCount + report.sdcReceiptTotal
                - report.receiptSales;
        notSyncedCount = notSyncedCount + report.receiptSalesNotSynced;
        syncErrorCount = syncErrorCount + report.receiptSalesError;
        // The CIS error count comes from the invoice rehustle's invoiceCount.
        cisErrorCount = cisErrorCount + report.invoiceRehustle.invoiceCount;
        cisIncompleteCount = cisIncompleteCount + report.invoiceIncomplete;

        refundSdcDataCount = refundSdcDataCount + report.sdcRefundTotal;
        refundSyncCount = refundSyncCount + report.receiptRefund;
        refundMissingCount = refundMissingCount + report.sdcRefundTotal
                - report.receiptRefund;
        refundNotSyncedCount = refundNotSyncedCount
                + report.receiptRefundNotSynced;
        refundSyncErrorCount = refundSyncErrorCount
                + report.receiptRefundError;
        refundCisErrorCount = refundCisErrorCount + report.refundRehustle.invoiceCount;
        refundIncompleteCount = refundIncompleteCount
                + report.refundIncomplete;

        // Proforma SDC data comes from zpsCount, and missing is zpsCount minus receiptProforma.
        proformaSdcDataCount = proformaSdcDataCount + report.zpsCount;
        proformaSyncCount = proformaSyncCount + report.receiptProforma;
        proformaMissingCount = proformaMissingCount + report.zpsCount
                - report.receiptProforma;
        proformaCisErrorCount = proformaCisErrorCount
                + report.proformaRehustle.invoiceCount;
        generalCounter = generalCounter + report.generalCounter;
        zReportCount = zReportCount + report.zdReportCount;
    }

    /**
     * Builds a new 7-by-3 tile grid, writes the counters into it as HTML labels with titled
     * borders, then sizes, titles and shows the frame.
     */
    private void buildDashboard() {
        String RowStart = "<html><table>";
        String RowEnd = "<table>";
        int i = 0;
        int j = 0;
        JPanel an = new JPanel();
        // Buttons are added row by row, so buttons[i][j] sits at row i, column j of the grid.
        an.setLayout(new GridLayout(7, 3));
        JButton buttons[][] = new JButton[7][3];
        for (i = 0; i < 7; i++) {
            for (j = 0; j < 3; j++) {
                JButton button = new JButton(i + " - " + j);
                // Each tile gets a random dark colour: red 8 to 14, green 50 to 79, blue 0 to 9.
                button.setBackground(
                        new Color(8 + (int) (Math.random() * 7), 50 + (int) (Math.random() * 30), (int) (Math.random() * 10)));
                an.add(button);
                buttons[i][j] = button;
                buttons[i][j].addActionListener(this);
            }
        }
        // The field takes this call's grid, so actionPerformed compares against the buttons now on
        // screen.
        this.buttons = buttons;

        String labelFont = "<font size=5 color=" + bgColor + ">";
        valueFontTag = "<font size=7 color=" + accentColor + ">";
        alertFontTag = "<font size=7 color=#FF510B>";
        i = 0;
        j = 0;
        //sales numbers
        String prefix = "SALES";
        String start = RowStart + "<tr><td>";
        // Column 0 holds the seven sales tiles; rows 3, 5 and 6 use the orange alert border and
        // number colour.
        buttons[i][j].setBorder(titledBorder("SDC " + prefix + " DATA"));
        buttons[i][j].setText(valueHtml("" + sdcDataCount));
        buttons[i + 1][j].setBorder(titledBorder("SYNC " + prefix + " AUTHORITY"));
        buttons[i + 1][j].setText(valueHtml("" + syncAuthorityCount));
        buttons[i + 2][j].setBorder(titledBorder("MISSING " + prefix + " TO SYNC AUTHORITY"));
        buttons[i + 2][j].setText(valueHtml("" + missingSyncCount));
        buttons[i + 3][j].setBorder(alertBorder(prefix + " NOT SYNCED AUTHORITY"));
        buttons[i + 3][j].setText(alertHtml("" + notSyncedCount));
        buttons[i + 4][j].setBorder(titledBorder(prefix + " SYNC ERROR AUTHORITY"));
        buttons[i + 4][j].setText(valueHtml("" + syncErrorCount));
        buttons[i + 5][j].setBorder(alertBorder(prefix + " CIS ERROR"));
        buttons[i + 5][j].setText(alertHtml("" + cisErrorCount));
        buttons[i + 6][j].setBorder(alertBorder(prefix + " CIS INCOMPLETE"));
        buttons[i + 6][j].setText(alertHtml("" + cisIncompleteCount));
        // Column 1 repeats the same seven-row layout for refunds.
        j = 1;
        //refund numbers
        prefix = "REFUNDS";
        buttons[i][j].setBorder(titledBorder("SDC " + prefix + " DATA"));
        buttons[i][j].setText(valueHtml("" + refundSdcDataCount));
        buttons[i + 1][j].setBorder(titledBorder("SYNC " + prefix + " AUTHORITY"));
        buttons[i + 1][j].setText(valueHtml("" + refundSyncCount));
        buttons[i + 2][j].setBorder(titledBorder("MISSING " + prefix + " TO SYNC AUTHORITY"));
        buttons[i + 2][j].setText(valueHtml("" + refundMissingCount));
        buttons[i + 3][j].setBorder(alertBorder(prefix + " NOT SYNCED AUTHORITY"));
        buttons[i + 3][j].setText(alertHtml("" + refundNotSyncedCount));
        buttons[i + 4][j].setBorder(titledBorder(prefix + " SYNC ERROR AUTHORITY"));
        buttons[i + 4][j].setText(valueHtml("" + refundSyncErrorCount));
        buttons[i + 5][j].setBorder(alertBorder(prefix + " CIS ERROR"));
        buttons[i + 5][j].setText(alertHtml("" + refundCisErrorCount));
        buttons[i + 6][j].setBorder(alertBorder(prefix + " CIS INCOMPLETE"));
        buttons[i + 6][j].setText(alertHtml("" + refundIncompleteCount));
        // Proforma uses only rows 0 to 3 of column 2, and its CIS error tile keeps normal styling.
        j = 2;
        //proforma numbers
        prefix = "PROFORMA";
        buttons[i][j].setBorder(titledBorder("SDC " + prefix + " DATA"));
        buttons[i][j].setText(valueHtml("" + proformaSdcDataCount));
        buttons[i + 1][j].setBorder(titledBorder("SYNC " + prefix + " AUTHORITY"));
        buttons[i + 1][j].setText(valueHtml("" + proformaSyncCount));
        buttons[i + 2][j].setBorder(titledBorder("MISSING " + prefix + " TO SYNC AUTHORITY"));
        buttons[i + 2][j].setText(valueHtml("" + proformaMissingCount));
        buttons[i + 3][j].setBorder(titledBorder(prefix + " CIS ERROR"));
        buttons[i + 3][j].setText(valueHtml("" + proformaCisErrorCount));
        // With i = 2, the offsets i+2, i+3 and i+4 reach rows 4, 5 and 6 of column 2.
        i = 2;
        j = 2;
        labelFont = "<font size=3.5 color=" + bgColor + ">";
        // Smaller fonts fit two table rows per tile. The general counter tile at row 5 shows the
        // general and Z report counts. In the link text, single-SDC mode counts the states of
        // firstSdc's zdayReport, or 0 when it is null, while multi-report mode counts the merged
        // zStatuses keys.
        String valueFont = "<font size=3.5 color=" + accentColor + ">";

        //general counter
        buttons[i + 3][j].setText(start + labelFont + "GENERAL COUNTER:</font></td>" + "<td>" + valueFont
                + formatThousands("" + generalCounter) + "</font></td></tr>"
                + "<tr><td>" + labelFont + "Z REPORT COUNT:</font></td>" + "<td>" + valueFont
                + formatThousands("" + zReportCount) + "</font></td></tr>"
                + RowEnd);

        //link to the other Z statuses
        String link = "<tr><td>" + valueFont + "VIEW OTHER ( " + (sdcAllReports.isEmpty() ? ((firstSdc.zdayReport == null ? 0 : firstSdc.zdayReport.zdayStates.size()) + "") : (zStatuses.size() + ""))
                + " ) Z STATUSES</font></td></tr>";

        //Z report status
        buttons[i + 4][j].setBorder(titledBorder("Z REPORT STATUS"));
        // The Z status tile at row 6 shows the summed balanced days, then the link line naming how
        // many statuses the click table lists.
        buttons[i + 4][j].setText("<html><table>" + "<tr><td><b>" + labelFont + "BALANCED:</b></font></td>"
                + "<td>" + valueFont + formatThousands("" + balancedCount) + "</td></tr>" + link + "</table></html>");

        //number of rehustled SDCs and the chosen versions; by one version the version itself is shown
        String versionText = "" + (sdcAllReports.size() > 0 ? ("" + chosenList.size()) : (firstSdc.sdcVersion));
        // In single-version mode the chosen name itself is shown; after a cancelled choice the set
        // is empty and the text is blank.
        if (doByOne && sdcAllReports.size() > 0) {
            versionText = String.join("", chosenList.keySet());
        }
        // The rehustled tile at row 4 shows how many reports were summed, above the version line.
        buttons[i + 2][j].setText(start + labelFont + "SDC REHUSTLED:</font></td>" + "<td>" + valueFont + sdcRehustledCount + "</font></td></tr>"
                + "<tr><td>" + labelFont + (sdcAllReports.size() > 0 ? "ALL VERSIONS:" : "SDC VERSION:") + "</font></td>"
                + "<td>" + valueFont + versionText
                + "</font></td></tr>" + RowEnd);

        System.out.println("xxxxx " + buttons.length);
        // Each call adds its new grid panel to the frame.
        add(an);
        setSize(new Dimension(850, 620));
        // Closing only hides the frame, so the window object lives on.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        setIconImage(ToshibaEagleView.logo.getImage());
        // Single-SDC mode titles the window with the device's id, taxpayer, TIN, version and run
        // time; otherwise the title gives the number of chosen versions.
        if (sdcAllReports.isEmpty()) {
            setTitle(sdc.sdcId + " | " + sdc.taxpayerName + " | " + sdc.tin + " | " + firstSdc.sdcVersion + " | " + firstSdc.timePerformed);
        } else {
            setTitle("TOSHIBA DASHBOARD | ALL SDC DATA VIEW | Vers: " + chosenList.size());
        }

        setLocationRelativeTo(null);
        setVisible(true);

    }

    /*
     * Border with the normal title color
     */
    private Border titledBorder(String title) {
        // Light green title for ordinary tiles.
        return createTitledBorder(title, new Color(225, 255, 218));
    }

    /*
     * Border with the warning title color
     */
    private Border alertBorder(String title) {
        // Orange-red title, matching alertFontTag, for tiles that flag problems.
        return createTitledBorder(title, new Color(255, 81, 11));
    }

    /*
     * This is a format of border titles
     */
    private static Border createTitledBorder(String title, Color color) {
        // All tile borders share a bold 14-point Arial title placed below the top edge.
        TitledBorder tBorder = BorderFactory.createTitledBorder(title);
        tBorder.setTitleColor(color);
        tBorder.setTitleFont(new Font("Arial", Font.BOLD, 14));
        tBorder.setTitlePosition(TitledBorder.BELOW_TOP);
        return tBorder;
    }

    /*
     * This is format of all dashboard numbers
     */
    private static String wrapColored(String value, String color) {
        // The color argument is a whole opening font tag: "1234" with valueFontTag gives
        // "<html><font size=7 color=#E6C300>1,234</font></html>".
        return "<html>" + color + formatThousands(value) + "</font></html>";
    }

    /*
     * Normal numbers
     */
    private String valueHtml(String value) {
        return wrapColored(value, valueFontTag);
    }

    /*
     * Numbers shown as alerts
     */
    private String alertHtml(String value) {
        return wrapColored(value, alertFontTag);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Tiles are matched by identity against the stored grid: any column 0 tile opens the sales
        // report, column 1 the refunds, and column 2 rows 0 to 3 the proforma report.
        boolean fromSalesTitle = (e.getSource() == buttons[0][0])
                || (e.getSource() == buttons[1][0])
                || (e.getSource() == buttons[2][0])
                || (e.getSource() == buttons[3][0])
                || (e.getSource() == buttons[4][0])
                || (e.getSource() == buttons[5][0])
                || (e.getSource() == buttons[6][0]);

        boolean fromRefundTitle = (e.getSource() == buttons[0][1])
                || (e.getSource() == buttons[1][1])
                || (e.getSource() == buttons[2][1])
                || (e.getSource() == buttons[3][1])
                || (e.getSource() == buttons[4][1])
                || (e.getSource() == buttons[5][1])
                || (e.getSource() == buttons[6][1]);

        boolean fromProformaTitle = (e.getSource() == buttons[0][2])
                || (e.getSource() == buttons[1][2])
                || (e.getSource() == buttons[2][2])
                || (e.getSource() == buttons[3][2]);

        // Row 4 of column 2 is the rehustled tile; the general counter tile at row 5 matches no
        // branch, so clicking it does nothing.
        boolean fromRehustledTile = (e.getSource() == buttons[4][2]);

        boolean fromStatusTile = (e.getSource() == buttons[6][2]);
        if (fromSalesTitle) {
            showReport("INVOICE", false, false);
        }
        else if (fromRefundTitle) {
            showReport("REFUND", true, false);
        }
        else if (fromProformaTitle) {
            showReport("PROFORMA", false, true);
        }
        else if (fromRehustledTile) {
            // Multi-report mode first asks which view to open; only REHUSTLES opens a table.
            // Single-SDC mode opens the per-SDC table at once.
            if (sdcAllReports.size() > 0) {
                String answer;
                if ((answer = (String) JOptionPane.showInputDialog(null,
                        "ALL SDC OPTIONS",
                        "REPORT", JOptionPane.QUESTION_MESSAGE,
                        ToshibaEagleView.logo, new String[] { "REHUSTLES",
                                "REHUSTLE BY TIME" }, "REHUSTLES")) != null) {
                    switch (answer) {
                    case "REHUSTLES":
                        showSdcTable();
                        break;
                    case "REHUSTLE BY TIME":
                        break;
                    }
                }
            }
            else {
                showSdcTable();
            }
        }
        else if (fromStatusTile && zStatuses.size() > 0) {
            // Row 0 repeats the titles, so the array has one more row than there are statuses and
            // records start at row 1.
            String[] titles = { "ZD STATUS", "DAYS COUNT", "NUMBER OF SDC" };
            String fields[][] = new String[zStatuses.entrySet().size() + 1][3];
            fields[0] = titles;
            int i = 1;
            for (Iterator it = zStatuses.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                SdcRecord stat = (SdcRecord) entry.getValue();
                fields[i][0] = stat.sdcId + "";
                // The days count and SDC count come from number and state, which addStatuses
                // summed per status.
                fields[i][1] = stat.number + "";
                fields[i][2] = stat.state + "";

                i++;

            }
            JScrollPane scrollpane;
            JTable jtable = new JTable();
            jtable.setModel(new DefaultTableModel(fields, titles));
            jtable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            jtable.getColumnModel().getColumn(0).setPreferredWidth(250);
            jtable.getColumnModel().getColumn(1).setPreferredWidth(100);

            jtable.doLayout();
            jtable.validate();
            // The shared cache is pointed at zStatuses before the row listener is attached to the
            // table.
            TaskViewFrame.cache = zStatuses;
            TaskViewFrame.addRowListener(jtable, null, "Z STATES SDCS");
            scrollpane = new JScrollPane(jtable);
            scrollpane.setPreferredSize(new Dimension(300, 400));
            JOptionPane.showMessageDialog(null, scrollpane, "ALL SDC Z REPORT STATUSES", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Lists every ReceiptSet as one row under the 27 titles, with row 0 set to the titles after
     * filling.
     */
    private void showSdcTable() {
        int i = receiptMap.size();
        String[] sdcTitles = { "SDC ID", "NAME TAXAPAYER", "VERSION",
                                "LAST REHUSTLE",
                "Z REPORT COUNT", "Z BALANCED", "Z UNBALANCED", "OTHER Z STATUS",
                "GENERAL COUNTER",
                "INVOICE SDC DATA", "SYNC INVOICE AUTHORITY",
                "MISSING INVOICE TO SYNC",
                "INVOICE NOT SYNCED AUTHORITY", "INVOICE SYNC ERROR",
                "INVOICE CIS ERROR",
                "INVOICE INCOMPLETE",
                "REFUND SDC DATA", "SYNC REFUND AUTHORITY",
                "MISSING REFUND TO SYNC",
                "REFUND NOT SYNCED AUTHORITY", "REFUND SYNC ERROR",
                "REFUND CIS ERROR",
                "REFUND INCOMPLETE",
                "PROFORMA SDC DATA", "SYNC PROFORMA AUTHORITY",
                "MISSING PROFORMA TO SYNC", "PROFORMA CIS ERROR" };
        // The data column indexes below must follow the order of the 27 entries in sdcTitles.
        String[][] data = new String[i + 1][sdcTitles.length];
        System.out.println(sdcTitles.length + " titre.length");
        i = 1;
        for (Iterator it = receiptMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            ReceiptSet rSet = (ReceiptSet) entry.getValue();
            // Id and taxpayer come from the config that addTotals looked up in rehustleIndex;
            // version and run time come from the report.
            data[i][0] = rSet.task.sdcId;
            data[i][1] = rSet.task.taxpayerName;
            data[i][2] = rSet.report.sdcVersion;
            data[i][3] = rSet.report.timePerformed;
            // No summary is linked when no status report with this sdcId was included, so the four
            // Z columns show 0.
            if (rSet.summaryReport != null) {
                data[i][4] = rSet.summaryReport.zdayTotalCount + "";
                data[i][5] = rSet.summaryReport.zdayBalancedCount + "";
                data[i][6] = rSet.summaryReport.zdayUnbalancedCount + "";
                data[i][7] = rSet.summaryReport.getBalancedSales() + "";
            }
            else {
                data[i][4] = "0";
                data[i][5] = "0";
                data[i][6] = "0";
                data[i][7] = "0";
            }
            data[i][8] = rSet.report.generalCounter + "";
            SalesCounts stats = rSet.invoice;
            data[i][9] = stats.sdcData + "";
            data[i][10] = stats.sync + "";
            // Missing is worked out per SDC, so data 50 and sync 45 show 5, the same rule
            // addTotals uses for the tile totals.
            data[i][11] = (stats.sdcData - stats.sync) + "";
            data[i][12] = stats.notSynced + "";
            data[i][13] = stats.syncError + "";
            data[i][14] = stats.cisError + "";
            data[i][15] = stats.incomplete + "";

            stats = rSet.refund;
            data[i][16] = stats.sdcData + "";
            data[i][17] = stats.sync + "";
            data[i][18] = (stats.sdcData - stats.sync) + "";
            data[i][19] = stats.notSynced + "";
            data[i][20] = stats.syncError + "";
            data[i][21] = stats.cisError + "";
            data[i][22] = stats.incomplete + "";

            stats = rSet.proforma;
            data[i][23] = stats.sdcData + "";
            data[i][24] = stats.sync + "";
            data[i][25] = (stats.sdcData - stats.sync) + "";
            data[i][26] = stats.cisError + "";

            i++;
        }
        // Row 0 was left empty by the loop, which started at 1, and now takes the titles.
        data[0] = sdcTitles;
        JTable jtable = new JTable();
        jtable.setModel(new DefaultTableModel(data, sdcTitles));
        jtable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jtable.setRowHeight(20);
        jtable.doLayout();
        jtable.validate();
        // The table opens in its own TaskViewFrame window.
        new TaskViewFrame(jtable, "SDC INFO : DASHBOARD REPORT");
    }

    /**
     * Builds a per-SDC table for one report type; in single-SDC mode the outer check fails and
     * clicking these tiles shows nothing.
     */
    private void showReport(String title, boolean doRefund,
            boolean forProforma) {
        String answer;
        if (sdcAllReports.size() > 0) {
            if ((answer = (String) JOptionPane.showInputDialog(null,
                    "VIEW " + title + " REPORT, choose to view : ",
                    "VIEW " + title + " REPORT", JOptionPane.QUESTION_MESSAGE,
                    ToshibaEagleView.logo, new String[] { "ALL" }, "ALL")) != null) {
                // One row per ReceiptSet, plus row 0 for the titles.
                int i = receiptMap.size();
                String[] titles = null;
                String[][] data = null;
                switch (answer) {
                case "ALL":
                    titles = new String[] { "SDC ID", "NAME TAXAPAYER",
                            "VERSION", "LAST REHUSTLE",
                            title + " SDC DATA",
                            "SYNC " + title + " AUTHORITY",
                            "MISSING " + title + " TO SYNC", title + " NOT SYNCED AUTHORITY",
                            title + " SYNC ERROR", title + " CIS ERROR",
                            title + " INCOMPLETE" };
                    // Proforma drops the not-synced, sync-error and incomplete columns, leaving 8
                    // columns instead of 11.
                    if (forProforma) {
                        titles = new String[] { "SDC ID", "NAME TAXAPAYER",
                                "VERSION", "LAST REHUSTLE",
                                title + " SDC DATA",
                                "SYNC " + title + " AUTHORITY",
                                "MISSING " + title + " TO SYNC", title + " CIS ERROR" };
                    }
                    data = new String[i + 1][titles.length];
                    System.out.println(titles.length + " titre.length");
                    i = 1;
                    for (Iterator it = receiptMap.entrySet().iterator(); it.hasNext();) {
                        Map.Entry entry = (Map.Entry) it.next();
                        ReceiptSet rSet = (ReceiptSet) entry.getValue();
                        data[i][0] = rSet.task.sdcId;
                        data[i][1] = rSet.task.taxpayerName;
                        data[i][2] = rSet.report.sdcVersion;
                        data[i][3] = rSet.report.timePerformed;
                        SalesCounts stats = rSet.invoice;
                        // doRefund is checked first, so the refund counts are used whenever it is
                        // true, whatever forProforma holds.
                        if (doRefund) {
                            stats = rSet.refund;
                        }
                        else if (forProforma) {
                            stats = rSet.proforma;
                        }
                        data[i][4] = stats.sdcData + "";
                        data[i][5] = stats.sync + "";
                        data[i][6] = (stats.sdcData - stats.sync) + "";
                        // The eight-column proforma layout puts CIS error at index 7, where the
                        // other layouts put not-synced.
                        if (!forProforma) {
                            data[i][7] = stats.notSynced + "";
                            data[i][8] = stats.syncError + "";
                            data[i][9] = stats.cisError + "";
                            data[i][10] = stats.incomplete + "";
                        }
                        else {
                            data[i][7] = stats.cisError + "";
                        }
                        i++;
                    }
                    break;
                }
                // data and titles stay null only when the answer matches no case, and then no
                // window opens.
                if ((data != null) && (titles != null)) {
                    data[0] = titles;
                    JTable jtable = new JTable();
                    jtable.setModel(new DefaultTableModel(data, titles));
                    jtable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                    jtable.setRowHeight(20);
                    jtable.doLayout();
                    jtable.validate();
                    new TaskViewFrame(jtable, title + ": DASHBOARD REPORT");
                }
            }
        }
    }

    /*
     * this is for displaying numbers in thousands format
     */
    private static String formatThousands(String thousands) {
        // Walks the digits right to left and puts a comma before every fourth, seventh and later
        // digit; "1234567" builds "765,432,1", which reverse turns into "1,234,567".
        String formatted = "";
        int j = 0;
        for (int i = thousands.length() - 1; i >= 0; i--) {
            j++;
            // For "-123" the fourth character counted is the sign, so no comma is inserted and the
            // result stays "-123".
            if ((j - 1) % 3 == 0 && (j - 1) != 0 && thousands.charAt(i) != '-') {
                formatted += ",";
            }
            formatted += thousands.charAt(i);
        }

        formatted = reverse(formatted);
        return formatted;
    }

    /*
     * Making simple reverse processing of String
     * input
     */
    private static String reverse(String reverse) {
        // Builds a new string from the input's characters in reverse order; formatThousands uses
        // it to undo its right-to-left build.
        String reversed = reverse;
        reversed = "";
        for (int i = reverse.length() - 1; i >= 0; i--) {
            reversed += reverse.charAt(i);
        }
        return reversed;
    }
}
