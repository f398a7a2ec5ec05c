/*
 * One animal id placed at xx, yy inside a template; xx is relative to the wave.
 */
package com.lorriren.hypermeganoah.app.manager.level;

public class AnimalLevelData {
    
    public int id;
    public int xx;
    public int yy;
    
    public AnimalLevelData(int iId, int iXx, int iYy)
    {
    	id = iId;
    	xx = iXx;
    	yy = iYy;
    }
    
}
