/*
 * Builds the shop scene: three tree backgrounds, one IconShop per power listed by ShopManager, the
 * details panel and the points display. It links them together. Icons call valid to open the
 * details panel, and the panel calls buy after a purchase. Both the constructor and buy end in
 * updateAllIcon, which re-reads the unlocked powers and the total points from ModelUtils.
 */
package com.lorriren.hypermeganoah.scene.shopcenter;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.manager.ShopManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.model.ModelUtils;

import java.util.ArrayList;

public class ShopObject extends Group {
	public static final int TREE1_X = 200;
	public static final int TREE2_X = 590;
	public static final int TREE3_X = 980;
	private Bitmap _tree1bmp =  new Bitmap("misc.txt","shop_tree_green");
	private Bitmap _tree2bmp =  new Bitmap("misc.txt","shop_tree_blue");
	private Bitmap _tree3bmp =  new Bitmap("misc.txt","shop_tree_red");
	private ArrayList<IconShop> _aIcon;
	private DetailsIcon _detailsIcon;
	private ShopPoint _pts;
	
	public ShopObject() {
		addActor(_tree1bmp);
		addActor(_tree2bmp);
		addActor(_tree3bmp);	
		// Each background starts 82 units left of its tree's x constant, the same constant that
		// IconShop adds its column offsets to.
		_tree1bmp.setPosition(TREE1_X-82f, 185f);
		_tree2bmp.setPosition(TREE2_X-82f, 185f);
		_tree3bmp.setPosition(TREE3_X-82f, 185f);
		//Creating a IconShop for each PowershopData in ShopManager
		_aIcon = new ArrayList<IconShop>();
		for(int i=0;i<ShopManager.getInstance().getSize();i++){
			IconShop icon = new IconShop(this, ShopManager.getInstance().getPower(i));
			_aIcon.add(icon);
			addActor(icon);
		}
		_detailsIcon = new DetailsIcon(this);
		addActor(_detailsIcon);
		_detailsIcon.setPosition(1444f, 460f);
		//Creating POINT Element
		_pts = new ShopPoint();
		addActor(_pts);
		_pts.setPosition(30f, 30f);
		//Updating ALL Elements
		updateAllIcon();
	}

	//Model
	public void updateAllIcon(){
		String[] idIcon = ModelUtils.getUnlockPower();
		for(int i = 0; i<_aIcon.size();i++){
			_aIcon.get(i).update(idIcon);
		}
		_pts.update(ModelUtils.getTotalPoints());
	}
	
	public void valid(String id, Boolean isBuyable){
		_detailsIcon.update(id,isBuyable);
	}
	
	/**
	 * A purchase can meet the prerequisites of other icons and changes the point total, so every
	 * icon and the points display are refreshed.
	 */
	public void buy(){
		updateAllIcon();
	}

	
}
