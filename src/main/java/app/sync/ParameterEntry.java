/*
 * Holds the five values of one parameter to set and serialises them as a PARAMETER element.
 */
package app.sync;

/**
 * Set of PARAMETER values
 */
public final class ParameterEntry 
{
    private String name;
    private String description;
    private String format;
    private String value;
    private String writable;
    
    public ParameterEntry(String name, String description, String format, String value, String writable)
    {
        this.name = name;
        this.description = description;
        this.format = format;
        this.value = value;
        this.writable = writable;
    }
    
    /**
     * Children are written in the fixed order NAME, DESCRIPTION, FORMAT, VALUE, WRITABLE. Values
     * are appended unchanged, so a null field shows up as the text null, for example
     * <VALUE>null</VALUE>.
     */
    public final String toXml()
    {
        StringBuilder builder = new StringBuilder("<PARAMETER>");
        builder.append("<NAME>").append(this.name).append("</NAME>");
        builder.append("<DESCRIPTION>").append(this.description).append("</DESCRIPTION>");
        builder.append("<FORMAT>").append(this.format).append("</FORMAT>");
        builder.append("<VALUE>").append(this.value).append("</VALUE>");
        builder.append("<WRITABLE>").append(this.writable).append("</WRITABLE>");
        builder.append("</PARAMETER>");
        
        return builder.toString();
    }
}
