/*
 * A plain width and height pair, both stored as floats.
 */
package com.lorriren.hypermeganoah.app.utils;

public class Dimension {
    
    public float width;
    public float height;
    
    public Dimension(float ww, float hh)
    {
    	width = ww;
    	height = hh;
    }
    
}
