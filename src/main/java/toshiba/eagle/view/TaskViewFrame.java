/*
 * Shows report data from the sync service as Swing tables and option dialogs. Each constructor
 * stores its mode flag and data, then buildFrame wraps the given table in a fixed-size scrolling
 * window and attaches a mouse listener that receives the frame. The static methods turn
 * SdcTaskReport, SyncResponse, SdcRecord and SdcConfig data into string grids whose row 0 repeats
 * the column labels. They then either open a TaskViewFrame or show the grid in a modal dialog
 * through showTable. Choosers built with JOptionPane.showInputDialog pick which grid to build, and
 * a cancelled chooser returns without action.
 */
package toshiba.eagle.view;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import app.sync.ItemList;
import app.sync.ParamDefinition;
import app.sync.SyncResponse;
import toshiba.service.ToshibaApi;

public final class TaskViewFrame extends JFrame {

    LinkedList items = new LinkedList();
    LinkedList extraItems = new LinkedList();
    JTable table;
    LinkedList staffList;
    boolean hasTaskPerf;
    boolean viewStaff;
    boolean hasExtraItems;
    boolean globalMap;
    SdcTaskReport taskPerf;
    /**
     * Set only by the global-map constructor, and onKeyClick looks up clicked keys here.
     */
    private HashMap keyMap;
    static HashMap cache;

    public TaskViewFrame(JTable tableView, String title) {
        table = tableView;
        buildFrame(title);
    }

    /**
     * Staff mode. The boolean parameter only selects this overload, and viewStaff is set to true
     * whatever it holds.
     */
    public TaskViewFrame(JTable tableView, String title, boolean viewStaff, LinkedList staffList) {
        this.viewStaff = true;
        this.staffList = staffList;
        System.out.println(" isViewStaff " + this.viewStaff);
        table = tableView;
        buildFrame(title);
    }

    /**
     * Global-map mode. The boolean only selects this overload, and globalMap is set to true while
     * map becomes keyMap.
     */
    public TaskViewFrame(JTable tableView, String title, boolean globalMap, HashMap map) {
        keyMap = map;
        this.globalMap = true;
        System.out.println(" isGlobalMap " + this.globalMap);
        table = tableView;
        buildFrame(title);
    }

    /**
     * Used by showChecksums to open the checksum table with hasTaskPerf set and the report kept.
     */
    private TaskViewFrame(JTable tableView, String title, boolean hasTaskPerf, SdcTaskReport taskPerf) {
        this.hasTaskPerf = true;
        table = tableView;
        this.taskPerf = taskPerf;
        buildFrame(title);
    }

    /**
     * This overload takes the list before the boolean and marks the frame as holding extra items.
     */
    public TaskViewFrame(JTable tableView, String title, LinkedList count, boolean hasExtras) {
        extraItems = count;
        table = tableView;
        hasExtraItems = true;
        buildFrame(title);
    }

    /**
     * Stores count as items and sets no mode flag.
     */
    public TaskViewFrame(LinkedList count, JTable tableView, String title) {
        items = count;
        table = tableView;
        buildFrame(title);
    }

