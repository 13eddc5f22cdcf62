/*
 * Builds the date-picking panel: a JCalendar and a SET DATE button inside a 370 by 150 container,
 * with a DatePickerListener attached to the button. The view, calendar and button fields are
 * package-private because the listener reads them through its panel reference.
 */
package app.sync;

import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;

import toshiba.eagle.view.TaskRequest;

public final class DatePickerPanel extends JPanel 
{
    //------------------------------------------------------------------------------------
    TaskRequest view;
    
    JCalendar calendar;
    JButton button;
    
    public DatePickerPanel(TaskRequest view)
    {
        this.view = view;
        
        this.calendar = new JCalendar();
        
        JPanel dates = new JPanel();
        dates.setPreferredSize(new Dimension(370, 150));
        
        JPanel date = new JPanel();
        date.add(calendar);
        
        // The button exists before the listener is attached at the end of the constructor, since
        // the listener reads button and calendar on each click.
        this.button = new JButton("SET DATE");
        dates.add(date, BorderLayout.CENTER);
        dates.add(this.button, BorderLayout.SOUTH);
        
        //-----------------------------------------------------------------------
        this.add(dates, BorderLayout.WEST);
        
        //-----------------------------------------------------------------------
        this.button.addActionListener
        (
          new DatePickerListener(this)
        );
    }
}
