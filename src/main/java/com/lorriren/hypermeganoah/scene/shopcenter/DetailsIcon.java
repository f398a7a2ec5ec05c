/*
 * Shows the details panel for one selected power: its large bitmap, its price and a buy button,
 * while App.GOD speaks the power's description. ShopObject calls update when an icon is clicked.
 * The buy button then takes the price from the player's points, saves the power, hides the panel
 * and asks ShopObject to refresh every icon. update must run before the button can be used,
 * because _buy relies on the _currentId and _currentPrice that update sets.
 */
package com.lorriren.hypermeganoah.scene.shopcenter;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.ShopManager;
import com.lorriren.hypermeganoah.app.manager.shop.PowerShopData;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.common.WhiteButton;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class DetailsIcon extends Group{
	private String _currentId;
	private int _currentPrice;
	private WhiteButton _btnBuy;
	private Text _priceTf;
	private Text _pricePtsTf;
	private Group _cnt;
	private Bitmap _bmp;
	private ShopObject _scene;
	
	public DetailsIcon(ShopObject scene){		
		_scene = scene;
		_cnt = new Group();
		this.addActor(_cnt);
		// The panel starts hidden, so the buy button can't be clicked until update has chosen a
		// power.
		_cnt.setVisible(false);
		//Initializing BUTTON Element
		_btnBuy = new WhiteButton(WhiteButton.DIM_312x63, App.XM.get("text."+ModelUtils.getLang()+".shopcenter.buy"), "ss_regular",true){
			@Override
			public void onClickMe() {
				_buy();
			}	
		};
		//Initializing TEXT Element
		_priceTf = new Text("0","ss_bold",50);
		_pricePtsTf = new Text(App.XM.get("text."+ModelUtils.getLang()+".shopcenter.points"),"ss_regular",50);
		//ADDING CHILDS
		_cnt.addActor(_btnBuy);
		_cnt.addActor(_priceTf);
		_cnt.addActor(_pricePtsTf);
		//POSITIONING ELEMENT
		_btnBuy.setPosition(-156f, -200f);
		// The price labels sit 67 units above the button's y of -200, just clear of its 63-unit
		// height.
		_priceTf.setY(-200f+67f);
		_pricePtsTf.setY(-200f+67f);
	}
	
	
	/**PRIVATE**/
	private void _buy(){
		ModelUtils.removePoints(_currentPrice);
		ModelUtils.savePower(_currentId);
		empty();
		_scene.buy();
	}
	
	
	/**PUBLIC**/
	public void empty(){
		_cnt.setVisible(false);
		App.GOD.silent();
	}
	
	public void update(String idPower, Boolean isBuyable){
		PowerShopData info = ShopManager.getInstance().getPowerById(idPower); 
		App.GOD.sayAndStop(info.desc);
		_priceTf.setVisible(isBuyable);
		_pricePtsTf.setVisible(isBuyable);
		_cnt.setVisible(true);	
		_currentId = idPower;
		// The previous power's bitmap is cleared and removed, so only one preview stays in the
		// container.
		if(_bmp!=null){
			_bmp.clear();
			_bmp.remove();
		}
		_bmp  = new Bitmap("new.txt", info.bmpName+"_over");
		_cnt.addActor(_bmp);
		_bmp.setPosition(-_bmp.getWidth()/2f,-(_bmp.getHeight()/2f));
		_currentPrice = info.price;
		// The button is enabled only when the power is affordable and buyable; for example, a
		// price of 300 with 250 points stays blocked.
		if(_currentPrice<=ModelUtils.getTotalPoints() && isBuyable){
			_btnBuy.unblock();
		}else{
			_btnBuy.block();
		}
		_priceTf.changeTxt(""+_currentPrice);
		// The number and the "points" label are centred together around x=0: the number starts at
		// minus half of both widths, and the label follows right after it.
		_priceTf.setX(-(_priceTf.getWidth()/2f)-_pricePtsTf.getWidth()/2f);	
		_pricePtsTf.setX(_priceTf.getX()+_priceTf.getWidth());
		
	}
	
}
