/*
 * Shows a monitoring table built from an XML text of heartbeat records and marks which records
 * need attention. The constructor lays out a frame with a File menu and a scrolling table, shows
 * it, then calls populateTable. populateTable splits the text into SdcConfig records through
 * parseHeartbeats, asks for a threshold rate, and fills one row per record. fillBeatStats and
 * hoursSince supply the counter spread and the hour ages that decide each row's action and flag.
 * Records with a flag are kept in flagged, which the email menu item prints, and colors holds one
 * colour per cell, indexed like the table rows.
 */
package toshiba.eagle.view;

import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 *
 * This class displays the dalviria and heartbeat monitoring report
 */
public class showJTableHB extends javax.swing.JFrame {

    javax.swing.JTable table = new javax.swing.JTable();
    /**
     * Filled by parseHeartbeats and read by index in populateTable, where table row i holds record
     * i-1.
     */
    LinkedList<SdcConfig> heartbeats = new LinkedList<>();
    /**
     * Records whose flag is not CLEAR, in table order.
     */
    private LinkedList<SdcConfig> flagged = new LinkedList<>();
    /**
     * Sized in populateTable to match the rows; row 0, which repeats the header, and any cell not
     * assigned stay null.
     */
    Color[][] colors;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuItem sendEmailItem;
    private javax.swing.JMenuItem sendSmsItem;
    
    
    public showJTableHB(String xml) {
        //initialising menu
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu("FILE");
        sendEmailItem = new javax.swing.JMenuItem("SEND EMAIL");
        sendSmsItem = new javax.swing.JMenuItem("SEND SMS");
        //pane
        javax.swing.JPanel panel = new javax.swing.JPanel();
        panel.setPreferredSize(new Dimension(1150, 700));
        javax.swing.JScrollPane pane = new javax.swing.JScrollPane(table);
        pane.setPreferredSize(new Dimension(1150, 680));
        panel.add(pane);

        getContentPane().add(panel);
        table.addMouseListener(new TableMouseListener(this));
        setSize(1200, 750);
        // Closing the report only hides it; the program keeps running.
        setDefaultCloseOperation(javax.swing.JFrame.HIDE_ON_CLOSE);
        setTitle("DALVIRIA AND HB MONITORING REPORT at " + new Date());
         //menus
        fileMenu.add(sendEmailItem);
        fileMenu.add(sendSmsItem);
        menuBar.add(fileMenu);
        setJMenuBar(menuBar);
        this.setIconImage(ToshibaEagleView.logo.getImage());
        // The frame is shown before populateTable runs, so the rate dialog appears over an empty
        // table.
        this.setVisible(true);
        populateTable(xml);
        // Added after populateTable, so flagged is already filled; it prints each flagged record's
        // alert message to standard output.
        sendEmailItem.addActionListener(al -> {
            if (al.getSource() == sendEmailItem) {
                Iterator<SdcConfig> iterator = flagged.iterator();
                while (iterator.hasNext()) {
                    SdcConfig next = iterator.next();
                    System.out.println("" + next.getAlertMessage());
                }
            }
        });

    }

// collects the heartbeat entries that report a performed task into the heartbeats list
    private void parseHeartbeats(String response) {

        if (response != null && response.contains("<VSDC_HEARTH_BEAT>")) {
            // Splitting on the closing tag gives one piece per heartbeat, and each piece with a
            // performed task becomes a record.
            String[] pieces = response.split("</VSDC_HEARTH_BEAT>");
            System.out.println(" response " + response);
            System.out.println(" sp[] length VSDC_HEARTH_BEAT " + pieces.length);
            for (int i = 0; i < pieces.length; i++) {
                if (pieces[i] != null) {
                    if (pieces[i].contains("TASK_PERFOMED")) {
                        SdcConfig vsdc = new SdcConfig(pieces[i], (byte) 0);
                        heartbeats.add(vsdc);
                    }
                }
            }
        }
        System.out.println(" vsdcList " + heartbeats.size());
    }

