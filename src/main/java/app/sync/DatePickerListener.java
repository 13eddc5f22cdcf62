/*
 * Handles the SET DATE button of a DatePickerPanel. It reads the calendar's date, formats it as
 * yyyy-MM-dd and appends a DayEntry to the view's day list. It also flags the view for
 * acknowledgement and turns the button green.
 */
package app.sync;

import app.util.AppUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

final class DatePickerListener implements ActionListener
{
    private DatePickerPanel panel;
    
    DatePickerListener(DatePickerPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    final public void actionPerformed(ActionEvent e) 
    {
        //-------------------------------------------------------------------------
        Date chosenDate = this.panel.calendar.getDate();

        //-------------------------------------------------------------------------
        //-> create a new entry
        
        String date = AppUtil.dateFormat.format(chosenDate);
        System.out.println(" chosen date " + date);
            
        // Each click appends another entry, so clicking twice on the same date yields two
        // identical DayEntry objects.
        this.panel.view.requiresAck = true;
        this.panel.view.getDays().add(new DayEntry(date));
            
        //-->> Change the colour of the button to GREEN
        this.panel.button.setBackground(Color.green);
    }
}
