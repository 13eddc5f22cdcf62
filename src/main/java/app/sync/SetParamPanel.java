/*
 * Builds the form for one parameter to set: NAME, DESCRIPTION and VALUE text fields plus FORMAT
 * and WRITABLE combos in a five-row grid. A SET PARAM button carries a SetParamListener, which
 * reads these package-private fields on each click.
 */
package app.sync;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import toshiba.eagle.view.TaskRequest;

/**
 * Create paramters for synchronization
 */
public final class SetParamPanel extends JPanel 
{  
    /**
     * View to be called back
     */
    TaskRequest view;
    
    JButton setButton;
    
    JTextField nameField;
    JTextField descriptionField;
    JTextField valueField;
    
    private JLabel nameLabel;
    private JLabel descriptionLabel;
    private JLabel formatLabel;
    private JLabel valueLabel;
    private JLabel writableLabel;
    
    JComboBox formatCombo;
    JComboBox writableCombo;
    
    public SetParamPanel(TaskRequest view)
    {
        this.view = view;
        
        this.nameLabel = new JLabel("NAME");
        this.descriptionLabel = new JLabel("DESCRIPTION");
        this.formatLabel = new JLabel("FORMAT");
        this.valueLabel = new JLabel("VALUE");
        this.writableLabel = new JLabel("WRITABLE");
        
        this.nameField = new JTextField();
        this.descriptionField = new JTextField();
        // Format is chosen from three fixed entries, so for these choices the listener's format
        // check cannot fail on emptiness or length.
        this.formatCombo = new JComboBox(new String[] {"String", "Double","numeric"});
        
        this.valueField = new JTextField();
        
        this.writableCombo = new JComboBox(new String[] {"YES", "NO"});
        // Starts on YES, so a parameter is writable unless the user picks NO.
        this.writableCombo.setSelectedIndex(0);
         
        JPanel paramPanel = new JPanel();
        paramPanel.setPreferredSize(new Dimension(400, 400));
        
        JPanel fieldsPanel = new JPanel();
        // Five rows by two columns pair each label with its input, in the same order the listener
        // reads them: name, description, format, value, writable.
        fieldsPanel.setLayout(new GridLayout(5, 2));
        fieldsPanel.setPreferredSize(new Dimension(350, 300));
        
        fieldsPanel.add(nameLabel); fieldsPanel.add(nameField);
        fieldsPanel.add(descriptionLabel); fieldsPanel.add(descriptionField);
        fieldsPanel.add(formatLabel); fieldsPanel.add(formatCombo);
        fieldsPanel.add(valueLabel); fieldsPanel.add(valueField);
        fieldsPanel.add(writableLabel); fieldsPanel.add(writableCombo); 
        // Created after the grid and wired last, once every field the listener touches already
        // exists.
        this.setButton = new JButton("SET PARAM");
        
        //--------------------------------------------------------------------------   
        paramPanel.add(fieldsPanel, BorderLayout.CENTER);
        paramPanel.add(this.setButton, BorderLayout.SOUTH);
        
        //--------------------------------------------------------------------------
        this.add(paramPanel, BorderLayout.WEST);
        
        //-----------------------------------------------------------------------------
        this.setButton.addActionListener
               (
                new SetParamListener(this)
               );
    }
}
