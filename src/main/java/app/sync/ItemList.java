/*
 * Pairs a name with a list of items; count records items.size() at construction and is not updated
 * if the list changes later.
 */
package app.sync;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * A named list of items
 */

public final class ItemList 
{
    
    public int count;
    
    public String name;
    public LinkedList items;
    
    public ItemList(String name, LinkedList items)
    {
        HashMap attributes = new HashMap();
        
        this.name = name;
        this.items = items;
        
        this.count = items.size();
    }
}
