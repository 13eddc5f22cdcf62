/*
 * A Swing window that lists ping records in a table and lets the user run a new test from text
 * fields. The constructor builds the form, fills the table from the caller's record list, and
 * installs two helpers: a renderer that colours rows by verdict and a double-click listener that
 * copies a row back into the fields. Pressing Test calls submitRequest. It treats input containing
 * a dot as a URL and anything else as a tag, and runs the check through IshyigaHandshake. It then
 * appends the record to the same list and rebuilds the whole table model from it. The list is held
 * by reference, so records added here also appear in the caller's list.
 */
package Dalviria;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.DefaultTableModel;

public class HandshakeFrame extends javax.swing.JFrame {

    /**
     * The constructor replaces this list with the caller's list, so submitRequest appends to that
     * shared list before each rebuild of the table.
     */
    private LinkedList<PingRecord> records = new LinkedList<>();

    /**
     * Creates the handshake window.
     *
     * @param records ping records shown in the table
     */
    public HandshakeFrame(LinkedList<PingRecord> records) {
        setTitle("Ishyiga System Handshake");

        this.setBackground(new java.awt.Color(230, 239, 247));
        // The list must not be null: the size print and buildTableModel below both dereference it.
        this.records = records;
        // Every component field is null until initComponents runs, so all later lines that touch
        // pingArea or table must come after it.
        initComponents();

        // pingArea is public static, so a second frame built later reassigns it and overwrites
        // this text for both.
        this.pingArea.setText(IshyigaHandshake.newline);
        System.out.println("This is giving me a headache: " + IshyigaHandshake.newline);
        System.out.println("Size: " + records.size());

        try {
            // Replaces the four-column placeholder model from initComponents. Because auto-create
            // is still on here, the column model is rebuilt with the eight real columns.
            table.setModel(buildTableModel(records));
            // Column 2 is URL in buildTableModel's order. The widened width survives later
            // rebuilds only because auto-create is turned off next.
            table.getColumnModel().getColumn(2).setPreferredWidth(350);
            // Each test sets a new model with the same columns, so these columns, and that width, are kept.
            table.setAutoCreateColumnsFromModel(false);
            // DefaultTableModel reports Object.class for every column, so this renderer draws
            // every cell in the table.
            table.setDefaultRenderer(Object.class, new TableStatusRenderer(this));
            table.addMouseListener(new TableRowClickListener(this));
        } catch (SQLException ex) {
            Logger.getLogger(HandshakeFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The frame is shown only after the model, renderer and listener are in place, so the
        // first paint already uses the row colours.
        setVisible(true);
    }

    /**
     * Returns the parsed value, or 0 when the text is not a whole number. For example, "125" gives
     * 125, while "12.5", "" or null (Long.parseLong throws NumberFormatException for all three)
     * give 0 and print a message on standard error.
     */
    static long parseLongOrZero(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            System.err.println(str + " not a double value");
        }
        return 0;
    }

    /**
     * Builds one row per record, in list order. An empty list gives a model with headers and no
     * rows.
     */
    private static DefaultTableModel buildTableModel(LinkedList<PingRecord> records) throws SQLException {

        Vector<String> columnNames = new Vector<String>();
        Vector<Vector<Object>> data = new Vector<Vector<Object>>();

        // The column order is a contract: TableRowClickListener reads indices 1, 2, 3, 5 and 7,
        // TableStatusRenderer reads 7, and the constructor widens 2. The row fields added below
        // must keep the same order.
        columnNames.add("ID");
        columnNames.add("TAG");
        columnNames.add("URL");
        columnNames.add("DATA");
        columnNames.add("RESP_GOT");
        columnNames.add("PINGTIME");
        columnNames.add("LAST_PING");
        columnNames.add("VEDICT");

        // Each rebuild copies every record again, so the cost grows with the list. The table shows
        // the field values as they were at rebuild time, not live values.
        for (Iterator<PingRecord> iter = records.iterator(); iter.hasNext();) {
            PingRecord r = iter.next();
            Vector<Object> row = new Vector<Object>();
            row.add(r.id);
            row.add(r.tag);
            row.add(r.url);
            row.add(r.data);
            row.add(r.response);
            row.add(r.latency);
            row.add(r.checkedAt);
            row.add(r.status);
            data.add(row);
        }
        // DefaultTableModel takes each inner Vector as one row, so each row has exactly as many
        // cells as there are names, eight.
        return new DefaultTableModel(data, columnNames);
    }

    /**
     * Runs on the event thread from ButtonActionListener, so the network call below blocks the
     * window until it returns or throws.
     */
    final void submitRequest() {
        
        String data = dataField.getText();
        String method = methodField.getText();
        // urlField holds either a tag or a URL; the dot test below decides which path is taken.
        String tag = urlField.getText();
        String details = detailsField.getText();

        System.out.println("URL......................: " + tag + "  contain akadomo: " + tag.contains("."));
        if (!tag.contains(".")) {// input without a dot is a tag, otherwise a URL
            
            // The input is written before the check runs, so it is recorded even when the check
            // then throws.
            IshyigaHandshake.appendToFile("\n<tag>" + tag + "</tag>", "URUTAMBI", true);
            // Both branches build the record from the same field values plus the literal "DOWN",
            // "" and 0; only the call that tests it differs.
            PingRecord r = new PingRecord("", tag, data, method, "DOWN", "", 0);
            try {
                // checkLink receives the record itself, and the record is listed only if this call
                // returns without throwing.
                IshyigaHandshake.checkLink(r);
                records.add(r);
                // The new model keeps the existing column widths and renderer because auto-create
                // columns was switched off in the constructor.
                table.setModel(buildTableModel(records));
            } catch (Exception ex) {
                Logger.getLogger(HandshakeFrame.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
                return;
            }
        } else {
            // Same logging as the tag branch, but the input is wrapped as a URL element.
            IshyigaHandshake.appendToFile("\n<url>" + tag + "</url>", "URUTAMBI", true);
            PingRecord r = new PingRecord("", tag, data, method, "DOWN", "", 0);
            try {
                // The reply from postRequest is stored on the record before it is listed, so it
                // fills the RESP_GOT column.
                r.response = IshyigaHandshake.postRequest(r, "");
                records.add(r);
                table.setModel(buildTableModel(records));
            } catch (Exception ex) {
                Logger.getLogger(HandshakeFrame.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
                return;
            }
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // All components are created before any is configured, because the layout groups below
        // refer to them in many places.
        mainPanel = new javax.swing.JPanel();
        testButton = new javax.swing.JButton();
        inputPanel = new javax.swing.JPanel();
        urlTagLabel = new javax.swing.JLabel();
        methodLabel = new javax.swing.JLabel();
        dataLabel = new javax.swing.JLabel();
        urlField = new javax.swing.JTextField();
        methodField = new javax.swing.JTextField();
        dataField = new javax.swing.JTextField();
        detailsLabel = new javax.swing.JLabel();
        detailsField = new javax.swing.JTextField();
        tableScroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        spacerPanel = new javax.swing.JPanel();
        envPanel = new javax.swing.JPanel();
        envScroll = new javax.swing.JScrollPane();
        envParamsArea = new javax.swing.JTextArea();
        pingScroll = new javax.swing.JScrollPane();
        pingArea = new javax.swing.JTextArea();

        // Closing this window ends the whole JVM, not only the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        testButton.setText("Test");
        // This is the only action wired to the button; all test logic lives in submitRequest.
        testButton.addActionListener(new ButtonActionListener(this));

        inputPanel.setBackground(new java.awt.Color(204, 204, 204));

        urlTagLabel.setText("URL/TAG");

        methodLabel.setText("Method");

        dataLabel.setBackground(new java.awt.Color(204, 204, 204));
        dataLabel.setText("Data");

        urlField.setToolTipText("url");
        // Component names are separate from the visible labels, so renaming a label does not
        // affect lookups by name.
        urlField.setName("txtUrlOrTag"); // NOI18N

        methodField.setName("txtMethod"); // NOI18N

        dataField.setName("txtData"); // NOI18N

        detailsLabel.setText("Details");

        detailsField.setName("txtDetails"); // NOI18N

        // Labels sit in one column and the fields in a second, stretchable column, with a fixed
        // 34-pixel right margin.
        javax.swing.GroupLayout inputPanelLayout = new javax.swing.GroupLayout(inputPanel);
        inputPanel.setLayout(inputPanelLayout);
        inputPanelLayout.setHorizontalGroup(
            inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(inputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(methodLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(dataLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(urlTagLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE))
                    .addComponent(detailsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(methodField)
                    .addComponent(urlField)
                    .addComponent(dataField)
                    .addComponent(detailsField))
                .addGap(34, 34, 34))
        );
        // From top to bottom, the rows are Details, URL/TAG, Method and Data. The horizontal group
        // lists them in a different order, but GroupLayout pairs components by reference, not by
        // position.
        inputPanelLayout.setVerticalGroup(
            inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(inputPanelLayout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(detailsLabel)
                    .addComponent(detailsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(urlTagLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(urlField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(methodLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(methodField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dataLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dataField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        urlField.getAccessibleContext().setAccessibleName("txtUrl");
        methodField.getAccessibleContext().setAccessibleName("txtMethod");
        dataField.getAccessibleContext().setAccessibleName("txtData");
        detailsField.getAccessibleContext().setAccessibleName("txtDetails");

        // This placeholder four-column model is replaced by the constructor right after
        // initComponents returns.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tableScroll.setViewportView(table);

        // The spacer takes no width and at most 9 pixels of height; it only pads the row beside
        // the ping area.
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

        // The environment area uses light text on a dark background, which sets it apart from the
        // grey ping area.
        envParamsArea.setBackground(new java.awt.Color(51, 51, 51));
        envParamsArea.setColumns(20);
        envParamsArea.setForeground(new java.awt.Color(244, 244, 244));
        envParamsArea.setRows(5);
        envParamsArea.setText("Enviornment Params");
        envScroll.setViewportView(envParamsArea);

        javax.swing.GroupLayout envPanelLayout = new javax.swing.GroupLayout(envPanel);
        envPanel.setLayout(envPanelLayout);
        envPanelLayout.setHorizontalGroup(
            envPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, envPanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(envScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 253, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        envPanelLayout.setVerticalGroup(
            envPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(envScroll, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
        );

        pingArea.setBackground(new java.awt.Color(204, 204, 204));
        pingArea.setColumns(20);
        pingArea.setForeground(new java.awt.Color(51, 51, 51));
        pingArea.setRows(5);
        pingArea.setText("Ping statistics");
        pingScroll.setViewportView(pingArea);

        // In the main layout, the table spans the full width under the input panel, Test button
        // and ping area. A second parallel group lays envPanel over the top-right corner, at least
        // 670 pixels from the left edge.
        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 983, Short.MAX_VALUE))
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                .addGap(320, 320, 320)
                                .addComponent(testButton))
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(inputPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGap(71, 71, 71)
                        .addComponent(pingScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 263, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spacerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                    .addContainerGap(670, Short.MAX_VALUE)
                    .addComponent(envPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(11, 11, 11))
            )
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addComponent(inputPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(35, 35, 35)
                        .addComponent(testButton)
                        .addGap(0, 10, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(spacerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(pingScroll)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                .addGap(22, 22, 22))
            .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                    .addGap(10, 10, 10)
                    .addComponent(envPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(316, Short.MAX_VALUE)))
        );

        // The content pane only stretches mainPanel to fill the window, with default container
        // gaps above and below.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // pack sizes the window from the preferred sizes above, for example the table scroll's
        // 983-pixel width.
        pack();
    }// </editor-fold>                        

    // <editor-fold defaultstate="collapsed" desc="----- VARIABLES  ">                                
    // Variables declaration - do not modify                     
    public static javax.swing.JTextArea envParamsArea;
    /**
     * The input fields and the table are package-private so TableRowClickListener can read the
     * model and fill these fields.
     */
    javax.swing.JTextField dataField;
    javax.swing.JTextField detailsField;
    private javax.swing.JLabel detailsLabel;
    private javax.swing.JLabel dataLabel;
    private javax.swing.JPanel envPanel;
    private javax.swing.JScrollPane envScroll;
    private javax.swing.JPanel inputPanel;
    private javax.swing.JPanel mainPanel;
    javax.swing.JTextField methodField;
    private javax.swing.JLabel methodLabel;
    /**
     * Public and static, like envParamsArea: the single shared instance is whichever frame was
     * built last.
     */
    public static javax.swing.JTextArea pingArea;
    private javax.swing.JScrollPane pingScroll;
    private javax.swing.JPanel spacerPanel;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JButton testButton;
    /**
     * The constructor and submitRequest replace this table's model, so listeners must fetch the
     * current model on each event rather than keep a copy.
     */
    javax.swing.JTable table;
    javax.swing.JTextField urlField;
    private javax.swing.JLabel urlTagLabel;
    // End of variables declaration// </editor-fold>                   

}
