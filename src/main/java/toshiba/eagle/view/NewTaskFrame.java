/*
 * Builds the input window for one TaskRequest. The task's code and SDC id are shown read-only,
 * with inputs for repetition, performing time, definition, info1 and category. AddTaskListener and
 * TaskActionListener receive this frame and use its package-private fields to read and change the
 * form and the shared task. An openMode of AUTO keeps the task's existing parameter and day lists;
 * any other mode replaces them with new empty lists. showDayStates turns a list of DayEntry values
 * into a table shown by TaskViewFrame.
 */
package toshiba.eagle.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.sync.DayEntry;
import toshiba.service.ToshibaApi;
import app.util.AppUtil;

   public final class NewTaskFrame extends JFrame {

        private JTextField taskCodeField;

        private JTextField sdcIdField;
       JTextField definitionField; // listener access
       JTextField performingTimeField; // listener access
       JTextField info1Field; // listener access
       JComboBox repetitionBox; // listener access
       JComboBox categoryBox; // listener access

        private JLabel codeLabel;
        private JLabel sdcLabel;
        private JLabel definitionLabel;
        private JLabel repetitionLabel;
        private JLabel timeLabel;
        private JLabel info1Label;

        private JLabel categoryLabel;
        
         JButton addButton; // listener access
         JButton info1Button;
        private String sdcName;
        /**
         * The listeners change this object in place, so their edits land on the TaskRequest passed
         * to the constructor.
         */
        TaskRequest task;
        /**
         * True only when openMode equals AUTO exactly, including letter case.
         */
        boolean autoMode = false;
       ToshibaApi cloudService;

      public NewTaskFrame(TaskRequest ts, ToshibaApi cloudService, String openMode) { 
           this.sdcName = ts.sdcId;
           this.task = ts;
           this.cloudService = cloudService;
           // openMode must not be null, since equals is called on it.
           this.autoMode = openMode.equals("AUTO");
            System.out.println("NewTaskInterface: task.CODE_TASK:: " + this.task.codeTask);
            // Parameters or days already on the passed task are dropped here, before the form is
            // built.
            if (!this.autoMode) {
            // when added manually, reset
            this.task.setSetParams(new LinkedList());
            this.task.setCheckParams(new LinkedList());
            this.task.setDays(new LinkedList());
            }
            addButton = new JButton("ADD TASK");
            codeLabel = new JLabel("CODE TASK: ");
            sdcLabel = new JLabel("SDC ID: ");
            definitionLabel = new JLabel("DEFINITION: ");
            repetitionLabel = new JLabel("REPETION: ");
            timeLabel = new JLabel("PERFORMING TIME: ");
            info1Label = new JLabel("INFO 1: ");
            categoryLabel = new JLabel("CATEGORY: ");
            taskCodeField = new JTextField(this.task.codeTask);
            taskCodeField.setEditable(false);
            sdcIdField = new JTextField(this.sdcName);
            definitionField = new JTextField();
            sdcIdField.setEditable(false);
            repetitionBox = new JComboBox(new String[]{"ONCE", "HOURLY", "DAILY", "MONTHLY"});
            repetitionBox.setSelectedIndex(0);
            // Prefilled with the current time in the AppUtil format; AddTaskListener later accepts
            // this text only if it contains a dash.
            performingTimeField = new JTextField(AppUtil.dateTimeFormat.format(new Date()));
            info1Field = new JTextField();
            String addString = "MAKE INFO1";
            // For parameter and checksum tasks, info1 is built through info1Button instead of
            // typed, so the field is read-only and the button label changes.
            if (this.task.codeTask.equals("SET_SDC_PARAM")
                    || this.task.codeTask.equals("CHECK_SDC_PARAM")) {
                addString = "ADD PARAM"; 
                info1Field.setEditable(false);
                }

            if (this.task.codeTask.equals("VSDC_VCIS_RECEIPT_CHECKSUM")) {
                addString = "ADD DATE";
                info1Field.setEditable(false);
            }
             info1Button = new JButton(addString);
             info1Button.setBackground(Color.orange);
             // Only an AUTO checksum task with at least one day gets the view button and
             // requiresAck. AddTaskListener sends the task only when requiresAck is set. The
             // button must be replaced before info1Panel.add and addActionListener below, which use the
             // current info1Button.
             if (this.autoMode && this.task.getDays().size() > 0 && this.task.codeTask.equals("VSDC_VCIS_RECEIPT_CHECKSUM")) {
                 info1Button = new JButton("VIEW DAYS TO CHECK");
                 // info1 shows the task's days as XML from daysXml, and the user cannot edit it.
                 info1Field.setText(this.task.daysXml());
                 info1Field.setEditable(false);
                 definitionField.setText("AUTOMATIC CHECKSUM VCIS VSDC RECEIPTS");
                 this.task.requiresAck = true;
                 }
            JPanel info1Panel = new JPanel();
            info1Panel.setLayout(new GridLayout(1,2));
            info1Panel.add(info1Field);
            info1Panel.add(info1Button);
            categoryBox = new JComboBox(new String[]{"WINDOWS"});
            categoryBox.setSelectedIndex(0);
            // MAIN
            JPanel mainPanel = new JPanel();
            mainPanel.setPreferredSize(new Dimension(600,700));
            JPanel sdcPanel = new JPanel();
            // Seven rows of label and input pairs, matching the fourteen add calls below.
            sdcPanel.setLayout(new GridLayout(7, 2));
            sdcPanel.setPreferredSize(new Dimension(450,650));
            
            sdcPanel.add(codeLabel);
            sdcPanel.add(this.taskCodeField);
            sdcPanel.add(sdcLabel);
            sdcPanel.add(sdcIdField);
            sdcPanel.add(definitionLabel);
            sdcPanel.add(this.definitionField);
            sdcPanel.add(repetitionLabel);
            sdcPanel.add(this.repetitionBox);
            sdcPanel.add(timeLabel);
            sdcPanel.add(this.performingTimeField);
            sdcPanel.add(info1Label);
            sdcPanel.add(info1Panel);
            sdcPanel.add(this.categoryLabel);
            sdcPanel.add(this.categoryBox);
            mainPanel.add(sdcPanel, BorderLayout.CENTER);
            mainPanel.add(addButton, BorderLayout.SOUTH);
            Container c = this.getContentPane();
            c.add(mainPanel, BorderLayout.WEST);
            this.addButton.addActionListener(new AddTaskListener(this));
            this.info1Button.addActionListener(new TaskActionListener(this));
            this.setTitle("ADD SDC TASK: " + sdcName + " -- " + task.codeTask);
            this.setSize(700, 800);
            this.setIconImage(ToshibaEagleView.logo.getImage());
            this.setVisible(true);
            this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            // In AUTO mode every checksum task gets a modal warning with its day count, even when
            // the day list is empty and the view button was not installed. The constructor returns
            // only after the warning is closed.
            if (this.autoMode) {
                if (this.task.codeTask.equals("VSDC_VCIS_RECEIPT_CHECKSUM")) {
                    JOptionPane.showMessageDialog(null, "PLEASE SEND THE VSDC VCIS CHECKSUM\n COMMAND AUTOMATICALLY \nSINCE YOU HAVE ("+this.task.getDays().size()+") NOT BALANCED DAYS", "AUTO", JOptionPane.WARNING_MESSAGE);
                }
                
            }
        }// end constructor
        
     /**
      * Row 0 of the grid is reserved for the header, so list entry r-1 fills row r; a list of 3
      * days gives a 4-row grid with entries 0 to 2 in rows 1 to 3. The same column names are also
      * passed separately to TaskViewFrame.showTable.
      */
     public static void showDayStates(LinkedList dayReceiptStates, String title) {
        String[] columnNames = new String[]{"DAY", "STATE"};
        String[][] screenData = new String[dayReceiptStates.size() + 1][2];
        DayEntry g;

        for (int r = 1; r <= dayReceiptStates.size() ; r++) {
           g = (DayEntry) dayReceiptStates.get(r - 1);
           screenData[r][0] = "" + g.day;
           screenData[r][1] = "" + g.extra;
       } // end for
        // Set after the loop, which left row 0 empty; the row now refers to the columnNames array
        // itself.
        screenData[0] = columnNames; // header row

        TaskViewFrame.showTable(screenData, columnNames, title);
    }

    }
