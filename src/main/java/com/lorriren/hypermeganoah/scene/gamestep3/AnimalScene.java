/*
 * Shows an animal's bitmap twice side by side, looked up by its id, and on speak opens a speech
 * bubble with the animal's description and answer above it.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.manager.AnimalInfoList;
import com.lorriren.hypermeganoah.app.manager.level.AnimalInfoData;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.common.BulleObject;
import com.lorriren.hypermeganoah.scene.GameStep3Scene;

public class AnimalScene extends Group {
	
	private Bitmap _bitmap;
	private Bitmap _bitmap2;
	private GameStep3Scene _scene;
	private AnimalInfoData _infos;
	private BulleObject _bulle;
	
	public AnimalScene(int idAnimal, GameStep3Scene scene) {
		_scene = scene;
		_infos = AnimalInfoList.getInstance().getAnimalInfo(idAnimal);
		_bitmap = new Bitmap("misc.txt", _infos.bmpName);
		_bitmap2 = new Bitmap("misc.txt", _infos.bmpName);
		addActor(_bitmap);
		addActor(_bitmap2);
		// The second copy starts where the first one ends.
		_bitmap2.setPosition(_bitmap.getWidth(), 0);
	}
	
	public void speak() {
		// Each call builds a new bubble; bubbles from earlier calls remain children of this group.
		_bulle = new BulleObject("BR", _infos.desc);
		_bulle.openAndWait(_infos.answer);
		addActor(_bulle);
		_bulle.setScene(_scene);
		// Sits 7 px above the bitmap and 15 px to the left.
		_bulle.setPosition(-15, _bitmap.getHeight() + 7);	
	}
}
