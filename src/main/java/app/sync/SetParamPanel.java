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
    
    /**
     * Builds a five-row form and a SET PARAM button. The listener reads the fields, combos, button
     * and view through package access.
     */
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
        // The chosen text is sent as the FORMAT value exactly as listed.
        this.formatCombo = new JComboBox(new String[] {"String", "Double","numeric"});
        
        this.valueField = new JTextField();
        
        this.writableCombo = new JComboBox(new String[] {"YES", "NO"});
        // Index 0 makes YES the default choice.
        this.writableCombo.setSelectedIndex(0);
         
        JPanel pparam = new JPanel();
        pparam.setPreferredSize(new Dimension(400, 400));
        
        JPanel pdate = new JPanel();
        // The five label/input pairs below fill the 5x2 grid row by row. Adding a row needs the
        // row count changed to match.
        pdate.setLayout(new GridLayout(5, 2));
        pdate.setPreferredSize(new Dimension(350, 300));
        
        pdate.add(nameLabel); pdate.add(nameField);
        pdate.add(descriptionLabel); pdate.add(descriptionField);
        pdate.add(formatLabel); pdate.add(formatCombo);
        pdate.add(valueLabel); pdate.add(valueField);
        // The order of these add calls sets the order of the rows on screen.
        pdate.add(writableLabel); pdate.add(writableCombo); 
        this.setButton = new JButton("SET PARAM");
        
        //--------------------------------------------------------------------------   
        pparam.add(pdate, BorderLayout.CENTER);
        pparam.add(this.setButton, BorderLayout.SOUTH);
        
        //--------------------------------------------------------------------------
        this.add(pparam, BorderLayout.WEST);
        
        //-----------------------------------------------------------------------------
        this.setButton.addActionListener
               (
                new SetParamListener(this)
               );
    }
}