    /**
     * Cuts both times down to whole hours since the epoch before subtracting, so it counts hour
     * boundaries crossed: two minutes that span an hour boundary give 1, while 59 minutes inside
     * one hour give 0. An unreadable date gives 0.
     */
    private static int hoursSince(String beat, Date now) {
        Date date = parseDate(beat);
        if (date == null) {
            return 0;
        }
        return (int) toHours(now.getTime()) - (int) toHours(date.getTime());
    }

    private static int toHours(long time) {
        return (int) (time / 1000 / 60 / 60);
    }

    /**
     * Reads fixed positions: year 0-3, month 5-6, day 8-9, hour 11-12, minute 14-15, second 17-18.
     * The separator characters are never checked. Text shorter than 19 characters, or with
     * non-digits in those fields, shows a dialog and returns null.
     */
    private static Date parseDate(String dateText) {
        if (dateText == null || dateText.length() < 19) {
            JOptionPane.showMessageDialog(null, " DATE FORMAT NOT ACCEPTED " + dateText);
            return null;
        }
        try {
            int year = Integer.parseInt(dateText.substring(0, 4)) - 1900;
            int month = Integer.parseInt(dateText.substring(5, 7)) - 1;
            int day = Integer.parseInt(dateText.substring(8, 10));
            int hour = Integer.parseInt(dateText.substring(11, 13));
            int minutes = Integer.parseInt(dateText.substring(14, 16));
            int seconds = Integer.parseInt(dateText.substring(17, 19));
            // The Date constructor counts years from 1900 and months from 0, hence the two
            // adjustments above.
            return new Date(year, month, day, hour, minutes, seconds);
        } catch (NumberFormatException nfe) {
            JOptionPane.showMessageDialog(null, nfe + " DATE FORMAT NOT ACCEPTED " + dateText);
            return null;
        }

    }

    private void populateTable(String response) {

        String[] columnsNames = new String[]{"TIN", "SSN", "TAXPAYER NAME", "START", "END", "AVG SALES", "MAX", "MIN", "LAST 3 BEAT", "RATE %", "DECISON", "BEATING", "KENKEYING", "CLEAR"};
        String rates = "40";
        parseHeartbeats(response);
        // Row 0 is reserved for the column names set below, so records fill rows 1 to size.
        String[][] rows = new String[heartbeats.size() + 1][columnsNames.length];
        colors = new Color[heartbeats.size() + 1][columnsNames.length];
        // A non-numeric answer makes Integer.parseInt below throw NumberFormatException out of the
        // constructor.
        rates = JOptionPane.showInputDialog("WHICH RATE DO YOU WANT TO INSPECT IN %", rates);
        // Cancelling or closing the dialog keeps the default rate of 40.
        int rate = rates == null ? 40 : Integer.parseInt(rates);
        for (int i = 1; i <= heartbeats.size(); i++) {
            SdcConfig vsdc = heartbeats.get(i - 1);
            String[] beat = rows[i];
            beat[0] = vsdc.tin;
            beat[1] = "" + vsdc.sdcId;
            beat[2] = "" + vsdc.taxpayerName;
            beat[3] = "" + vsdc.startTime;
            beat[4] = "" + vsdc.endTime;
            beat[5] = "" + vsdc.averageInvoice;
            // count is the highest counter minus the lowest, and it is shown as a double, for
            // example 6.0.
            double count = fillBeatStats(beat, vsdc);
            beat[8] = "" + count;

            // A zero or negative average becomes 1 so the division below cannot divide by zero;
            // the AVG SALES cell already holds the value it had before this change.
            if (vsdc.averageInvoice <= 0) {
                vsdc.averageInvoice = 1;
            }
            // Example: a count of 30 against an average of 60 gives 50.0.
            double percent = count / vsdc.averageInvoice * 100;
            beat[9] = "" + percent;
            // With the default rate of 40, a result under 40 is VISIT, under 80 (rate doubled by
            // the shift) is CALL, and 80 or more is NO ACTION; so 50.0 gives CALL.
            if (percent < rate) {
                beat[10] = "VISIT";
                colors[i][10] = Color.red;
            } else if (percent < rate << 1) {
                beat[10] = "CALL";
                colors[i][10] = Color.yellow;
            } else {
                beat[10] = "NO ACTION";
                colors[i][10] = Color.green;
            }
            String flag = "CLEAR";
            colors[i][11] = Color.white;
            // defaultLimit is reused to hold the hours since the last performed task; more than 2
            // hours flags BEAT. An entry without a performed task has no time, which counts 0.
            vsdc.defaultLimit = hoursSince(vsdc.performance != null ? vsdc.performance.performedTime : null, new Date());
            beat[11] = "" + vsdc.defaultLimit;
            if (vsdc.defaultLimit > 2) {
                colors[i][11] = Color.red;
                flag = "BEAT";
            }
            colors[i][12] = Color.white;
            // defaultCount holds the hours since the entry with the highest counter; more than 3
            // flags DALVIRIA, or both flags together with BEAT.
            if (vsdc.defaultCount > 3) {
                colors[i][12] = Color.red;
                flag = flag.equals("BEAT")?"BEAT and DALVIRIA":"DALVIRIA";
            }
            beat[13] = flag;
            if(!flag.equals("CLEAR"))
                this.flagged.add(vsdc);
            
            
            colors[i][13] = Color.white;
        }
        // The header names are also stored as the first data row.
        rows[0] = columnsNames;
        table.setModel(new javax.swing.table.DefaultTableModel(rows, columnsNames));
        table.setDefaultRenderer(Object.class, new CellColorRenderer(this));
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getColumnModel().getColumn(0).setPreferredWidth(200);
        table.setRowHeight(20);
        table.doLayout();
        table.validate();
    }

