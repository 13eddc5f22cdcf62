/*
 * Shared helpers: two date formatters, a generator of reddish random colours and a table mapping
 * validation codes to their messages.
 */
package app.util;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public final class AppUtil 
{    
     public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
     /**
      * Produces the yyyy-MM-dd text that DatePickerListener stores in each DayEntry.
      */
     public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");  
    
    /**
     * Returns a random colour with a fixed red component
     * @return the colour
     */
    public static Color randomColor()
    {
        // Red is fixed at 250. Math.random is below 1, so truncation gives green in 0 to 249 and
        // blue in 0 to 149; for example, two draws of 0.5 give (250, 125, 75).
        Color randomColor = new Color(250, (int)(250.0*Math.random()), (int)(150.0*Math.random()));
        
        return randomColor;
    }
    
    
    /**
     * Maps the validation codes to their messages
     * @return code to message map
     */
    public static HashMap validationMessages()
    {
        // A new map is built on each call, holding 22 entries: V01 to V21 and V56. Looking up any
        // other code returns null.
        HashMap messages = new HashMap();
        messages.put("V01", "INVALID XML RECEIVED");
        messages.put("V02", "WRONG XML VALIDATOR");
        messages.put("V03", "MISSING TAG VALUE");
        messages.put("V04", "WRONG DATA RECEIVED");
        messages.put("V05", "VERIFY LENGHT VALUE");
        messages.put("V06", "EXPECTED POSITIVE NUMBER VALUE");
        messages.put("V07", "INVALID TAX NUMBER");
        messages.put("V08", "INVALID DATE");
        messages.put("V09", "WRONG TAX RATE");
        messages.put("V10", "NEGATIVE VALUE NOT ALLOWED");
        messages.put("V11", "WRONG TAX CODE");
        messages.put("V12", "INVALID REQUEST DATA");
        messages.put("V13", "NOT A NUMBER");
        messages.put("V14", "WRONG TRANSACTION TYPE");
        messages.put("V15", "WRONG RECEIPT TYPE");
        messages.put("V16", "WRONG APPROVAL STATUS");
        messages.put("V17", "NO SUPPLIER ITEM INFO EXPECTED");
        messages.put("V18", "NO SUPPLIER SDCID OR MRC EXPECTED");
        messages.put("V19", "ERROR MESSAGE DEVICE NOT ALLOWED");
        messages.put("V20", "ERROR MESSAGE WRONG TIN");
        messages.put("V21", "ZERO TOTAL INVOICE NOT SUPPORTED");
        messages.put("V56", "CHANGE MODE TRAINING NOT ACCEPTED");
        
        return messages;
    }
}