    /**
     * Shared by every constructor. The table must already be stored in the field, because both the
     * scroll pane and the click listener read it. The frame is 1200x750 around a 1150x680 scroll
     * area and becomes visible at once.
     */
    private void buildFrame(String title) {
        JPanel tableParent = new JPanel();
        tableParent.setPreferredSize(new Dimension(1150, 700));

        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(1150, 680));
        tableParent.add(scroll);
        getContentPane().add(tableParent);
        addClickListener();
        setSize(1200, 750);
        // Closing disposes the frame.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle(title);
        setIconImage(ToshibaEagleView.logo.getImage());
        setVisible(true);
    }

    private void addClickListener() {
        // The listener is handed this frame, not just the table.
        table.addMouseListener(new TableMouseListener(this));
    }

    /**
     * Builds one row per SyncResponse in checksums, with 20 columns: date and Z status, nine
     * invoice counts, then nine refund counts. Three checksums give a 4x20 grid, with rows 1 to 3
     * holding values.
     */
    static void showChecksums(SdcTaskReport task_perf) {

        String[] labels = {"DATE", "Z REPORT STATUS", 
            "INVOICE SDC DATA",        
           "INVOICE CIS",
           "TO SYNC AUTHORITY INVOICE",        
           "INVOICE MISSING TO SYNC AUTHORITY",        
           "CIS INVOICE INCOMPLETE",        
           "SYNC AUTHORITY INVOICE SUCCESS",       
           "SYNC AUTHORITY INVOICE ERROR",        
           "INVOICE VALIDATION ERRORED",        
           "INVOICE VALIDATION ERROR CODE COUNT",        
           "REFUND SDC DATA",        
           "REFUND CIS",        
           "TO SYNC AUTHORITY INVOICE REFUND",        
           "REFUND MISSING TO SYNC AUTHORITY",        
           "CIS REFUND INCOMPLETE",        
           "SYNC AUTHORITY REFUND SUCCESS",        
           "SYNC AUTHORITY REFUND ERROR",       
           
           "REFUND VALIDATION ERRORED",        
           "REFUND VALIDATION ERROR CODE COUNT"
        };

        System.out.println("task_perf.CHECKSUMS.size() "+task_perf.checksums.size());
        
        
        String[][] data = new String[task_perf.checksums.size() + 1][labels.length];

        for (int i = 1; i <= task_perf.checksums.size(); i++) {

            SyncResponse sync = (SyncResponse) task_perf.checksums.get(i - 1);

            // The assignment order must match labels exactly: 20 columns, 11 for date, status and
            // invoice, then 9 for refund.
            int column = 0;
            data[i][column++] = "" + sync.day;
            data[i][column++] = "" + sync.zdStatus;            
            
            // A vsdcDataCount of -1 is shown as "-" instead of a number.
            data[i][column++] = sync.invoice.vsdcDataCount!=-1?"" + sync.invoice.vsdcDataCount:"-";
            data[i][column++] = "" + sync.invoice.vcisCount;                        
            
            data[i][column++] = "" + sync.invoice.vsdcCount;
            data[i][column++] = "" + sync.invoice.unmatchCount;
            data[i][column++] = "" + sync.invoice.incompleteCount;
            data[i][column++] = "" + sync.invoice.syncSuccess;
            data[i][column++] = "" + sync.invoice.syncError;
            data[i][column++] = "" + sync.invoice.validErrorCount;
            data[i][column++] = "" + sync.invoice.errorCodes.size();
                        
            data[i][column++] = sync.refund.vsdcDataCount!=-1?"" + sync.refund.vsdcDataCount:"-";
            data[i][column++] = "" + sync.refund.vcisCount;                        
            
            data[i][column++] = "" + sync.refund.vsdcCount;
             data[i][column++] = "" + sync.refund.unmatchCount;
            data[i][column++] = "" + sync.refund.incompleteCount;
            data[i][column++] = "" + sync.refund.syncSuccess;
            data[i][column++] = "" + sync.refund.syncError;                        
            // The refund errored column counts entries in invalidValidErrors, where the invoice
            // side shows validErrorCount.
            data[i][column++] = "" + sync.refund.invalidValidErrors.size();
            data[i][column++] = "" + sync.refund.errorCodes.size();


        }

        // Row 0 is replaced by the labels array, so the labels appear both as column headers and
        // as the first data row.
        data[0] = labels;

        
        final JTable table = new JTable();
        table.setModel(new DefaultTableModel(data, labels));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        table.doLayout();
        table.validate();
        // Goes through the private constructor, which marks hasTaskPerf and keeps task_perf.
        new TaskViewFrame(table, "CHECKSUM RESULTS", true, task_perf);

    }

    /**
     * Lets the user pick one of six views of a single SyncResponse and shows it. A cancelled
     * chooser returns null and ends the call.
     */
    static void showInvoiceOptions(SyncResponse sync) {

        Object[] options = {"VIEW LIST INVOICE", "VIEW LIST REFUND", "VIEW LIST INVOICE ERRORED",
            "VIEW LIST REFUND ERRORED", "VIEW ERRORS INVOICE", "VIEW ERRORS REFUND"};

        String choice = (String) JOptionPane.showInputDialog(null, "OPTIONS", "DATA",
                JOptionPane.QUESTION_MESSAGE, null,
                options,
                options[0]);;

        if (choice == null) {
            return;
        }
        
        

        System.out.println("check.invoices.UNMATCH.size() " + sync.invoice.unmatchCodes.size());
        System.out.println("check.invoices.INCOMPLETE.size() " + sync.invoice.incompleteCodes.size());
        final String labels[] = {"MISSING INVOICE", "INCOMPLET"};

        String label = "" + sync.day + " " + sync.zdStatus;
        int LEN;
         
            final String[][] data;
        switch (choice) {
            case "VIEW LIST INVOICE":

                 // The grid needs as many body rows as the longer list. With 3 missing and 5
                 // incomplete codes, LEN is 5 and the grid is 6x2. Column 0 of rows 4 and 5 stays
                 // null and shows as blank cells.
                 LEN = sync.invoice.unmatchCodes.size() < sync.invoice.incompleteCodes.size()
                        ? sync.invoice.incompleteCodes.size() : sync.invoice.unmatchCodes.size();
                

                // When both lists are empty, only a message is shown instead of a table.
                if (LEN > 0) {

                    System.out.println(" SIZESIZE " + LEN);
                    data = new String[LEN + 1][2];

                    if ((sync.invoice.unmatchCodes.size() > 0)) {
                        for (int d = 1; d <= sync.invoice.unmatchCodes.size(); d++) {

                            data[d][0] = "" + sync.invoice.unmatchCodes.get(d - 1);

                        }
                    }

                    if ((sync.invoice.incompleteCodes.size() > 0)) {
                        for (int d = 1; d <= sync.invoice.incompleteCodes.size(); d++) {

                            data[d][1] = "" + sync.invoice.incompleteCodes.get(d - 1);

                        }
                    }

                    data[0] = labels;

                    showTable(data, labels, label + " ->INVOICES");

                } else {
                    JOptionPane.showMessageDialog(null, "NO LIST INVOICES TO SHOW", "REFUNDS", JOptionPane.INFORMATION_MESSAGE);

                }

                break;

            case "VIEW LIST REFUND":
                 LEN = sync.refund.unmatchCodes.size() < sync.refund.incompleteCodes.size()
                        ? sync.refund.incompleteCodes.size() : sync.refund.unmatchCodes.size();

                if (LEN > 0) {

                    System.out.println(" SIZESIZE " + LEN);
                    data = new String[LEN + 1][2];

                    if ((sync.refund.unmatchCodes.size() > 0)) {
                        for (int d = 1; d <= sync.refund.unmatchCodes.size(); d++) {

                            data[d][0] = "" + sync.refund.unmatchCodes.get(d - 1);

                        }
                    }

                    if ((sync.refund.incompleteCodes.size() > 0)) {
                        for (int d = 1; d <= sync.refund.incompleteCodes.size(); d++) {

                            data[d][1] = "" + sync.refund.incompleteCodes.get(d - 1);

                        }
                    }

                    data[0] = labels;

                    showTable(data, labels, label + " ->REFUNDS");

                } else {
                    JOptionPane.showMessageDialog(null, "NO LIST REFUND TO SHOW", "REFUNDS", JOptionPane.INFORMATION_MESSAGE);

                }

                break;

            case "VIEW LIST INVOICE ERRORED":
                LEN = sync.invoice.invalidValidErrors.size();

                String idLabels[] = {"INVOICE ID"};

                // There is no size check here, so with no entries the table holds only the label
                // row.
                data = new String[LEN + 1][1];

                for (int d = 1; d <= LEN; d++) {
                    data[d][0] = "" + sync.invoice.invalidValidErrors.get(d - 1);
                }
                data[0] = idLabels;
                showTable(data, idLabels, "");
                break;

            case "VIEW LIST REFUND ERRORED":
                LEN = sync.refund.invalidValidErrors.size();

                idLabels = new String[]{"REFUND ID"};

                data = new String[LEN + 1][1];

                for (int d = 1; d <= LEN; d++) {
                    data[d][0] = "" + sync.refund.invalidValidErrors.get(d - 1);
                }
                data[0] = idLabels;
                showTable(data, idLabels, "");
                break;

            // Error codes go to ToshibaEagleView.showErrorTable, with the kind as its first
            // argument.
            case "VIEW ERRORS INVOICE":

                ToshibaEagleView.showErrorTable("INVOICE", sync.invoice.errorCodes);

                break;

            case "VIEW ERRORS REFUND":
                ToshibaEagleView.showErrorTable("REFUND", sync.refund.errorCodes);

                break;

        }

    }

    /**
     * Offers a single UPDATE TASK choice. On confirmation it asks the API to mark the task
     * PERFORMED and reports whether that call returned true.
     */
    void updateTask(final TaskRequest task) {
        String choice = (String) JOptionPane.showInputDialog(null, "TASK", "DATA",
                JOptionPane.QUESTION_MESSAGE, null,
                new String[]{"UPDATE TASK"}, "UPDATE TASK");

        if( choice  == null ) return;
        
        switch (choice) {
            case "UPDATE TASK":
                if (ToshibaEagleView.api.updateTask(task, "PERFORMED")) {
                    JOptionPane.showMessageDialog(null, "  TASK UPDATED SUCCESSFULLY");
                } else {
                    JOptionPane.showMessageDialog(null, "  COULD NOT UPDATE TASK ", "", JOptionPane.WARNING_MESSAGE);
                }

                break;
        }

    }

    /**
     * Handles a click on a key in global-map mode. The key is looked up in keyMap, and when a
     * ParamDefinition is found the user can list its SDC ids from attributes or its versions from
     * extras. keyMap is set only by the global-map constructor, so this relies on the frame having
     * been built through it. An unknown key does nothing beyond logging.
     */
    final void onKeyClick(final String key) {
        System.out.println("keyMap click : " + key);
        final ParamDefinition param = (ParamDefinition) keyMap.get(key);
        System.out.println(param == null);
        if (param != null) {

            String choice = (String) JOptionPane.showInputDialog(null, "TASK", "DATA",
                    JOptionPane.QUESTION_MESSAGE, null,
                    new String[]{"VIEW SDC", "VIEW SDC VERSION"}, "VIEW SDC");

            String[][] data;
            if( choice == null) return;
            
            switch (choice) {
                case "VIEW SDC":
                    final String[] labels = new String[]{"SDC ID"};
                    data = new String[param.attributes.size() + 1][1];

                    // row is the next body row; it starts at 1 because row 0 holds the labels.
                    int row = 1;

                    for (Iterator<Map.Entry<String, String>> it = param.attributes.entrySet().iterator(); it.hasNext();) {
                        Map.Entry<String, String> sdc = it.next();

                        // Only map values are shown. Keys are dropped, and rows follow the map's
                        // iteration order.
                        data[row][0] = "" + sdc.getValue();
                        row++;
                    }

                    data[0] = labels;

                    showTable(data, labels, "SDC with: " + key);
                    break;

                case "VIEW SDC VERSION":
                    data = new String[param.extras.size() + 1][1];

                    final String versionLabels[] = new String[]{"SDC VERSION"};

                    row = 1;

                    for (Iterator<Map.Entry<String, String>> it = param.extras.entrySet().iterator(); it.hasNext();) {
                        Map.Entry<String, String> sdc = it.next();
                        data[row][0] = "" + sdc.getValue();
                        row++;
                    }

                    data[0] = versionLabels;

                    showTable(data, versionLabels, "VERSIONS with: " + key);
                    break;

            }
        }

    }

    /**
     * Offers four actions on an SdcTaskReport whose zdayStates holds ItemList entries, each a
     * state name with its day items.
     */
    public static void showTaskOptions(SdcTaskReport task_perf) {

        String choice = (String) JOptionPane.showInputDialog(null, "OPTIONS", "DATA",
                JOptionPane.QUESTION_MESSAGE, null,
                new String[]{"VIEW", "VIEW Z DAYS NOT BALANCED",  "ADD VSDC-VCIS CHECKSUM",
                    "VIEW LAST VSDC-VCIS CHECKSUM"}, "VIEW");;

                    if( choice == null) return;
                   
        switch (choice) {
            case "ADD VSDC-VCIS CHECKSUM":

                final LinkedList days = new LinkedList();
                final LinkedList<JCheckBox> daysZ = new LinkedList<>();

                // Aims for 7 rows of check boxes. With 20 states columns is 2. With 5 states it is
                // 0, which GridLayout accepts because rows is non-zero, and the layout then
                // derives the column count from the number of boxes.
                int columns = task_perf.zdayStates.size() / 7;

                final JPanel DAYS = new JPanel();
                DAYS.setLayout(new GridLayout(7, columns));

                for (ItemList state : (LinkedList<ItemList>) task_perf.zdayStates) {

                    JCheckBox day = new JCheckBox("" + state.name);
                    // This listener only reads the action command. The check boxes are read after
                    // the dialog closes.
                    day.addActionListener(e -> e.getActionCommand());
                    daysZ.add(day);
                    DAYS.add(day);
                }
                

                // The dialog is modal, so the loop below reads the selections only once the user
                // closes it.
                JOptionPane.showMessageDialog(null, DAYS, "Z STATES TO ADD CHECKSUM", JOptionPane.INFORMATION_MESSAGE);

                // daysZ was filled in zdayStates order, so index l pairs each box with its state.
                for (int l = 0; l < task_perf.zdayStates.size(); l++) {

                    if (daysZ.get(l).isSelected()) {
                        ItemList state = (ItemList) task_perf.zdayStates.get(l);
                        // Days from every ticked state are merged. With no box ticked, days stays
                        // empty and the task frame still opens.
                        days.addAll(state.items);
                    }

                }

                System.out.println("addAll days mfite: " + days.size());
                TaskRequest task = new TaskRequest("VSDC_VCIS_RECEIPT_CHECKSUM");
                task.sdcId = task_perf.sdcId;
                task.setDays(days);

                // NewTaskFrame receives the prepared VSDC_VCIS_RECEIPT_CHECKSUM task together with
                // the API and the AUTO argument.
                new NewTaskFrame(task, ToshibaEagleView.api, "AUTO");
                break;

            case "VIEW LAST VSDC-VCIS CHECKSUM":
                // Asks for recorded VSDC_VCIS_RECEIPT_CHECKSUM performances of this SDC, with the
                // SDC id wrapped in SDC_ID tags.
                LinkedList checksums = ToshibaApi.getTaskPerformance("<SDC_ID>" + task_perf.sdcId + "</SDC_ID>", "VSDC_VCIS_RECEIPT_CHECKSUM", "", "", "" + 1);

                if (checksums.size() > 0) {

                    ToshibaEagleView.showPerformanceTable(checksums, "VSDC_VCIS_RECEIPT_CHECKSUM", "LAST", "LAST");

                } else {
                    JOptionPane.showMessageDialog(null, "NO TASK PERFORMANCE FOUND FOR VSDC_VCIS_RECEIPT_CHECKSUM", "" + task_perf.sdcId, JOptionPane.ERROR_MESSAGE);

                }
                break;

            case "VIEW Z DAYS NOT BALANCED":

                LinkedList notBalanced = new LinkedList();
                // Days from every state are merged into one list for the day-state view.
                for (int t = 0; t < task_perf.zdayStates.size(); t++) {
                    ItemList state = (ItemList) task_perf.zdayStates.get(t);
                    notBalanced.addAll(state.items);
                }

                NewTaskFrame.showDayStates(notBalanced, "Z DAYS NOT BALANCED");

                break;

            case "VIEW":

                System.out.println("showJTable: task_perf.ZDAYSTATEs.size(): " + task_perf.zdayStates.size());

                final String[][] data = new String[task_perf.zdayStates.size() + 1][2];

                for (int i = 1; i <= task_perf.zdayStates.size(); i++) {
                    ItemList state = (ItemList) task_perf.zdayStates.get(i - 1);

                    // Here row counts columns within body row i: the state name, then its day
                    // count.
                    int row = 0;

                    data[i][row++] = state.name;
                    data[i][row++] = "" + state.items.size();

                }

                final String labels[] = new String[]{"STATE", "DAYS"};
                data[0] = labels;

                showTable(data, labels, "");

                break;

        }

    }

    public static void showTable(String[][] data, String[] labels, String title) {
        final JTable table = new JTable();
        table.setModel(new DefaultTableModel(data, labels));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // The second call overrides the first, so column 0 ends with a preferred width of 100.
        table.getColumnModel().getColumn(0).setPreferredWidth(250);
        table.getColumnModel().getColumn(0).setPreferredWidth(100);

        table.doLayout();
        table.validate();

        // No map and an empty mode are passed, so RowClickListener gets null for the map.
        addRowListener(table, null, "");

        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(300, 400));

        // The modal dialog blocks the caller until it is closed, and the table exists only inside
        // it.
        JOptionPane.showMessageDialog(null, scroll, title, JOptionPane.PLAIN_MESSAGE);

    }

    /**
     * Same as showTable, except that the row listener receives the given map and mode.
     */
    public static void showTableWithMap(String[][] data, String[] labels, String title, HashMap map, String mode) {
        final JTable table = new JTable();
        table.setModel(new DefaultTableModel(data, labels));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        table.getColumnModel().getColumn(0).setPreferredWidth(250);
        table.getColumnModel().getColumn(0).setPreferredWidth(100);

        table.doLayout();
        table.validate();

        addRowListener(table, map, mode);

        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(300, 400));

        JOptionPane.showMessageDialog(null, scroll, title, JOptionPane.PLAIN_MESSAGE);

    }

    static void addRowListener(final JTable table, HashMap map, String mode) {
        table.addMouseListener(new RowClickListener(table, mode, map));

    }

    /**
     * Lists every SdcConfig in record.attributes, one row each. Each config must hold an entry
     * under record.sdcId in tasks and at least one rehustles entry. getFirst throws
     * NoSuchElementException on an empty LinkedList, and a missing tasks entry leads to a
     * NullPointerException when number is read.
     */
    static void showSdcList(final SdcRecord record) {

        String[] labels = {"SDC ID", "CLIENT NAME", "TIN", "DAYS COUNT", "LAST REHUSTLE", "VERSION SDC"};
        String[][] data = new String[record.attributes.size() + 1][labels.length];
        data[0] = labels;

        int row = 1;

        for (Iterator<Map.Entry<String, SdcConfig>> it = record.attributes.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, SdcConfig> sdc = it.next();
            int column = 0;
            SdcConfig config = sdc.getValue();

            data[row][column++] = "" + config.sdcId;
            data[row][column++] = "" + config.taxpayerName;
            data[row][column++] = "" + config.tin;
            data[row][column++] = "" + ((SdcRecord) config.tasks.get(record.sdcId)).number;
            // The first rehustles entry supplies both the time column and the version column.
            data[row][column++] = "" + ((SdcTaskReport) config.rehustles.getFirst()).timePerformed;
            data[row][column++] = "" + ((SdcTaskReport) config.rehustles.getFirst()).sdcVersion;
            row++;
        }

        showTable(data, labels, "" + record.sdcId + ": " + record.number + " | " + record.attributes.size());
    }

    /**
     * Builds one row per SdcConfig in list, with VERSION repeated in column 0. rehustles.get(0)
     * requires each config to have at least one entry. The title ends with the row count followed
     * by "clients".
     */
    static void showVersionList(String VERSION, final LinkedList list) {
        String[] labels = {"VERSION", "SDC ID", "CLIENT NAME", "TIN", "LAST REHUSTLE"};
        String[][] data = new String[list.size() + 1][labels.length];
        data[0] = labels;

        int row = 1;

        for (Iterator<SdcConfig> it = list.iterator(); it.hasNext();) {
            int column = 0;
            SdcConfig config = it.next();

            data[row][column++] = "" + VERSION;
            data[row][column++] = "" + config.sdcId;
            data[row][column++] = "" + config.taxpayerName;
            data[row][column++] = "" + config.tin;
            data[row][column++] = "" + ((SdcTaskReport) config.rehustles.get(0)).timePerformed;

            row++;
        }
        showTable(data, labels, "" + VERSION + ": " + list.size() + " clients");

    }

}
