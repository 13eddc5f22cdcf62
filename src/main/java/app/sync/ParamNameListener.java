package app.sync;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Adds the names being requested during
 * parameter sync
 */
final class ParamNameListener implements ActionListener
{
    private ParamNamePanel panel;
    
    ParamNameListener(ParamNamePanel panel)
    {
        this.panel = panel;
    }
    
    /**
     * Validates the entered name and adds it
     * to the view's list of parameter names
     * @param e 
     */
    @Override
    final public void actionPerformed(ActionEvent e) 
    {
        //-----
        String name = this.panel.nameField.getText().trim();
        
        // The trimmed name must be 1 to 49 characters. A name of 50 or more is refused, and then
        // nothing is added.
        if((name == null || name.equals("")) || name.length() >= 50)
        {
            this.panel.addButton.setBackground(Color.red);
            JOptionPane.showMessageDialog(null, "CHECK NAME VALUE", "ERROR", JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            //-1) flag the view
            this.panel.view.requiresAck = true;
            
            //-2) Store the values onto a list
            ParameterName parameter = new ParameterName(name);
            // Every valid click appends a new entry, so the same name can be added more than once.
            this.panel.view.getCheckParams().add(parameter);
            
            //-3) Change button color to green
            this.panel.addButton.setBackground(Color.green);
        }
    }   
}
