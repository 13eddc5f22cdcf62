package app.sync;

/**
 * Name of a parameter requested during
 * the synchronization of parameters
 */
public final class ParameterName 
{
    private String name;
    
    public ParameterName(String name)
    {
        this.name = name;
    }
    
    /**
     * Writes one PARAMETER element with a NAME child. The name is inserted as given.
     */
    public final String toXml()
    {
        StringBuilder builder = new StringBuilder("<PARAMETER>");
        builder.append("<NAME>").append(this.name).append("</NAME>");
        builder.append("</PARAMETER>");
        
        return builder.toString();
    }
}
