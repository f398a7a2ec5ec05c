/*
 * Displays one fish bitmap chosen by level. Its origin is centred, so rotation turns the bitmap
 * about its middle.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Point;

public class FishObject extends Group {
	
	public int id;
	
	private Bitmap _fish;
	
	public FishObject (int iId, int level) {
		id = iId;
		_fish = new Bitmap("new.txt","fish_0"+level+"x");
		addActor(_fish);
		_fish.setOrigin(_fish.getWidth()/2,_fish.getHeight()/2);
	}
	
	public void update(Point p, float r) {
		// Offsets by half the size so the bitmap's centre lands on p.
		_fish.setPosition(p.x-(_fish.getWidth()/2),p.y-(_fish.getHeight()/2));
		_fish.setRotation(r);
	}
	
	public void die() {
		// Fades only the bitmap, over 0.33 s. The actor stays in the group.
		_fish.addAction(Actions.fadeOut(0.33f));
	}
	

	
	

}
