/*
 * Builds a three-column window for choosing SDC entries for one user: a searchable list of all
 * SDCs on the left, add and remove buttons in the middle, and the chosen list with a submit button
 * on the right. The assign flag picks the mode. When it is true, the chosen list starts from the
 * credentials the API returns for the user; when it is false, the list starts empty, and the title
 * and button text use disallow wording instead of assign wording. Each listener receives the frame
 * itself. filterSdcs, refreshAssignedList and updateToggleLabel rebuild the visible lists and the
 * button text from allSdcs and assigned.
 */
package toshiba.eagle.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public final class SdcAssignFrame extends JFrame {

    UserSession sdcInfo;
    JList availableList = new JList();
    JList assignedList = new JList();
    private LinkedList allSdcs;
    /**
     * Reused buffer for the current search result. Every filterSdcs call clears it first, and
     * allSdcs itself is never changed there.
     */
    private LinkedList filteredSdcs = new LinkedList();
    /**
     * Holds the SDCs chosen in this window, and its size is shown in the toggle button text.
     */
    LinkedList assigned;
    JTextField searchField;
    private JButton addButton;
    private JButton removeButton;
    JButton toggleButton;
    String target;
    boolean assign;

    SdcAssignFrame(String title, UserSession sdcInfo, LinkedList allSdcs, boolean assign) {
        target = title;
        this.sdcInfo = sdcInfo;
        this.allSdcs = allSdcs;
        this.assign = assign;

        if (assign) {
            // Assign mode seeds the chosen list with the SDCs the API links to this user id.
            assigned = ToshibaEagleView.api.getSdcCredentials(sdcInfo.userId);

        } else {
            assigned = new LinkedList();
        }
        System.out.println(this.sdcInfo + "\n assign interface start ...." + allSdcs.size());

        Container con = getContentPane();

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        // Sizes come from the screen minus a 100 pixel margin. For a 1366x768 screen, width is
        // 1266, the left and right columns get (int)(1266*0.4)-20 = 486 pixels, and the middle
        // gets (int)(1266*0.2)-10 = 243.
        int width = screenSize.width - 100;
        int height = screenSize.height - 100;

        System.out.println("width: " + width + " height: " + height);

        int lHEIGH = height;
        int lWIDTH = (int) ((width) * (0.4)) - 20;

        JPanel availablePanel = new JPanel();
        availablePanel.setPreferredSize(new Dimension(lWIDTH, lHEIGH - 10));

        //available list//
        availableList.setBackground(new Color(249, 255, 227));
        availableList.setListData(allSdcs.toArray());
        JScrollPane availableScroll = new JScrollPane(availableList);
        availableScroll.setPreferredSize(new Dimension(lWIDTH - 10, lHEIGH - 100));

        //search field
        JLabel label = new JLabel("SEARCH SDC : ");
        searchField = new JTextField(20);
        searchField.setPreferredSize(new Dimension(200, 30));

        JPanel searchPanel = new JPanel();
        searchPanel.setPreferredSize(new Dimension(lWIDTH - 10, 40));
        searchPanel.add(label, BorderLayout.CENTER);
        searchPanel.add(searchField, BorderLayout.WEST);

        availablePanel.add(searchPanel, BorderLayout.NORTH);
        availablePanel.add(availableScroll, BorderLayout.SOUTH);
        // The content pane uses BorderLayout, so the three panels fill its WEST, CENTER and EAST
        // regions.
        con.add(availablePanel, BorderLayout.WEST);

        //search filter key listener
        searchField.addKeyListener(new SearchKeyListener(this));

        int mHEIGH = height;
        int mWIDTH = (int) ((width) * (0.2)) - 10;
        //assign panel//

        JPanel assignButtonParent = new JPanel();
        assignButtonParent.setPreferredSize(new Dimension(mWIDTH, mHEIGH - 10));

        JPanel assignPanel = new JPanel();
        assignPanel.setPreferredSize(new Dimension(mWIDTH - 10, mHEIGH - 200));

        addButton = new JButton("ADD SDC >>> ");
        addButton.setPreferredSize(new Dimension(mWIDTH - 10, 30));
        addButton.setBackground(new Color(136, 240, 242));
        removeButton = new JButton("REMOVE SDC <<< ");
        removeButton.setPreferredSize(new Dimension(mWIDTH - 10, 30));
        removeButton.setBackground(new Color(255, 167, 133));

        assignPanel.add(addButton, BorderLayout.SOUTH);
        assignPanel.add(removeButton, BorderLayout.SOUTH);

        assignButtonParent.add(assignPanel, BorderLayout.CENTER);
        con.add(assignButtonParent, BorderLayout.CENTER);
        //assignment button listener
        addButton.addActionListener(new AssignConfirmListener(this));

        removeButton.addActionListener(new RemoveSdcListener(this));

        int rHEIGH = height;
        int rWIDTH = (int) ((width) * (0.4)) - 20;

        //assigned panel//
        JPanel assignedPanel = new JPanel();
        assignedPanel.setPreferredSize(new Dimension(rWIDTH, rHEIGH - 10));

        //assigned list//
        refreshAssignedList();
        JScrollPane assignedScroll = new JScrollPane(assignedList);
        assignedScroll.setPreferredSize(new Dimension(rWIDTH - 10, rHEIGH - 100));

        //confirm button//
        JPanel confirmPanel = new JPanel();
        confirmPanel.setPreferredSize(new Dimension(rWIDTH - 10, 40));

        toggleButton = new JButton();
        // This call must come after toggleButton is created, because it writes the count and the
        // user name into that button's text.
        updateToggleLabel();
        toggleButton.setPreferredSize(new Dimension(rWIDTH - 30, 30));
        toggleButton.setBackground(Color.green);
        confirmPanel.add(toggleButton, BorderLayout.WEST);
        assignedPanel.add(confirmPanel, BorderLayout.NORTH);

        assignedPanel.add(assignedScroll, BorderLayout.SOUTH);
        con.add(assignedPanel, BorderLayout.EAST);
        //confirm listener//
        toggleButton.addActionListener(new AssignSubmitListener(this));

        String label_text = "TOSHIBA ASSIGN SDC TO : " + this.sdcInfo.userName;

        if (!assign) {
            label_text = "TOSHIBA DISASSIGN SDC FROM : " + this.sdcInfo.userName;
        }

        setTitle(label_text);
        // Closing only hides the window, so the frame and its lists stay alive after it
        // disappears.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        setSize(width, height);
        setIconImage(ToshibaEagleView.logo.getImage());
        setVisible(true);

    }

    final void refreshAssignedList() {
        assignedList.setBackground(new Color(192, 250, 245));
        // The list gets an array copy of assigned, so later changes to assigned appear only after
        // this runs again.
        assignedList.setListData(assigned.toArray());
    }

    final void updateToggleLabel() {
        toggleButton.setText((assign ? " ASSIGN" : " DISALLOW") + " ( " + assigned.size() + " ) " + (assign ? "TO" : "FROM") + " >> " + this.sdcInfo.userName);
    }

    /**
     * Keeps every SDC whose text form contains all of the space-separated search words, ignoring
     * case. For "abc 12" the words are ABC and 12: an SDC printing as abc-12-x passes, and one
     * printing as abc-99 fails at the second word. An empty text splits into one empty word, which
     * every label contains, so the whole list comes back.
     */
    final void filterSdcs(String text) {
        filteredSdcs.clear();

        System.out.println(text + " ndigushaka ");
        for (int i = 0; i < allSdcs.size(); i++) {
            SdcConfig sdc = (SdcConfig) allSdcs.get(i);

            String sdcLabel = "" + sdc;

            String searchText = text;

            String[] multipleSearch = searchText.toUpperCase().split(" ");

            int c = 0;
            for (String search : multipleSearch) {

                if (sdcLabel.toUpperCase().contains(search)) {
                    c++;
                } else {
                    // Stops at the first missing word, so c reaches the word count only when every
                    // word matched.
                    break;
                }
            }

            boolean allFound = c == multipleSearch.length;
            if (allFound) {
                filteredSdcs.add(sdc);
            }
        }
        availableList.setBackground(new Color(249, 255, 227));
        // Only the left list shows the filtered result, and assigned is left as it was.
        availableList.setListData(filteredSdcs.toArray());
    }

}
