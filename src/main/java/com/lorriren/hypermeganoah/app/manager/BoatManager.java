/*
 * Builds a BoatData from one boat entry of the "boat" XML: a size and base point read from a
 * drapeau element, plus three point lists taken from the full, empty and mat elements. getBoat
 * first looks in aBoat for a matching id and otherwise calls _loadBoat, which turns each "(x,y)"
 * text into a Point through _getPoint. Nothing in this class adds to aBoat, so unless other code
 * fills it, each lookup goes through _loadBoat.
 */
package com.lorriren.hypermeganoah.app.manager;

import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.boat.BoatData;
import com.lorriren.hypermeganoah.app.utils.Point;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BoatManager {

	private static BoatManager INSTANCE = null;
	
	public ArrayList<BoatData> aBoat;
	
	public static BoatManager getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new BoatManager();
		}
		return INSTANCE;
	}

	public BoatData getBoat(int idBoat) {
		
		if (aBoat == null)
			aBoat = new ArrayList<BoatData>();
		
		BoatData lvlData = null;
		// The loop does not stop at a hit, so with repeated ids the last match wins.
		for(int i=0; i < aBoat.size(); i++) {
			if (aBoat.get(i).id == idBoat) {
				lvlData = aBoat.get(i);
			}
		}
		if (lvlData == null) {
			lvlData = _loadBoat(idBoat);
		}
		return lvlData;
	}
		
	/**
	 * @param idBoat index du bateau dans le xml
	 * @return le bateau chargé à cet index
	 */
	private BoatData _loadBoat(int idBoat) {
		
		Element xml = App.XM.getXml("boat");
		
		NodeList l = xml.getElementsByTagName("boat");
		// idBoat is used here as a zero-based position among boat elements, while getBoat compares
		// it with the id attribute; the two agree only when ids equal positions. A position past
		// the end gives null and the next line throws.
		Element xml1 = (Element) l.item(idBoat);
		
		int id = Integer.parseInt( xml1.getAttribute("id") );
	    
		NodeList ldrapeau = xml1.getElementsByTagName("drapeau");
	    Element xmldrapeau = (Element) ldrapeau.item(0);
	    int drapeauS = Integer.parseInt( xmldrapeau.getAttribute("size") );
	    Point drapeauP = _getPoint( xmldrapeau.getAttribute("base") );
	    
	    NodeList lfull = xml1.getElementsByTagName("full");
	    Element xmlfull = (Element) lfull.item(0);
	    // Points are separated by '-', so "(1,2)-(3,4)" yields two entries; a coordinate therefore
	    // cannot carry a minus sign.
	    String[] aaFull = xmlfull.getTextContent().split("\\-");
	    Point[] aFull = new Point[aaFull.length];
	    for(int i=0;i < aaFull.length; i++) {
	    	aFull[i] = _getPoint(aaFull[i]);
	    }
	    
	    NodeList lempty = xml1.getElementsByTagName("empty");
	    Element xmlempty = (Element) lempty.item(0);
	    String[] aaEmpty = xmlempty.getTextContent().split("\\-");
	    Point[] aEmpty = new Point[aaEmpty.length];
	    for(int i=0;i < aaEmpty.length; i++) {
	    	aEmpty[i] = _getPoint(aaEmpty[i]);
	    }
	    
	    NodeList lmat = xml1.getElementsByTagName("mat");
	    Element xmlmat = (Element) lmat.item(0);
	    String[] aaMat = xmlmat.getTextContent().split("\\-");
	    Point[] aMat = new Point[aaMat.length];
	    for(int i=0;i < aaMat.length; i++) {
	    	aMat[i] = _getPoint(aaMat[i]);
	    }
	    
    	
		BoatData boat = new BoatData(id, drapeauS, drapeauP, aFull, aEmpty, aMat);
		
		return boat;
	}
	
	/**
	 * Takes the text between the first '(' and the next ')' and splits it on ','; for example
	 * "(12,34)" becomes Point(12,34). Nothing is trimmed, so "(12, 34)" makes parseInt throw.
	 */
	private Point _getPoint(String s) {
		String s1 = s.split("\\(")[1].split("\\)")[0]; 
		return new Point( Integer.parseInt(s1.split("\\,")[0]) , Integer.parseInt(s1.split("\\,")[1]) );
	}
}
