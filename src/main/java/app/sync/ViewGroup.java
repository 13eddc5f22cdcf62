/*
 * Holds a named group at a given level whose item list starts with the single SdcConfig passed in;
 * items is a public LinkedList, so more can be appended later.
 */
package app.sync;

import java.util.LinkedList;

import toshiba.eagle.view.SdcConfig;

/**
 * A named group of configuration items
 */
public final class ViewGroup 
{    
    public String name;
    
    public LinkedList items;
    public int level;
    
    public ViewGroup(String name, SdcConfig config, int level)
    {
        this.items = new LinkedList();
        this.name = name;
        this.level = level;
        
        this.items.add(config);
    }
}
