/*
 * One power icon in a shop tree, showing one of three bitmaps by state. It shows "mystery" when a
 * prerequisite is not in the unlocked list, and it can't be touched then. It shows "unlock" when
 * ModelUtils.ifPower holds for its id, and "lock" otherwise. ShopObject passes the unlocked power
 * ids to update. A click reports the id back through ShopObject.valid, with isBuyable false only
 * in the unlock state. The constructor places the icon on the screen from its tree id and grid
 * position.
 */
package com.lorriren.hypermeganoah.scene.shopcenter;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.manager.shop.PowerShopData;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Point;
import com.lorriren.hypermeganoah.common.ButtonInputListener;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class IconShop extends Group {
	private Bitmap _lockBmp;
	private Bitmap _normalBmp;
	private Bitmap _mysteryBmp;
	private String[] _unlock;
	private Point _pos;
	private int _tree;
	/**
	 * _state is null until update first runs; ShopObject's constructor calls updateAllIcon, which
	 * sets it before any click can arrive.
	 */
	private String _state;
	public  String id;
	private String _bmpName;
	private ShopObject _scene;
	
	/**CONSTRUCTOR **/
	public IconShop(final ShopObject scene, final PowerShopData psData)  {
		//CACHING VARIABLES
		_scene  = scene;
		id = psData.id;
		_unlock = psData.unlock;
		_bmpName = psData.bmpName;
		_pos = psData.position;
		_tree = psData.treeId;
		//BITMAP LOADING AND ADD CHILDS
		_mysteryBmp =  new Bitmap("new.txt", "shop_icon_lock");
		_lockBmp =  new Bitmap("new.txt", _bmpName+"_lock");
		_normalBmp =  new  Bitmap("new.txt", _bmpName);
		addActor(_mysteryBmp);
		addActor(_lockBmp);
		addActor(_normalBmp);
		//HIDDING ALL
		_mysteryBmp.setVisible(false);
		_lockBmp.setVisible(false);
		_normalBmp.setVisible(false);
		//ADDING LISTENER
		this.addListener(new  ButtonInputListener() {
			@Override
			public void playSound() {
				SoundManager.playSound("btn");
			}
			
			@Override
			public void onClick() {
				_onValid();
			}
		});
		//POSITIONING A TREE
		if(_tree == 1)this.setPosition(ShopObject.TREE1_X+_pos.x*82f-82f/2f, _pos.y*160f+185f+51f);
		if(_tree == 2)this.setPosition(ShopObject.TREE2_X+_pos.x*82f-82f/2f, _pos.y*160f+185f+51f);
		if(_tree == 3)this.setPosition(ShopObject.TREE3_X+_pos.x*82f-82f/2f, _pos.y*160f+185f+51f);
	}
	
	/**MODEL**/
	private void _setMystery(){
		// Disabling touch means the details panel opens only for lock or unlock icons.
		this.setTouchable(Touchable.disabled);
		_state = "mystery";
		_mysteryBmp.setVisible(true);
		_lockBmp.setVisible(false);
		_normalBmp.setVisible(false);
	}
	
	private void _setLock(){
		this.setTouchable(Touchable.enabled);
		_state = "lock";
		_mysteryBmp.setVisible(false);
		_lockBmp.setVisible(true);
		_normalBmp.setVisible(false);
	}
	
	private void _setUnlock(){
		this.setTouchable(Touchable.enabled);
		_state = "unlock";
		_mysteryBmp.setVisible(false);
		_lockBmp.setVisible(false);
		_normalBmp.setVisible(true);
	}
	
	protected  void _onValid() {
		// Any state other than "unlock", which in practice is "lock", is reported as buyable.
		if(_state.equals("unlock")){
			_scene.valid(id, false);
		}else{
			_scene.valid(id, true);
		}
	}

	
	/**PUBLIC**/
	public void update(String[] idIcon){
		if(_checkIfUnlock(idIcon)){
			if(ModelUtils.ifPower(id)){
				_setUnlock();
			}else{
				_setLock();
			}
		}else{
			_setMystery();
		}
	}
	
	
	// An empty first entry means the power has no prerequisite
	private Boolean _checkIfUnlock(String[] idIcon){
		// Each prerequisite must appear in idIcon, and the first missing one returns false. For
		// example, _unlock {"a","b"} with idIcon {"a"} gives false. _unlock needs at least one
		// entry for this index to be valid.
		if(!"".equals(_unlock[0])){
			for(int i = 0; i<_unlock.length;i++){
				Boolean b = false;
					for(int k = 0; k<idIcon.length; k++){
					if(idIcon[k].equals(_unlock[i]))b = true;}
					if(b == false)return false;			
			}
			return true;
		}
		return true;
	}

	



}
