/*
 * Handles the SET PARAM button. It reads the five inputs of a SetParamPanel and checks name,
 * description, format and writable. On success it appends a ParameterEntry to the view's
 * set-parameter list, flags the view for acknowledgement and turns the button green. On failure
 * the button turns red and an error dialog opens.
 */
package app.sync;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class SetParamListener implements ActionListener
{
    private SetParamPanel panel;
    
    SetParamListener(SetParamPanel panel)
    {
        this.panel = panel;
    }
    
    /**
     * Validates the entered values and adds them
     * as a parameter to the view's list
     * @param e 
     */
    @Override
    final public void actionPerformed(ActionEvent e) 
    {
        // Each failing check clears validate and overwrites message, so the dialog shows only the
        // last failing check. An empty name together with a 60-character description reports the
        // DESCRIPTION message.
        boolean validate = true;
        String message = "";
        
        //-----
        String name = this.panel.nameField.getText().trim();
        String description = this.panel.descriptionField.getText().trim();
        // The combos built by SetParamPanel hold only short non-empty strings, so the format and
        // writable checks pass whenever one of those items is selected.
        String format = (String)this.panel.formatCombo.getSelectedItem();
        // value is trimmed but never checked, so any text, including an empty one, goes into the
        // entry.
        String value = this.panel.valueField.getText().trim();
        String writable = (String)this.panel.writableCombo.getSelectedItem();
        
        //-----------------------------------------------------------------------------
        if(name == null || (name.equals("") || name.length() > 50))
        {
            // Reached for an empty name or one longer than 50 characters; a name of exactly 50
            // characters passes.
            validate = false;
            message = "NAME should neither be empty nor have characters greater than 50";
        }
        
        //-----------------------------------------------------------------------------
        if((description == null) || (description.length() > 50))
        {
            // An empty description is accepted; only a length above 50 fails.
            validate = false;
            message = "DESCRIPTION should NOT have characters greater than 50";
        }
        
        //-----------------------------------------------------------------------------
        if((format == null || format.equals("")) || (format.length() > 50))
        {
            validate = false;
            message = "FORMAT should NEITHER be empty NOR have characters greater than 50";
        }
        
        //-----------------------------------------------------------------------------
        if((writable == null || writable.equals("")) || (writable.length() > 50))
        {
            validate = false;
            message = "WRITABLE should NEITHER be empty NOR have characters greater than 50";
        }
        
        //-----------------------------------------------------------------------------
        if((validate))
        {
            //-1) flag the view
            this.panel.view.requiresAck = true;
            
            //-2) Store the values onto a list
            ParameterEntry parameter = new ParameterEntry(name, description, format, value, writable);
            this.panel.view.getSetParams().add(parameter);
            
            //-3) Change button color to green
            this.panel.setButton.setBackground(Color.green);
        }
        else
        {
            this.panel.setButton.setBackground(Color.red);
            JOptionPane.showMessageDialog(null, message, "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }   
}
