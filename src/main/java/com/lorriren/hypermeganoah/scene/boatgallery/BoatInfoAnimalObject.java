/*
 * Shows how many empty spaces the current boat has, as an info icon followed by "x<count>" and the
 * localized "space" word. Each text has a dark gray copy offset 4 px right and 4 px down. The copy
 * is added before the white text, so it is drawn underneath as a shadow.
 */
package com.lorriren.hypermeganoah.scene.boatgallery;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.BoatManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class BoatInfoAnimalObject extends Group {
	private int _maxCase;
	
	private Text _caseTf;
	private Text _caseTfS;
	private Text _maxCaseTf;
	private Text _maxCaseTfS;
	
	
	private Bitmap	_icon;
	
	public BoatInfoAnimalObject() {
		// The count is read once at construction and is not refreshed later.
		this._maxCase = BoatManager.getInstance().getBoat(ModelUtils.getCurrentBoat()).totalEmptyCases;
		
		_caseTf = new Text("x" + this._maxCase, "ss_regular", 60, new Color(1, 1, 1, 1));
		_caseTfS = new Text("x" + this._maxCase, "ss_regular", 60, new Color(0.25f, 0.25f, 0.25f, 1));
		_maxCaseTf = new Text(" " + App.XM.get("text." + ModelUtils.getLang() + ".gamestep1.space"), "ss_regular", 36, new Color(1, 1, 1, 1));
		_maxCaseTfS = new Text(" " + App.XM.get("text." + ModelUtils.getLang() + ".gamestep1.space"), "ss_regular", 36, new Color(0.25f, 0.25f, 0.25f, 1));
		_icon = new Bitmap("misc.txt", "bulle_info_animals");
		
		_icon.setPosition(30, 30);
		
		_caseTf.setPosition(_icon.getX() + _icon.getWidth() + 10, 37);
		_caseTfS.setPosition(_caseTf.getX() + 4, _caseTf.getY() - 4);
		
		// The unit label is placed after the count's measured width, so a longer count pushes it
		// right.
		_maxCaseTf.setPosition(_caseTf.getX() + _caseTf.getWidth() + 5, 43);
		_maxCaseTfS.setPosition(_maxCaseTf.getX() + 4, _maxCaseTf.getY() - 4);
		
		this.addActor(_icon);
		this.addActor(_maxCaseTfS);
		this.addActor(_maxCaseTf);
		this.addActor(_caseTfS);
		this.addActor(_caseTf);
	}
}
