/*
 * The boat backdrop for the placing step. It loads a boat layout from BoatManager and picks its
 * pictures by the power levels owned. It turns the layout into a CaseSystem grid, with columns
 * counted from minEmpty, and into pixel values at 60 px per cell with rows raised by 185. dispose
 * frees both textures.
 */
package com.lorriren.hypermeganoah.scene.gamestep2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorriren.hypermeganoah.app.manager.BoatManager;
import com.lorriren.hypermeganoah.app.manager.boat.BoatData;
import com.lorriren.hypermeganoah.app.utils.Point;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class BoatObject extends Group {

	public int id;

	private BoatData _schema;
	private Point _posHeros;
	private Image _boatObject;
	private Image _caseObject;
	private Texture _boatTexture, _caseTexture;

	public BoatObject(int idBoat) {
		id = idBoat;

		_schema = BoatManager.getInstance().getBoat(id);
		float ymax = 0;
		// The hero stands at the highest full cell in column maxEmpty; ymax stays 0 if that column
		// has none.
		for (int i = 0; i < _schema.fullCases.length; i++)
			if (_schema.maxEmpty == _schema.fullCases[i].x & _schema.fullCases[i].y>ymax)
				ymax = _schema.fullCases[i].y;
		_posHeros = new Point(_schema.maxEmpty, ymax);

		// Level 3 wins over level 2; with neither power the plain level 1 picture is used.
		int lvlBloc = 1;
		if (ModelUtils.ifPowerBlocShipLevel3Available())
			lvlBloc = 3;
		else if (ModelUtils.ifPowerBlocShipLevel2Available())
			lvlBloc = 2;

		// Prefixes a zero, e.g. id 3 with level 2 loads img/boat/boat_03_2x.png.
		String ssId = "0" + id;
		_boatTexture = new Texture(Gdx.files.internal("img/boat/boat_"
				+ ssId + "_" + lvlBloc + "x.png"));

		_boatTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		_boatObject = new Image(_boatTexture);
		_boatObject.setSize(2048, 1024);
		addActor(_boatObject);

		String installPath = "img/boat/boat_" + ssId + "_install.png";
		if (ModelUtils.ifPowerGlueMatAvailable())
			installPath = "img/boat/boat_" + ssId + "_install_glue.png";

		_caseTexture = new Texture(Gdx.files.internal(installPath));
		_caseTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		_caseObject = new Image(_caseTexture);
		_caseObject.setSize(2048, 1024);
		addActor(_caseObject);
	}

	public CaseSystem genCaseSystem() {
		// The grid is maxEmpty - minEmpty columns wide, and each x is shifted by minEmpty so
		// column 0 is the first empty column. Mat cells are activated as well as marked.
		CaseSystem cs = new CaseSystem(_schema.maxEmpty - _schema.minEmpty);
		int i;
		for (i = 0; i < _schema.fullCases.length; i++)
			cs.fill((int) (_schema.fullCases[i].x - _schema.minEmpty),
					(int) _schema.fullCases[i].y);
		for (i = 0; i < _schema.emptyCases.length; i++)
			cs.active((int) (_schema.emptyCases[i].x - _schema.minEmpty),
					(int) _schema.emptyCases[i].y);
		for (i = 0; i < _schema.matCases.length; i++) {
			cs.active((int) (_schema.matCases[i].x - _schema.minEmpty),
					(int) _schema.matCases[i].y);
			cs.setMat((int) (_schema.matCases[i].x - _schema.minEmpty),
					(int) _schema.matCases[i].y);
		}

		return cs;
	}

	public float getCenterX() {
		return _schema.getCenterX();
	}

	public int getMaxPosition() {
		// The same width as the grid from genCaseSystem, used as the column limit for pieces.
		return _schema.maxEmpty - _schema.minEmpty;
	}

	public float getEmptyXmin() {
		return _schema.minEmpty * 60f;
	}

	public float getEmptyXmax() {
		return _schema.maxEmpty * 60f;
	}

	public float getY1() {
		// Same row-to-pixel rule as a dropped piece, e.g. fullY1 2 gives 305.
		return _schema.fullY1 * 60f + 185;
	}

	public float getY2() {
		return _schema.fullY2 * 60f + 185;
	}

	public void cleanBoat() {
		_caseObject.addAction(Actions.fadeOut(0.5f));
	}

	public Point getPosHeros() {
		return _posHeros;
	}

	/**
	 * Frees both pictures once the boat is shown no more.
	 */
	public void dispose() {
		// Both Image actors still point at these textures, so they must not be drawn after this.
		_boatTexture.dispose();
		_caseTexture.dispose();
	}
}
