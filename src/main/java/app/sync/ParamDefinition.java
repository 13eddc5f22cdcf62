/*
 * Plain holder for one parameter's text fields, kind and order, with empty attributes, extras and
 * items collections that the constructor creates.
 */
package app.sync;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Model of a parameter during parameter synchronization
 */
public final class ParamDefinition 
{
    public String name;
    public String description;
    public String format;
    public String value;
    
    public int kind;
    public int order;
    
    public int count;
    public HashMap attributes;
    public HashMap extras;
    
    public LinkedList items;
    
    public ParamDefinition(String name, String description, String format, String value, int kind, int order)
    {
        // Collections start empty and non-null, so callers can add to them at once; count is never
        // set here and stays 0.
        this.attributes = new HashMap();
        this.extras = new HashMap();
        this.items = new LinkedList();
        
        this.name = name;
        this.description = description;
        this.format = format;
        this.value = value;
        this.kind = kind;
        this.order = order;
    }
}
