/*
 * Loads all deluge entries from the "deluge" XML on the first lookup and returns the one for a
 * given level. Each entry brings together a wave (duration, starting Y and a list of values), up
 * to three fish counts, and left, center and right position data that DelugePositionData builds
 * from child elements. The list is filled once and kept by the singleton.
 */
package com.lorriren.hypermeganoah.app.manager;

import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.deluge.DelugeData;
import com.lorriren.hypermeganoah.app.manager.deluge.DelugePositionData;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DelugeManager {
	
	private static DelugeManager INSTANCE = null;
	
	public ArrayList<DelugeData> aDeluge;
	
	public static DelugeManager getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new DelugeManager();
		}
		return INSTANCE;
	}

	/**
	 * Returns the first entry whose level matches, or null when none does.
	 */
	public DelugeData getDeluge(int level) {
		
		if (aDeluge == null)
			_createAllDeluge();
		
		for(int i=0;i < aDeluge.size(); i++) {
			if (aDeluge.get(i).level == level)
				return aDeluge.get(i);
		}
		
		return null;
	}
	
	private void _createAllDeluge() {
		// Assigned before parsing, so a parse error partway through leaves a partly filled list
		// that later calls do not reload.
		aDeluge = new ArrayList<DelugeData>();
		
		Element element = App.XM.getXml("deluge");
		NodeList l = element.getElementsByTagName("deluge");
		
		for(int i=0; i < l.getLength(); i++) {
			
	        Element xml1 = (Element) l.item( i );
	        
			int level = Integer.parseInt( xml1.getAttribute("level") );
			NodeList lwave = xml1.getElementsByTagName("wave");
			Element xmlwave = (Element) lwave.item(0);
			int dureeWave = Integer.parseInt( xmlwave.getAttribute("duree") );
			int startYWave = Integer.parseInt( xmlwave.getAttribute("startYWave") );
			String[] sWave = xmlwave.getTextContent().split("\\,");
			float[] iWave = new float[sWave.length];
			for(int k=0; k < sWave.length ; k++) {
				// Each value is parsed as an int and then widened to float, so a text such as
				// "1.5" throws NumberFormatException.
				iWave[k] = Integer.parseInt( sWave[k] );
			}
			NodeList lfishs = xml1.getElementsByTagName("fishs");
			Element xmlfish = (Element) lfishs.item(0);
			
			// nb holds one to three counts separated by ':'; missing counts stay 0 and any past
			// the third are ignored. For example "4:2" gives 4, 2 and 0.
			String[] nbFish = xmlfish.getAttribute("nb").split("\\:");
			int nbFish1 = 0, nbFish2 = 0, nbFish3 = 0;
			nbFish1 = Integer.parseInt( nbFish[0] );
			if (nbFish.length > 1) nbFish2 = Integer.parseInt( nbFish[1] );
			if (nbFish.length > 2) nbFish3 = Integer.parseInt( nbFish[2] );
			
			NodeList leftF = xmlfish.getElementsByTagName("left");
			NodeList centerF = xmlfish.getElementsByTagName("center");
			NodeList rightF = xmlfish.getElementsByTagName("right");
			
			Element xmlL = (Element) leftF.item(0);
			Element xmlC = (Element) centerF.item(0);
			Element xmlR = (Element) rightF.item(0);
			
			// A missing side element makes item(0) null, and that null is what is passed to
			// DelugePositionData.
			DelugePositionData left = new DelugePositionData(xmlL);
			DelugePositionData center = new DelugePositionData(xmlC);
			DelugePositionData right = new DelugePositionData(xmlR);
			
			DelugeData deluge = new   DelugeData(level, dureeWave, startYWave, iWave, 
											nbFish1, nbFish2, nbFish3, left, center, right);
	        
	        aDeluge.add(deluge);
			
		}
	}
}
