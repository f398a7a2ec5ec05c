/*
 * Builds level layouts from one XML file per type and level number: a level has a size and a
 * series of waves, and each wave has an x position and the templates it names by id. Templates
 * come from a "template_<type>" file that is read once per type into the shared aTemplate list,
 * with aTemplateLoaded recording which types are already done. getLevel is the entry point;
 * getDistance returns its size, and getAnimalsFromLevel passes its result to generateOneLevel.
 */
package com.lorriren.hypermeganoah.app.manager;

import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.level.AnimalLevelData;
import com.lorriren.hypermeganoah.app.manager.level.LevelLevelData;
import com.lorriren.hypermeganoah.app.manager.level.TemplateLevelData;
import com.lorriren.hypermeganoah.app.manager.level.WaveLevelData;
import com.lorriren.hypermeganoah.scene.gamestep1.AbstractAnimal;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LevelManager {

	private static LevelManager INSTANCE = null;
	
	public ArrayList<LevelLevelData> aLevel;
	public ArrayList<TemplateLevelData> aTemplate;
	/**
	 * Names of the types whose template file has already been read, checked before calling
	 * _loadTemplate.
	 */
	public ArrayList<String> aTemplateLoaded;
	
	public static LevelManager getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new LevelManager();
		}
		return INSTANCE;
	}
	
	public int getDistance(String sType, int iLvl) {
		return getLevel(sType, iLvl).size;
	}
	
	public AbstractAnimal[] getAnimalsFromLevel(String sType, int iLvl) {
		return getLevel(sType, iLvl).generateOneLevel();
	}
	
	/**
	 * Nothing in this class adds to aLevel, so unless other code fills it, a lookup that finds no
	 * match parses the level file again.
	 */
	public LevelLevelData getLevel(String sType, int iLvl) {
		
		if (aLevel == null)
			aLevel = new ArrayList<LevelLevelData>();
		
		LevelLevelData lvlData = null;
		// No break, so with duplicate type and level pairs the last match wins.
		for(int i=0; i < aLevel.size(); i++) {
			if (aLevel.get(i).type.equals(sType) && aLevel.get(i).lvl == iLvl) {
				lvlData = aLevel.get(i);
			}
		}
		if (lvlData == null) {
			lvlData = _loadLevel(sType, iLvl);
		}
		return lvlData;
	}
		
	/**
	 * @param sType
	 * @param iLvl
	 * @return le level loadé de ce type et niveau
	 */
	private LevelLevelData _loadLevel(String sType, int iLvl) {
		
		// For example sType "x" and iLvl 3 read the file named "level_x_3"; only the first level
		// element inside it is used.
		Element xml = App.XM.getXml("level_"+sType+"_"+iLvl);
	    Element level = (Element)xml.getElementsByTagName("level").item(0);
	    
	    int iSize = Integer.parseInt( level.getAttribute("size") );
		
		NodeList l = level.getElementsByTagName("wave");
		
		// One slot for each wave element, in document order.
		WaveLevelData[] aaWave = new WaveLevelData[ l.getLength() ];
		
		for(int i=0; i < l.getLength(); i++) {
	        Element xml1 = (Element)l.item(i);
	        int xpos = Integer.parseInt( xml1.getAttribute("xpos") );
	        // Template ids are separated by commas and not trimmed, so "a, b" looks up "a" and "
	        // b".
	        String[] template = xml1.getAttribute("template").split("\\,");
	        
	        TemplateLevelData[] at = new TemplateLevelData[template.length]; 
	        
	        for(int j = 0; j < template.length; j++) {

	        	// An id with no matching template leaves null in this slot.
	        	at[j] = _getTemplateData(sType, template[j]);
	        	
	        }
	        
	        aaWave[i] = new WaveLevelData(xpos, at);
	        
	    }
		
		LevelLevelData lvlData = new LevelLevelData(sType, iLvl, iSize, aaWave);
		
		return lvlData;
	}
	
	private TemplateLevelData _getTemplateData(String sType, String sId) {
		
		if (aTemplateLoaded == null)
			aTemplateLoaded = new ArrayList<String>();
		
		Boolean b = false;
		for(int i=0;i < aTemplateLoaded.size(); i++) {
			if (aTemplateLoaded.get(i).equals(sType))
				b = true;
		}
		if (!b) {
			_loadTemplate(sType);
			// The type is recorded only after _loadTemplate returns, so a load that throws is
			// tried again on the next request.
			aTemplateLoaded.add(sType);
		}
		
		// aTemplate holds templates of every type loaded so far, so both the type and the id must
		// match; returns null when no template fits.
		for(int i=0; i < aTemplate.size(); i++) {
			if (aTemplate.get(i).type.equals(sType) && aTemplate.get(i).id.equals(sId)) {
				return aTemplate.get(i);
			}
		}
		
		return null;
	}
	
	
	private void _loadTemplate(String sType) {
		if (aTemplate == null)
			aTemplate = new ArrayList<TemplateLevelData>();
		
		Element xml = App.XM.getXml("template_"+sType);
	    Element templates = (Element)xml.getElementsByTagName("templates").item(0);
	    
		NodeList l = templates.getElementsByTagName("template");
		
		for(int i=0; i < l.getLength(); i++) {
	        Element xml1 = (Element)l.item( i );
	        
	        String idTemplate = xml1.getAttribute("id");
	        // rarity must be an integer or parseInt throws; each animal element below must
	        // likewise carry integer id, xx and yy.
	        int rarity = Integer.parseInt( xml1.getAttribute("rarity") );
	        
			NodeList l2 = xml1.getElementsByTagName("animal");
			AnimalLevelData[] animal = new AnimalLevelData[l2.getLength()];
		
			for(int j=0; j < l2.getLength(); j++) {
		        Element xml2 = (Element)l2.item( j );
		        
		        int iid = Integer.parseInt( xml2.getAttribute("id") );
		        int ixx = Integer.parseInt( xml2.getAttribute("xx") );
		        int iyy = Integer.parseInt( xml2.getAttribute("yy") );
		        
		        animal[j] =  new AnimalLevelData(iid, ixx, iyy);
			}
			
			TemplateLevelData tld = new TemplateLevelData(sType, idTemplate, rarity, animal);
			
			aTemplate.add(tld);
		}		
	}
	
}
