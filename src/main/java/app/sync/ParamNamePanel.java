/*
 * Builds the panel for entering one parameter name: a NAME label and text field side by side, an
 * ADD PARAM NAME button, and a ParamNameListener on that button. The listener reads nameField,
 * addButton and view directly, which is why those fields are package-private.
 */
package app.sync;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import toshiba.eagle.view.TaskRequest;

/**
 * Sets the name of the parameter for the sync
 * of parameters
 */
public final class ParamNamePanel extends JPanel 
{
    private JLabel nameLabel;
    
    JTextField nameField;
    
    /**
     * View to be called back
     */
    TaskRequest view;
    
    JButton addButton;
    
    public ParamNamePanel(TaskRequest view) 
    {
        this.view = view;
        
        this.nameLabel = new JLabel("NAME");  
        this.nameField = new JTextField();
        
        JPanel namesPanel = new JPanel();
        namesPanel.setPreferredSize(new Dimension(400, 200));
        
        JPanel namePanel = new JPanel();
        namePanel.setPreferredSize(new Dimension(350, 140));
        // One row and two columns, so the label takes the left half of the 350 by 140 area and the
        // text field the right half.
        namePanel.setLayout(new GridLayout(1, 2));
        
        //-----------------------------------------------------------------------------
        namePanel.add(nameLabel); namePanel.add(this.nameField);
        // Created before the listener is registered; the listener recolours it green or red after
        // each attempt.
        this.addButton = new JButton("ADD PARAM NAME");
        
        //-----------------------------------------------   
        namesPanel.add(namePanel, BorderLayout.CENTER);
        namesPanel.add(this.addButton, BorderLayout.SOUTH);
        
        //-----------------------------------------------------------------------------
        this.add(namesPanel, BorderLayout.WEST);

        //-----------------------------------------------------------------------------
        this.addButton.addActionListener
               (
                new ParamNameListener(this)
               );
    }
}
