/*
 * Shows the boat's filled case count against its capacity, each text drawn twice with a dark copy
 * offset 4 px right and down as a shadow. GameWorld calls addCase for every saved animal, which
 * updates the count, re-lays out the capacity label and pops a "+n" bubble, and it later reads
 * isFull, getNbCase and getIds to end the run.
 */
package com.lorriren.hypermeganoah.scene.gamestep1;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.BoatManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.common.BulleObject;
import com.lorriren.hypermeganoah.model.ModelUtils;

import java.util.ArrayList;

public class InfoAnimalObject extends Group {

	private ArrayList<Integer> _aId = new ArrayList<Integer>();

	private Bitmap _icon;
	private Text _caseTf;
	private Text _fullTf;
	private Text _maxCaseTf;
	private Text _caseTfS;
	private Text _fullTfS;
	private Text _maxCaseTfS;
	private int _cases;

	/**
	 * Capacity is read from the current boat when the object is built.
	 */
	private int _maxCase = BoatManager.getInstance().getBoat(ModelUtils.getCurrentBoat()).totalEmptyCases;

	private BulleObject _bulle;

	public InfoAnimalObject(int currentCase) {
		// Starts from the cases already filled when the run began.
		_cases = currentCase;

		_caseTf = new Text("x" + currentCase, "ss_light", 100, new Color(1, 1, 1, 1));
		_caseTfS = new Text("x" + currentCase, "ss_light", 100, new Color(0.25f, 0.25f, 0.25f, 1));
		_fullTf = new Text(App.XM.get("text." + ModelUtils.getLang() + ".gamestep1.full"), "ss_regular", 50, new Color(1, 1, 1, 1));
		_fullTfS = new Text(App.XM.get("text." + ModelUtils.getLang() + ".gamestep1.full"), "ss_regular", 50, new Color(0.25f, 0.25f, 0.25f, 1));
		_maxCaseTf = new Text("/ " + _maxCase + " " + App.XM.get("text." + ModelUtils.getLang() + ".gamestep1.space"), "ss_regular", 36, new Color(1, 1, 1, 1));
		_maxCaseTfS = new Text("/ " + _maxCase + " " + App.XM.get("text." + ModelUtils.getLang() + ".gamestep1.space"), "ss_regular", 36, new Color(0.25f, 0.25f, 0.25f, 1));
		_icon = new Bitmap("misc.txt", "bulle_info_animals");
		_icon.setPosition(30, 30);
		_fullTf.setPosition(_icon.getX() + _icon.getWidth() + 10, 48);
		_fullTfS.setPosition(_fullTf.getX() + 4, _fullTf.getY() - 4);
		_caseTf.setPosition(_icon.getX() + _icon.getWidth() + 10, 20);
		_caseTfS.setPosition(_caseTf.getX() + 4, _caseTf.getY() - 4);
		_maxCaseTf.setPosition(_caseTf.getX() + _caseTf.getWidth() + 10, 37);
		_maxCaseTfS.setPosition(_maxCaseTf.getX() + 4, _maxCaseTf.getY() - 4);

		addActor(_icon);
		// Each shadow is added before its text so it draws underneath.
		addActor(_caseTfS);
		addActor(_caseTf);
		addActor(_maxCaseTfS);
		addActor(_maxCaseTf);

		_bulle = new BulleObject("BL", "+1", true, 36);
		addActor(_bulle);
		_bulle.setPosition(_icon.getX() + _icon.getWidth() - 20, 118);
	}

	public void addCase(int id, int nbcase) {
		_aId.add(id);
		_cases += nbcase;
		_caseTf.changeTxt("x" + _cases);
		_caseTfS.changeTxt("x" + _cases);
		// The count text changes width, so the capacity label is moved to stay 10 px after it.
		_maxCaseTf.setPosition(_caseTf.getX() + _caseTf.getWidth() + 10, 37);
		_maxCaseTfS.setPosition(_maxCaseTf.getX() + 4, _maxCaseTf.getY() - 4);

		_bulle.changeTxt("+" + nbcase);
		_bulle.openRotateAndHide();

	}

	public boolean isFull() {
		// With the trash power available the boat never counts as full; otherwise full means the
		// count reached or passed capacity.
		if (!ModelUtils.ifPowerTrashAvailable() && _cases >= _maxCase) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the live list of saved animal ids, in save order.
	 */
	public ArrayList<Integer> getIds() {
		return _aId;
	}

	public int getNbCase() {
		return _cases;
	}
}
