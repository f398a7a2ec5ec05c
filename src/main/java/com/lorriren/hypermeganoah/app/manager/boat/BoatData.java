/*
 * Describes one boat as cell positions and derives, once in the constructor, the span of its empty
 * columns, its length and the top of the full cells bordering that span; editing the arrays later
 * leaves these values stale.
 */
package com.lorriren.hypermeganoah.app.manager.boat;

import com.lorriren.hypermeganoah.app.utils.Point;

public class BoatData {
    
    public int id;
    public int drapeauSize;
    public Point drapeauBase;
    public Point[] fullCases; 
    public Point[] emptyCases;
    public Point[] matCases; 
    
    public int minEmpty;
    public int maxEmpty;
    public int length;
    public int fullY1;
    public int fullY2;
    
    public int totalEmptyCases;
    
    public BoatData(int iId, int iDrapeauSize, Point pDrapeauBase, Point[] aFull, Point[] aEmpty, Point[] aMat)
    {
    	id            = iId;
    	drapeauSize   = iDrapeauSize;
    	drapeauBase   = pDrapeauBase;
    	fullCases     = aFull;
    	emptyCases    = aEmpty;
    	matCases      = aMat;
    	   
    	minEmpty = 100;
    	maxEmpty = 0;
    	length = 0;
    	fullY1 = 0;
    	fullY2 = 0;
    	
    	totalEmptyCases = emptyCases.length + matCases.length;
    	   
        for (int i=0;i<fullCases.length;i++)  if (fullCases[i].x > length)     length = (int)fullCases[i].x;
        for (int i=0;i<emptyCases.length;i++) if (emptyCases[i].x < minEmpty)   minEmpty = (int)emptyCases[i].x;
        for (int i=0;i<emptyCases.length;i++) if (emptyCases[i].x > maxEmpty)   maxEmpty = (int)emptyCases[i].x;
        // maxEmpty becomes the column just right of the empty span, and minEmpty-1 is the one just
        // left of it; with no empty cells they stay at 100 and 1.
        maxEmpty++;
        
        for (int i=0;i<fullCases.length;i++)
        {
            if (fullCases[i].x == minEmpty-1 && fullCases[i].y > fullY1) fullY1 = (int)fullCases[i].y;
        	if (fullCases[i].x == maxEmpty   && fullCases[i].y > fullY2) fullY2 = (int)fullCases[i].y;
        }
        fullY1++;
        fullY2++;
    }
    
    public int getCenterX()
    {
        // Midpoint of the empty span times 60: minEmpty 2 and maxEmpty 6 give (2 + 2) * 60 = 240.
        return (int)((minEmpty + (maxEmpty - minEmpty)/2f) * 60);
    }
    
}
