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
    
    /**
     * Builds one row with label and field, and an add button below them. The listener keeps this
     * panel and reads nameField, addButton and view through package access.
     */
    public ParamNamePanel(TaskRequest view) 
    {
        // Kept so the listener can flag the view and add names to its list.
        this.view = view;
        
        this.nameLabel = new JLabel("NAME");  
        this.nameField = new JTextField();
        
        JPanel pnames = new JPanel();
        pnames.setPreferredSize(new Dimension(400, 200));
        
        JPanel pname = new JPanel();
        pname.setPreferredSize(new Dimension(350, 140));
        // One row and two columns place the label left of the field, in the order added.
        pname.setLayout(new GridLayout(1, 2));
        
        //-----------------------------------------------------------------------------
        pname.add(nameLabel); pname.add(this.nameField);
        this.addButton = new JButton("ADD PARAM NAME");
        
        //-----------------------------------------------   
        pnames.add(pname, BorderLayout.CENTER);
        pnames.add(this.addButton, BorderLayout.SOUTH);
        
        //-----------------------------------------------------------------------------
        this.add(pnames, BorderLayout.WEST);

        //-----------------------------------------------------------------------------
        this.addButton.addActionListener
               (
                new ParamNameListener(this)
               );
    }
}
