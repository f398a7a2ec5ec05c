/*
 * Reads, on first call, four challenge texts for each of nine levels from the "challenge" XML,
 * using the element of the current language, and caches them in a 9x4 array that later calls index
 * directly.
 */
package com.lorriren.hypermeganoah.app.manager;

import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.model.ModelUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ChallengeManager {

	private static ChallengeManager INSTANCE = null;
	
	public String[][] aChallenge;
	
	public static ChallengeManager getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new ChallengeManager();
		}
		return INSTANCE;
	}
	public String getChallenge(int lvl, int i) {
		
		if (aChallenge == null) {
			
			// The size is fixed: the XML needs at least nine level elements with four challenge
			// children each, or item() returns null and the cast call throws; any extra ones are
			// ignored.
			aChallenge = new String[9][4];
			
			Element element = App.XM.getXml("challenge");
		    
		    Element phrasesLang = (Element)element.getElementsByTagName(ModelUtils.getLang()).item(0);
		    NodeList l2 = phrasesLang.getElementsByTagName("level");
		    for (int k = 0; k < 9; k++) {
		        
		        NodeList lchallenge = ((Element)l2.item(k)).getElementsByTagName("challenge");
		        
		        aChallenge[k][0] = ""+((Element)lchallenge.item(0)).getTextContent();
		        aChallenge[k][1] = ""+((Element)lchallenge.item(1)).getTextContent();
		        aChallenge[k][2] = ""+((Element)lchallenge.item(2)).getTextContent();
		        aChallenge[k][3] = ""+((Element)lchallenge.item(3)).getTextContent();
		        
		    }
			
		}
		
		// lvl is one-based (1 to 9) and i is zero-based (0 to 3); getChallenge(1, 0) reads
		// aChallenge[0][0]. Values outside these ranges throw ArrayIndexOutOfBoundsException.
		return aChallenge[lvl - 1][i];
		
	}

}
