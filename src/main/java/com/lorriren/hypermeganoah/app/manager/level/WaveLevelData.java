/*
 * A wave's x offset and its candidate templates, one of which is drawn for each generated level.
 */
package com.lorriren.hypermeganoah.app.manager.level;

public class WaveLevelData {
    
    public TemplateLevelData[]  aTemplate;
    public int xpos;
    
    public WaveLevelData(int iXpos, TemplateLevelData[] at)
    {
       xpos = iXpos;
       aTemplate = at;
    }
    
    public TemplateLevelData getRandomTemplate()
    {
    	float totalRandom = 0;
	    for (int i=0;i<aTemplate.length;i++) totalRandom += 1f/aTemplate[i].rarity; 
	    
	    float seed = (float)(Math.random() * totalRandom);
	    int   out = 0;
	    // Weights are 1/rarity: rarities 1 and 3 total 1.333, and a seed of 1.2 exceeds 1, drops
	    // to 0.2 and picks index 1; if nothing matches, index 0 stays.
	    for (int i=0;i<aTemplate.length;i++)  
	    {
	        if (seed < 1f/aTemplate[i].rarity)
	        {
	    	   out = i;
	    	   i = aTemplate.length+1;
	        }
	        else seed -= 1f/aTemplate[i].rarity;
	    }
    	
        return aTemplate[out];
    }
    
}
