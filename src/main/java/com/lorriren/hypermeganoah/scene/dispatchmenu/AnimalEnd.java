/*
 * Shows one saved couple at the end of the game: two copies of the animal's bitmap side by side,
 * fading in over one second, under a speech bubble with its bonus or malus text. speak opens the
 * bubble. When the bubble ends, it calls onEndAnimal, an empty hook the owner overrides. silent
 * then closes the bubble and floats the points gained or lost upward.
 */
package com.lorriren.hypermeganoah.scene.dispatchmenu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.manager.AnimalInfoList;
import com.lorriren.hypermeganoah.app.manager.level.AnimalInfoData;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.common.BulleObject;

public class AnimalEnd extends Group {
	private AnimalInfoData _infos; 
	private Bitmap _bitmap, _bitmap2;
	private Boolean _isBonus;
	private BulleObject _bulle;
	
	public AnimalEnd(int idAnimal, Boolean isBonus) {		
		_infos = AnimalInfoList.getInstance().getAnimalInfo(idAnimal);
		
		_bitmap = new Bitmap("misc.txt", _infos.bmpName);
		
		_bitmap2 = new Bitmap("misc.txt", _infos.bmpName);
		
		this.addActor(_bitmap);
		this.addActor(_bitmap2);
		
		_bitmap.setColor(1,1,1,0);
		_bitmap2.setColor(1,1,1,0);
		_bitmap.addAction(Actions.fadeIn(1));
		_bitmap2.addAction(Actions.fadeIn(1));
		
		_bitmap2.setPosition(_bitmap.getWidth(), 0);
		
		String t = _infos.bonus;
		
		// isBonus is unboxed here, so it must not be null.
		_isBonus = isBonus;
		if (!isBonus)
			t = _infos.malus;
		
		_bulle = new BulleObject("BR", t) {		
			@Override
			public void onEndBulle() {
				AnimalEnd.this.onEndAnimal();
			}
		};
		this.addActor(_bulle);
		_bulle.setPosition(-15, _bitmap.getHeight()+7);
	}
	
	public void speak() {
		this._bulle.openAndListener();
	}
	
	public void onEndAnimal(){}

	public void silent() {
		if (_bulle != null)
			_bulle.clear();
		
		String score = "+" + _infos.point;
		if (!_isBonus) {
			// A malus always shows -5, the same fixed penalty the end score uses, whatever the
			// animal's point value.
			score = "-5";
		}
		
		Text t = new Text(score + "pts", "ss_bold", 36);
		
		this.addActor(t);
		
		t.setPosition(_bitmap.getWidth()/2, _bitmap.getHeight());
		
		// Both actions run at once: the label rises 100 px while fading out over one second.
		t.addAction(Actions.moveBy(0, 100, 1));
		t.addAction(Actions.fadeOut(1));
	}
}