    /**
     * Joins lines with no separator between them. On a read error it prints the error and returns
     * what was read so far, which is an empty string when the file cannot be opened.
     */
    public static String readFileContent(String filename) {
        String content = "";
        File file = new File(filename);
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line = br.readLine();
            while (line != null) {
                content += line;
                try {
                    line = br.readLine();
                } catch (IOException ex) {
                    System.out.println(ex);
                    break;
                }
            }
        } catch (IOException e) {
            System.out.println(e);
        }
        return content;
    }

// fills the MAX, MIN and KENKEYING cells and returns the highest counter minus the lowest
    private static int fillBeatStats(String[] row, SdcConfig vsdc) {

        // A record with no entries shows zeros, marks KENKEYING as MISSING and contributes a
        // spread of 0.
        if (vsdc.dalviriaEntries.isEmpty()) {
            row[6] = "0";
            row[7] = "0";
            row[12] = "MISSING";
            return 0;
        }

        // Because max starts at 0, a counter of 0 or below never counts as a maximum, and then
        // KENKEYING and defaultCount are not set here.
        int max = 0, min = Integer.MAX_VALUE;
        Iterator it = vsdc.dalviriaEntries.iterator();
        while (it.hasNext()) {
            HealthReport entry = (HealthReport) it.next();
            int nsCount = entry.nsCount;
            // Only a strictly higher counter replaces the maximum, so the age comes from the first
            // entry that reached the top value.
            if ((nsCount) > max) {
                max = nsCount;
                vsdc.defaultCount = hoursSince(entry.dalviriaTime, new Date());
                row[12] = "" + vsdc.defaultCount;
            }

            if (nsCount < min) {
                min = nsCount;
            }
        }
        row[6] = "" + max;
        row[7] = "" + min;
        // Example: counters 5, 9 and 3 give MAX 9, MIN 3 and a return value of 6.
        return max - min;

    }

    /**
     * Reads DALVIRIA_DATA.xml from the working directory.
     */
    public static void main(String args[]) {
        String response = readFileContent("DALVIRIA_DATA.xml");
        new showJTableHB(response);
    }

}
