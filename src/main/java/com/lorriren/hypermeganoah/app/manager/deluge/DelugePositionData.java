/*
 * Holds min/max ranges for x position, angle and force, filled either from an XML element or
 * directly from floats.
 */
package com.lorriren.hypermeganoah.app.manager.deluge;

import org.w3c.dom.Element;

public class DelugePositionData {
    
    public float xMin;
    public float xMax;
	public float angleMin;
	public float angleMax;
	public float forceMin;
	public float forceMax;
	
	// each attribute holds a "min,max" pair
	public DelugePositionData(Element el)
	{
		// Integer.parseInt means each half must be an integer, so text such as 1.5 throws
		// NumberFormatException; a value without a comma throws ArrayIndexOutOfBoundsException on
		// index 1.
		xMin   = Integer.parseInt(el.getAttribute("xpos").split("\\,")[0]);
		xMax   = Integer.parseInt(el.getAttribute("xpos").split("\\,")[1]);
		angleMin   = Integer.parseInt(el.getAttribute("angle").split("\\,")[0]);
		angleMax   = Integer.parseInt(el.getAttribute("angle").split("\\,")[1]);
		forceMin   = Integer.parseInt(el.getAttribute("force").split("\\,")[0]);
		forceMax   = Integer.parseInt(el.getAttribute("force").split("\\,")[1]);
	}
	
	public DelugePositionData(float ixMin, float ixMax, float iangleMin, float iangleMax, float iforceMin, float iforceMax)
	{
	    xMin       = ixMin;
	    xMax       = ixMax;
	    angleMin   = iangleMin;
	    angleMax   = iangleMax;
	    forceMin   = iforceMin;
	    forceMax   = iforceMax;
	}
	
}
