/*
 * Holds a drawn animal's actor, its container group and its placement data. On die, it swaps in a
 * white version and floats the container up 400 px while fading it over 2 seconds.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Dimension;

public class AnimalObject2 {

	private Actor bmp;
	public int id;
	public int rotation;
	public float xd;
	public float yd;
	public Group bmpCnt;
	public int nbCase;
	public int animalId;
	public Bitmap white;
	public Dimension dim;
	
	public AnimalObject2(Actor bBmp, float xDec, float yDec, int iId, int iAnimalId, Group bmpG, int iRotation, Dimension dDim, int iNbCase) {
		
		id = iId;
		xd = xDec;
		yd = yDec;
		bmpCnt = bmpG;
		bmp = bBmp;
		rotation = iRotation;
		nbCase = iNbCase;
		animalId = iAnimalId;
		dim = dDim;
	}
	
	public void setWhite(Bitmap bBmp) {
		white = bBmp;
	}
	
	/**
	 * Does nothing unless setWhite was called first.
	 */
	public void die() {
		if (white != null) {
			bmp.setVisible(false);
			white.setVisible(true);
			bmpCnt.addAction(Actions.fadeOut(2));
			bmpCnt.addAction(Actions.moveBy(0, 400, 2));	
		}
	}
}
