/*
 * Holds one day string in the yyyy-MM-dd form that DatePickerListener produces. The extra value is
 * set only by the two-argument constructor.
 */
package app.sync;

public final class DayEntry 
{
    /**
     * YYYY-MM-DD
     * 
     */
    public String day;
    public String extra;
    
    public DayEntry(String day)
    {
        this.day = day;
    }
    
    public DayEntry(String day, String extra)
    {
        this.day = day;
        this.extra = extra;
    }
    
    /**
     * @return the DAY element
     */
    public final String toXml()
    {
        // Only day is written, wrapped as <DAY>…</DAY>; extra never appears in the output.
        StringBuilder builder = new StringBuilder("<DAY>");
        builder.append(this.day);
        builder.append("</DAY>");
        
        return builder.toString();
    }
}
