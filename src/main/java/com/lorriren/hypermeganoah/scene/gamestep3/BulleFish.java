/*
 * Shows a fish of a given level inside a bubble, which the player must tap level times to burst. A
 * timer ticks about 30 times a second. If the bubble is still intact after 90 ticks (counted only
 * while not paused), the world is asked to show the fish. Either way _killMe shrinks the bubble,
 * then _endKill cancels the timer and tells the world to remove it by id.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.common.ButtonInputListener;

public class BulleFish extends Group {

	private Bitmap _bulle;
	private Bitmap _fish;
	private Bitmap _fleche;
	private int level;
	private int _compt;
	public int id;
	private boolean _isDead = false;
	private WaterWorld _world;
	private float xpos;
	private float angle;
	public float force;
	private ButtonInputListener _listen;
	private int _comptFrame = 0;
	private Timer.Task _timer;
	private Group _cntfleche;
	
	public BulleFish(int iid, WaterWorld world, int ilevel, float fxpos, float fangle, float fforce) {
		force = fforce;
		id = iid;
		_world = world;
		level = ilevel;
		xpos = fxpos;
		angle = fangle;
		// Taps needed equal the level for levels 1 to 3; any other level leaves the count at 0.
		if (level == 1) {
			_compt = 1;
		}
		if (level == 2) {
			_compt = 2;
		}
		if (level == 3) {
			_compt = 3;
		}
		_bulle = new Bitmap("new.txt", "rond_fish_03x");
		_fish = new Bitmap("new.txt", "fish_0"+level +"x");
		_fleche = new Bitmap("new.txt", "fleche_fish_03x");
		addActor(_bulle);
		addActor(_fish);
		_cntfleche = new Group();
		addActor(_cntfleche);
		_cntfleche.addActor(_fleche);
		_bulle.setPosition(-_bulle.getWidth() / 2, -_bulle.getHeight() / 2);
		_fish.setPosition(-_fish.getWidth() / 2, -_fish.getHeight() / 2);
		_fleche.setPosition(10 + _bulle.getWidth() / 2, -_fleche.getHeight() / 2);
		// The arrow points with rotation 90 - angle, so an angle of 90 gives no rotation.
		_cntfleche.setRotation(90 - angle);
		// The bubble's centre is half its height plus 120 px up, so its lower edge sits 120 px up.
		setPosition(xpos, _bulle.getHeight() / 2 + 120);
		_listen = new ButtonInputListener() {
			@Override
			public void playSound() {
				if (!_isDead) {
				}
			}
			
			@Override
			public void onClick() {
				if (!_isDead) {
					_onClickBulle();
				}
			}
		};
		
		addListener(_listen);
		
		//entree
		setScale(0);
		addAction(Actions.scaleTo(1, 1, 0.25f, Interpolation.sineOut));
		SoundManager.playSound("touch");
		
		_timer = new Timer.Task() {
			
			@Override
			public void run() {
				_enterFrame();
			}
		};
		
		// about 30 ticks per second
		Timer.schedule(_timer, 0, 1/30f);
	}
	
	private void _enterFrame() {
		if (!_isDead && !App.IS_PAUSE) {
			// 90 ticks at 1/30 s each is about 3 seconds of unpaused time.
			_comptFrame++;
			// the fish gets out if the bubble is not burst in time
			if (_comptFrame >= 90) {
				_world.showFish(id, level, xpos, angle, force);
				_killMe();	
			}	
		}
	}
	
	private void _onClickBulle() {
		if (!_isDead) {
			_compt--;
			SoundManager.playSound("btn");
			if (_compt == 0) {
				_killMe();
			} else {
				//animation de creve dans leau
				clearActions();
				// Stops any running entrance or squish animation and resets the scale before the
				// new pulse.
				setScale(1);
				addAction(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0.1f, Interpolation.sineIn), Actions.scaleTo(1, 1, 0.1f, Interpolation.sineOut)));
			}
		}
	}
	
	private void _killMe() {
		if (!_isDead) {
			// Set first, so clicks and ticks during the shrink are ignored and the kill runs only
			// once.
			_isDead = true;
			clearActions();
			setScale(1);
			addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.25f, Interpolation.sineIn), Actions.run(new Runnable() {
				
				@Override
				public void run() {
					_endKill();
				}
			})));	
		}
	}
	
	protected void _endKill() {
		// This is the only place in the class that stops the timer.
		if (_timer != null) {
			_timer.cancel();
		}
		
		_world.killBulleFish(id);
	}
}
