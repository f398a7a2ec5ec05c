/*
 * Loads every animal entry from the "animals" XML the first time it is needed and keeps them in
 * one list, then answers lookups by id, by bmp name, or for the count. Each public accessor runs
 * the load itself when aAnimal is null, so callers need no setup call and can call in any order.
 * Localised texts come from the child element named by ModelUtils.getLang(), so whichever language
 * is set at first load is the one kept for the life of the singleton.
 */
package com.lorriren.hypermeganoah.app.manager;

import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.level.AnimalInfoData;
import com.lorriren.hypermeganoah.model.ModelUtils;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AnimalInfoList {

	/**
	 * Created lazily by getInstance, with no synchronization.
	 */
	private static AnimalInfoList INSTANCE = null;
	
	public ArrayList<AnimalInfoData> aAnimal;
	
	public static AnimalInfoList getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new AnimalInfoList();
		}
		return INSTANCE;
	}
	
	/**
	 * Linear scan that returns the first entry whose id matches, or null when none does.
	 */
	public AnimalInfoData getAnimalInfo(int id) {
		
		if (aAnimal == null)
			_createAllAnimal();
		
		for(int i=0;i < aAnimal.size(); i++) {
			if (aAnimal.get(i).id == id)
				return aAnimal.get(i);
		}
		
		return null;
	}
	
	private void _createAllAnimal() {
		// The list is assigned before parsing starts, so if a parse error throws partway through,
		// later calls see a non-null, partly filled list and do not load again.
		aAnimal = new ArrayList<AnimalInfoData>();
		
		Element element = App.XM.getXml("animals");
	    
	    NodeList l = element.getElementsByTagName("animal");
	    for(int i=0;i<l.getLength();i++) {
	        Element xml = (Element)l.item(i);
	        
	        // Integer.parseInt throws NumberFormatException when id or point is absent
	        // (getAttribute gives "") or not an integer.
	        int     id = Integer.parseInt(xml.getAttribute("id")); 
	        String  bmpName = xml.getAttribute("bmp");
	        int     point = Integer.parseInt(xml.getAttribute("point"));
	        // Any type other than exactly "animal", including an absent attribute, marks the entry
	        // as a bloc.
	        Boolean isBloc = !xml.getAttribute("type").equals("animal");
	        String  form = xml.getAttribute("form");
	        
			String  malusHate = xml.getAttribute("malusHate");
			String  malusLove = xml.getAttribute("malusLove");
			// Only the exact text "true" sets the flag; any other value, or none, gives false.
			Boolean malusMore = xml.getAttribute("malusMore").equals("true");
			
	        NodeList ll = xml.getElementsByTagName(ModelUtils.getLang());
	        // Only the first element for the current language is read; an animal without one
	        // leaves xmlL null and the next line throws.
	        Element xmlL = (Element)ll.item(0);
	        
	        String  desc = ((Element)xmlL.getElementsByTagName("desc").item(0)).getTextContent();
	        String  answer = ((Element)xmlL.getElementsByTagName("answer").item(0)).getTextContent();
	        String  bonus = ((Element)xmlL.getElementsByTagName("bonus").item(0)).getTextContent();
	        String  malus = ((Element)xmlL.getElementsByTagName("malus").item(0)).getTextContent();
	        String  name = ((Element)xmlL.getElementsByTagName("name").item(0)).getTextContent();
	        
	        AnimalInfoData aid = new AnimalInfoData(
	                id, bmpName, point, isBloc, form, desc, answer, name, 
					malusHate, malusLove, malusMore, malus, bonus);
	        
	        aAnimal.add(aid);
	    }
		
	}

	public int getSize() {
		
		if (aAnimal == null)
			_createAllAnimal();
		
		return aAnimal.size();
	}

	/**
	 * Compares against bmpName, not the localised name, and returns the first match's id or -1
	 * when nothing matches.
	 */
	public int getAnimalIdByName(String name) {
		
		if (aAnimal == null)
			_createAllAnimal();
		
		for(int i=0;i < aAnimal.size(); i++) {
			if (aAnimal.get(i).bmpName.equals(name))
				return aAnimal.get(i).id;
		}
		
		return -1;
	}

}
