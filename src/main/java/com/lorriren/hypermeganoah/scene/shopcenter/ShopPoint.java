package com.lorriren.hypermeganoah.scene.shopcenter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;

/**
 * Points total with a drop shadow. Each shadow copy sits 3 right and 3 down and is added first, so
 * it draws behind.
 */
public class ShopPoint extends Group {
	private Text _priceTf;
	private Text _pricePtsTf;
	private Text _priceShTf;
	private Text _priceShPtsTf;
	
	public ShopPoint() {
		_priceTf = new Text("0","ss_light",150,new Color(Color.WHITE));
		_priceShTf = new Text("0","ss_light",150);
		_pricePtsTf = new Text(App.XM.get("text."+ModelUtils.getLang()+".shopcenter.points"),"ss_bold",50,new Color(Color.WHITE));
		_priceShPtsTf = new Text(App.XM.get("text."+ModelUtils.getLang()+".shopcenter.points"),"ss_bold",50);
		addActor(_priceShTf);
		addActor(_priceTf);		
		addActor(_priceShPtsTf);
		addActor(_pricePtsTf);
		_priceShTf.setX(3f);
		_priceTf.setY(-20f);
		_pricePtsTf.setY(8f);
		_priceShTf.setY(_priceTf.getY()-3f);
		_priceShPtsTf.setY(_pricePtsTf.getY()-3f);
	}
	
	public void update(int pts){
		_priceTf.changeTxt(""+pts);
		_priceShTf.changeTxt(""+pts);
		// The label follows the number's new width, and its shadow keeps the 3 offset.
		_pricePtsTf.setX(_priceTf.getWidth());
		_priceShPtsTf.setX(_pricePtsTf.getX()+3f);
	}

}
