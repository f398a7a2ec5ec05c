/*
 * Displays the total points as a large number followed by a "points" label. Each is drawn twice,
 * with a second copy added first, behind it, and offset 3 units right and down from the white
 * copy. update rewrites both numbers and moves both labels to follow the number's new width.
 */
package com.lorriren.hypermeganoah.scene.shopcenter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class ShopPoint extends Group {
	private Text _totalTf;
	private Text _totalPtsTf;
	private Text _totalShTf;
	private Text _totalShPtsTf;
	
	public ShopPoint() {
		_totalTf = new Text("0","ss_light",150,new Color(Color.WHITE));
		_totalShTf = new Text("0","ss_light",150);
		_totalPtsTf = new Text(App.XM.get("text."+ModelUtils.getLang()+".shopcenter.points"),"ss_bold",50,new Color(Color.WHITE));
		_totalShPtsTf = new Text(App.XM.get("text."+ModelUtils.getLang()+".shopcenter.points"),"ss_bold",50);
		addActor(_totalShTf);
		addActor(_totalTf);		
		addActor(_totalShPtsTf);
		addActor(_totalPtsTf);
		_totalShTf.setX(3f);
		_totalTf.setY(-20f);
		_totalPtsTf.setY(8f);
		_totalShTf.setY(_totalTf.getY()-3f);
		_totalShPtsTf.setY(_totalPtsTf.getY()-3f);
	}
	
	public void update(int pts){
		_totalTf.changeTxt(""+pts);
		_totalShTf.changeTxt(""+pts);
		// The label follows the number directly; for example, a number 120 wide puts the label at
		// x=120 and its copy at 123.
		_totalPtsTf.setX(_totalTf.getWidth());
		_totalShPtsTf.setX(_totalPtsTf.getX()+3f);
	}

}
