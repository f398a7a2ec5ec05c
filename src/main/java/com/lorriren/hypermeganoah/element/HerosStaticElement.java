/*
 * Still copy of the hero figure, with its hair frame fixed when built. Feet, body with hand and
 * head, and stick are stacked in _all. The only animation spins _all two full turns over 1 and
 * plays the jump sound.
 */
package com.lorriren.hypermeganoah.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;

public class HerosStaticElement extends Group {
	private Bitmap _lFoot;
	private Bitmap _rFoot;
	private Bitmap _stick;
	private Group _body;
	private Bitmap _head;
	private int _currentHair;
	private Group _all;

	public HerosStaticElement(int hairColor) {
		_currentHair = hairColor;
		_all = new Group();
		addActor(_all);
		// Rotation pivot for rotateMe and rotateMeBack.
		_all.setOrigin(24, 35);

		_createFeet();
		_createBody();
		_createHead();
		_createStick();
	}

	private void _createFeet() {
		_lFoot = new Bitmap("misc.txt", "noah_foot");
		_rFoot = new Bitmap("misc.txt", "noah_foot");

		_all.addActor(_lFoot);
		_all.addActor(_rFoot);
		_lFoot.setPosition(5, 0);
		_rFoot.setPosition(25, 0);
	}

	private void _createBody() {
		_body = new Group();
		_all.addActor(_body);

		Bitmap body = new Bitmap("misc.txt", "noah_body");
		Bitmap rightHand = new Bitmap("misc.txt", "noah_right_hand");

		// The hand goes in first, so the body is drawn over it.
		_body.addActor(rightHand);
		_body.addActor(body);

		rightHand.setPosition(44, 10);
		_body.setPosition(0, 10);
	}

	private void _createHead() {
		// The frame name is built from the hair index, so 2 selects noah_head_2_x; the index is
		// not range-checked here.
		_head = new Bitmap("misc.txt", "noah_head_" + _currentHair + "_x");
		_body.addActor(_head);
		_head.setPosition(-7, 48);
	}

	private void _createStick() {
		_stick = new Bitmap("misc.txt", "noah_stick");
		_all.addActor(_stick);
		_stick.setPosition(-6, 0);
		_stick.setOrigin(1, 33);
	}

	public void rotateMe() {
		// rotateBy adds to the current angle, so rotateMeBack undoes rotateMe, and overlapping
		// calls add up.
		_all.addAction(Actions.rotateBy(720, 1));
		SoundManager.playSound("jump");
	}

	public void rotateMeBack() {
		_all.addAction(Actions.rotateBy(-720, 1));
		SoundManager.playSound("jump");
	}

}
