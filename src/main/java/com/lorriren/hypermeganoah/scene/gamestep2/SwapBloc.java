/*
 * A swap slot panel: a background bitmap with a localized label at (30,205), plus at most one
 * animal bitmap that changeAnimal replaces. The slot remembers the id of the animal it holds, and
 * getW/getH report the panel size for layout.
 */
package com.lorriren.hypermeganoah.scene.gamestep2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.AnimalInfoList;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class SwapBloc extends Group {
	
	
	
	
	
	
	private Bitmap _bmp;
	/**
	 * Stays -1 until changeAnimal is first called; TetrisWorld reads -1 as an empty slot.
	 */
	private int _currentAnimal = -1;
	private Text _tf;
	private Bitmap _animal;
	
	
	
	
	
	
	public SwapBloc() {
		_bmp = new Bitmap("misc.txt","step2_swap_block");
		_tf = new Text(App.XM.get("text."+ModelUtils.getLang()+".gamestep2.swap"),"ss_regular",36,new Color(9f/255f,27f/255f,31f/255f,1));
		addActor(_bmp);
		addActor(_tf);
		_tf.setPosition(30,205);
	}

	
	
	
	
	
	
	public int getCurrentAnimal() {
		return _currentAnimal;
	}
	
	
	
	
	
	
	public void changeAnimal(int id) {
		// The previous animal is stopped and detached before the new one is added, so only one
		// animal shows.
		if( _animal != null) {
			_animal.clearActions();
			_animal.clear();
			_animal.remove();
		}
		
		_currentAnimal = id;
		_animal = new Bitmap("misc.txt",AnimalInfoList.getInstance().getAnimalInfo(id).bmpName);
		
		addActor(_animal);
		
		// The origin is centered so the bounce from half size to full size grows from the middle.
		_animal.setOrigin(_animal.getWidth()/2f, _animal.getHeight()/2f);
		_animal.setScale(0.5f);
		_animal.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.bounceOut));
		
		_animal.setPosition(40,25);
	}
	
	
	
	
	
	
	/**
	 * Size comes from the background bitmap alone, not from the label or the animal.
	 */
	public float getW() {
		return _bmp.getWidth();
	}
	public float getH() {
		return _bmp.getHeight();
	}
	
	
	
	
	
	
	
	
	
}
