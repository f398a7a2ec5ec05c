/*
 * Loads the power entries of the "shop" XML once into aPower, then serves them as the whole list,
 * by id, by position, or as a count. Each accessor runs _createAllPower itself when the list is
 * null, so no call order is needed.
 */
package com.lorriren.hypermeganoah.app.manager;

import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.shop.PowerShopData;
import com.lorriren.hypermeganoah.app.utils.Point;
import com.lorriren.hypermeganoah.model.ModelUtils;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ShopManager {

	private static ShopManager INSTANCE = null;
	
	public ArrayList<PowerShopData> aPower;
	
	public static ShopManager getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new ShopManager();
		}
		return INSTANCE;
	}
	/**
	 * Returns the cached list itself rather than a copy, so a caller that changes it also changes
	 * what later lookups see.
	 */
	public ArrayList<PowerShopData> getAllPower() {
		
		if (aPower == null)
			_createAllPower();
		
		return aPower;
	}
	/**
	 * Returns the first power whose id matches exactly, or null.
	 */
	public PowerShopData getPowerById(String id) {
		
		if (aPower == null)
			_createAllPower();
		
		for(int i=0;i < aPower.size(); i++) {
			if (aPower.get(i).id.equals(id))
				return aPower.get(i);
		}
		
		return null;
	}
	/**
	 * i is the zero-based position in XML order; a value out of range throws
	 * IndexOutOfBoundsException.
	 */
	public PowerShopData getPower(int i) {
		
		if (aPower == null)
			_createAllPower();
		
		return aPower.get(i);
	}
	private void _createAllPower() {
		aPower = new ArrayList<PowerShopData>();
		
		Element element = App.XM.getXml("shop");
	    
	    NodeList l = element.getElementsByTagName("power");
	    for(int i=0;i<l.getLength();i++) {
	        Element xml = (Element)l.item(i);
	        
	        String id = xml.getAttribute("id"); 
	        String bmp = xml.getAttribute("bmp");
	        int price = Integer.parseInt(xml.getAttribute("price"));
	        int tree = Integer.parseInt(xml.getAttribute("tree"));
	        String[] p = xml.getAttribute("pos").split("\\,");
	        // pos must be "x,y" with integers and no spaces; for example "10,20" gives
	        // Point(10,20).
	        Point pos = new Point( Integer.parseInt(p[0]) , Integer.parseInt(p[1]) );
	        String[] unlock = xml.getAttribute("unlock").split("\\,");
	        Element xmlL = (Element)xml.getElementsByTagName(ModelUtils.getLang()).item(0);
	        // Takes the whole text content of the first element for the current language,
	        // including text inside any nested elements.
	        String desc = xmlL.getTextContent();
	        
	        PowerShopData power = new PowerShopData(id, unlock, price, bmp, tree, pos, desc);
	        
	        aPower.add(power);
	    }
		
	}
	public int getSize() {
		
		if (aPower == null)
			_createAllPower();
		
		return aPower.size();
	}
}
