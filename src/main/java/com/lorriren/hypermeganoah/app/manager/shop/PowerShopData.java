/*
 * Holds one shop power: its id, price, image name, tree id and position, description, and the
 * strings listed in unlock.
 */
package com.lorriren.hypermeganoah.app.manager.shop;

import com.lorriren.hypermeganoah.app.utils.Point;

public class PowerShopData {
    
	public String[] unlock;
	public int price;
	public String bmpName;
	public int treeId;
	public Point position;
	public String desc;
	public String id;
	
	public PowerShopData(String sId, String[] aUnlock, int iPrice, String sBmpName,  int iTreeId, Point pPosition, String sDesc)
	{
		id        = sId;
		unlock    = aUnlock;
		price     = iPrice;
		bmpName   = sBmpName;
		treeId    = iTreeId;
		position  = pPosition;
		desc      = sDesc;
	}
	
}
