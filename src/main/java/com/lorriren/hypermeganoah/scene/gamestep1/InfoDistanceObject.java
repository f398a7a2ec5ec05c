/*
 * Shows the run's distance in the top-right corner as a meter icon and two texts, a current value
 * and a "/max m" label. Each text is drawn twice: a white copy over a dark grey copy set 4 right
 * and 4 down. The caller feeds a pixel distance to update, which converts it to meters and
 * re-aligns the current value so it stays flush against the label.
 */
package com.lorriren.hypermeganoah.scene.gamestep1;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Text;

public class InfoDistanceObject extends Group {

	/**
	 * Each white text has a grey twin (suffix S) that always follows it at +4 x, -4 y.
	 */
	private Text _distanceTf, _maxDistanceTf, _distanceTfS, _maxDistanceTfS;
	private Bitmap _icon;
	private int _distance = 0;
	
	public InfoDistanceObject(int distanceMax) {		
		_distanceTf = new Text("0", "ss_bold", 60, new Color(1,1,1,1));
		_distanceTfS = new Text("0", "ss_bold", 60, new Color(.25f,.25f,.25f,1));
		
		_maxDistanceTf = new Text("/"+distanceMax+"m", "ss_regular", 60, new Color(1,1,1,1));
		_maxDistanceTfS = new Text("/"+distanceMax+"m", "ss_regular", 60, new Color(.25f,.25f,.25f,1));
		
		_icon = new Bitmap("misc.txt", "icon_meter");
		_icon.setPosition(1790, 30);
				
		// The label's right edge sits at x=1760, and the current value's right edge touches the
		// label's left edge.
		_maxDistanceTf.setPosition(1760 - _maxDistanceTf.getWidth(),45);
		_maxDistanceTfS.setPosition(_maxDistanceTf.getX()+4,_maxDistanceTf.getY()-4);
		_distanceTf.setPosition(_maxDistanceTf.getX() - _distanceTf.getWidth(),45);
		_distanceTfS.setPosition(_distanceTf.getX()+4,_distanceTf.getY()-4);
		
		addActor(_icon);
		// Grey copies are added before their white twins so they draw underneath.
		addActor(_distanceTfS);
		addActor(_distanceTf);
		addActor(_maxDistanceTfS);
		addActor(_maxDistanceTf);
	}
	
	public void update(float pixelDistance) {
		// 100 pixels count as one meter and are floored, e.g. 2550.7 px becomes 25.
		_distance = (int) Math.floor(pixelDistance / 100f);
		_distanceTf.changeTxt(_distance+"");
		_distanceTfS.changeTxt(_distance+"");
		
		// The width changes with the digit count, so the value is moved left to keep its right
		// edge on the label.
		_distanceTf.setPosition(_maxDistanceTf.getX() - _distanceTf.getWidth(),45);
		_distanceTfS.setPosition(_distanceTf.getX()+4,_distanceTf.getY()-4f);
	}
}
