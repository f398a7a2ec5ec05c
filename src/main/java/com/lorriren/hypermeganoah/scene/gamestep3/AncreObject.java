/*
 * Draws a gauge made of a ruler and a cursor, each in a white and a red copy, centred horizontally
 * on the group's origin and drawn at double scale. setA moves the white ruler and the red cursor
 * to the boat angle. setCursorA moves the white cursor and makes the red cursor more opaque as the
 * two angles drift apart. show and hide each fade the whole group over 2 seconds, and each plays
 * at most once.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.utils.Bitmap;

public class AncreObject extends Group {

	private boolean _isHide = false;
	private boolean _isShow = false;
	private Bitmap _regleW;
	private Bitmap _regleR;
	private Bitmap _cursorW;
	private Bitmap _cursorR;
	private float _angleBoat;
	
	public AncreObject() {
		setVisible(false);
		_regleW = new Bitmap("new.txt", "regle_white");
		_regleR = new Bitmap("new.txt", "regle_red");
		// The red ruler starts fully transparent, and nothing in this class changes its alpha.
		_regleR.setColor(1, 1, 1, 0);
		// Placing each piece at minus half its width, with its origin at half its width, keeps it
		// centred on x=0 when scaled. The cursors hang below 0 because their origin is at their
		// top.
		_regleR.setPosition(-_regleR.getWidth()/2,0);
		_regleW.setPosition(-_regleW.getWidth()/2,0);
		_regleR.setOrigin(_regleR.getWidth()/2, 0);
		_regleW.setOrigin(_regleW.getWidth()/2, 0);
		_regleW.setScale(2);
		_regleR.setScale(2);
		
		_cursorW = new Bitmap("new.txt", "cursor_white");
		_cursorR = new Bitmap("new.txt", "cursor_red");
		_cursorR.setColor(1, 1, 1, 0);
		_cursorR.setPosition(-_cursorR.getWidth()/2,-_cursorR.getHeight());
		_cursorW.setPosition(-_cursorW.getWidth()/2,-_cursorW.getHeight());
		_cursorR.setOrigin(_cursorR.getWidth()/2, _cursorR.getHeight());
		_cursorW.setOrigin(_cursorW.getWidth()/2,_cursorW.getHeight());		
		_cursorW.setScale(2);
		_cursorR.setScale(2);
		
		addActor(_regleR);
		addActor(_regleW);
		addActor(_cursorW);
		addActor(_cursorR);
	}
	
	public void setA(float angle) {
		_angleBoat = angle;
		// 20 px per angle unit: angle 3 puts the ruler's centre at x=60.
		_regleW.setX(angle * 20 - _regleW.getWidth() / 2);
		_cursorR.setX(angle * 20 - _cursorR.getWidth() / 2);
	}
	
	public void setCursorA(float angle) {
		_cursorW.setX(angle * 20 - _cursorW.getWidth() / 2);
		// The alpha is the difference divided by 10, capped at 1: a difference of 5 gives 0.5, and
		// 10 or more gives a fully opaque red cursor.
		float alpha = Math.abs(angle - _angleBoat) / 10;
		if (alpha > 1) {
			alpha = 1;
		}
		_cursorR.setColor(1, 1, 1, alpha);
	}
	
	/**
	 * hide never resets _isShow, so a later show call does nothing.
	 */
	public void hide() {
		if (!_isHide) {
			_isHide = true;
			addAction(Actions.fadeOut(2f));
		}
	}
	
	public void show() {
		if (!_isShow) {
			_isShow = true;
			setVisible(true);
			// The group is made transparent before the fade so it does not flash at full opacity.
			setColor(1, 1, 1, 0);
			addAction(Actions.fadeIn(2f));
		}
	}
}
