/*
 * Draws a scrolling ground band that switches between four lands, each with its own music track.
 * The plain, desert and forest bands sit inside one shared group that moveTo shifts sideways,
 * while the ice band is attached directly and never scrolls. directChangeLand swaps bands at once;
 * changeLand fades the new band in over 0.3 s and only then fades out and hides the rest. Both
 * first cancel queued fades through _stopFades, so a late hide callback from an earlier change
 * cannot hide the band now current.
 */
package com.lorriren.hypermeganoah.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.DebugMe;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;

public class LandElement extends Group {

	/**
	 * Id of the band last selected: 0 plain, 1 desert, 2 forest, 3 ice. It starts at 0 to match
	 * the plain band shown and the plain music started in the constructor.
	 */
	private int _currentLand = 0;

	private Group 	_moveable = new Group();

	private Group 	_plain;
	private Group 	_ice;
	private Group 	_desert;
	private Group 	_forest;

	public LandElement() {

		addActor(_moveable);
		setOrigin(0, 185);

		_plain 		= new Group();
		_ice 		= new Group();
		_desert 	= new Group();
		_forest  	= new Group();

		_moveable.addActor(_plain);
		// Ice is added to this group, not to _moveable, so scrolling never moves it.
		addActor(_ice);
		_moveable.addActor(_desert);
		_moveable.addActor(_forest);

		_plain.setVisible(true);
		_desert.setVisible(false);
		_forest.setVisible(false);
		_ice.setVisible(false);

		// desert
		Bitmap desert1 = new Bitmap("band.txt","land_desert",false);
		Bitmap desert2 = new Bitmap("band.txt","land_desert_next",false);
		Bitmap desert3 = new Bitmap("band.txt","land_desert",false);

		// Each scrolling band is three images placed 1920 apart, the third repeating the first
		// image, so offset 3840 looks like offset 0 and moveTo can wrap without a seam; they are
		// added last to first, so the first image draws on top.
		desert2.setPosition(1920,0);
		desert3.setPosition(3840,0);

		_desert.addActor(desert3);
		_desert.addActor(desert2);
		_desert.addActor(desert1);

		// plain
		Bitmap plain1 = new Bitmap("band.txt","land_plain",false);
		Bitmap plain2 = new Bitmap("band.txt","land_plain_next",false);
		Bitmap plain3 = new Bitmap("band.txt","land_plain",false);

		plain2.setPosition(1920,0);
		plain3.setPosition(3840,0);

		_plain.addActor(plain3);
		_plain.addActor(plain2);
		_plain.addActor(plain1);

		// forest
		Bitmap forest1 = new Bitmap("band.txt","land_forest",false);
		Bitmap forest2 = new Bitmap("band.txt","land_forest",false);
		Bitmap forest3 = new Bitmap("band.txt","land_forest",false);

		forest2.setPosition(1920,0);
		forest3.setPosition(3840,0);

		_forest.addActor(forest3);
		_forest.addActor(forest2);
		_forest.addActor(forest1);

		// ice
		Bitmap ice0 = new Bitmap("misc.txt","land_island",false);
		ice0.setScaleX(252);
		ice0.setPosition(-300,0);
		_ice.addActor(ice0);

		SoundManager.changeMusic("plain");
	}

	public void moveTo(float x) {

		// wrap the scroll position into one 3840px ground period
		float pos = x;
		if ( pos < 0 ) {
			// Negative input folds into (0, 3840]: for x = -1000 this gives 2840, and for x =
			// -3840 it gives 3840, which shows the same picture as 0.
			pos = -pos % 3840;
			pos = 3840 - pos;
		}
		else {
			pos = pos % 3840;
		}

		// Flooring keeps the group on whole pixels; x = 5000 wraps to 1160 and puts _moveable at
		// -1160.
		_moveable.setPosition((int)Math.floor(-pos), 0);
	}
	
	public void directChangeLand(int id) {		
		_stopFades();
		// An id outside 0 to 3 hides every band, is still stored, and leaves the music unchanged.
		_plain.setVisible(id == 0);
		_desert.setVisible(id == 1);
		_forest.setVisible(id == 2);
		_ice.setVisible(id == 3);
		
		// Alpha is reset because an interrupted fade may have left the band partly transparent.
		if ( id == 0 ) _plain.setColor(1,1,1,1);
		if ( id == 1 ) _desert.setColor(1,1,1,1);
		if ( id == 2 ) _forest.setColor(1,1,1,1);		
		if ( id == 3 ) _ice.setColor(1,1,1,1);
		
		_currentLand = id;
		DebugMe.e("changedirectland"+_currentLand);
		if ( id == 0 ) SoundManager.changeMusic("plain");
		if ( id == 1 ) SoundManager.changeMusic("desert");
		if ( id == 2 ) SoundManager.changeMusic("forest");
		if ( id == 3 ) SoundManager.changeMusic("island");
	}

	public void changeLand(int id) {

		DebugMe.e("trychangeland"+id);
		// Requesting the current land does nothing, so repeated calls do not restart the fade or
		// the music.
		if ( _currentLand != id ) {


			_currentLand = id;
			DebugMe.e("changeland"+_currentLand);
			_stopFades();
			if ( id == 0 ) {
				SoundManager.changeMusic("plain");
				// The band starts transparent but visible and fades in over 0.3 s; only then are
				// the others faded out, so no frame is left without ground.
				_plain.setColor(1,1,1,0);
				_plain.setVisible(true);
				_plain.addAction(Actions.sequence(Actions.fadeIn(0.3f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							_hideLandExcept(0);
						}
					})
				));

			}
			else if ( id == 1 ) {
				SoundManager.changeMusic("desert");
				_desert.setColor(1,1,1,0);
				_desert.setVisible(true);
				_desert.addAction(Actions.sequence(Actions.fadeIn(0.3f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							_hideLandExcept(1);
						}
					})
				));
			}
			else if ( id == 2 ) {
				SoundManager.changeMusic("forest");
				_forest.setColor(1,1,1,0);
				_forest.setVisible(true);
				_forest.addAction(Actions.sequence(Actions.fadeIn(0.3f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							_hideLandExcept(2);
						}
					})
				));
			}
			else if ( id == 3 ) {
				SoundManager.changeMusic("island");
				_ice.setColor(1,1,1,0);
				_ice.setVisible(true);
				_ice.addAction(Actions.sequence(Actions.fadeIn(0.3f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							_hideLandExcept(3);
						}
					})
				));
			}
		}
	}

	/**
	 * Drops the fades and hide callbacks an earlier change still has queued, so they cannot hide
	 * the band shown now.
	 */
	private void _stopFades() {
		_plain.clearActions();
		_desert.clearActions();
		_forest.clearActions();
		_ice.clearActions();
	}

	/**
	 * Fades out and then hides the three bands other than id, each over 0.3 s; an unknown id does
	 * nothing.
	 */
	private void _hideLandExcept(int id) {

		if ( id == 0 ) {
			_hideDesert();
			_hideForest();
			_hideIce();
		}
		else if ( id == 1 ) {
			_hidePlain();
			_hideForest();
			_hideIce();
		}
		else if ( id == 2 ) {
			_hidePlain();
			_hideDesert();
			_hideIce();
		}
		else if ( id == 3 ) {
			_hidePlain();
			_hideDesert();
			_hideForest();
		}
	}

	private void _hidePlain() {
		_plain.addAction(Actions.sequence(Actions.fadeOut(0.3f),
			Actions.run(new Runnable() {
				@Override
				public void run() {
					_plain.setVisible(false);
				}
			})
		));
	}

	private void _hideForest() {
		_forest.addAction(Actions.sequence(Actions.fadeOut(0.3f),
			Actions.run(new Runnable() {
				@Override
				public void run() {
					_forest.setVisible(false);
				}
			})
		));
	}

	private void _hideDesert() {
		_desert.addAction(Actions.sequence(Actions.fadeOut(0.3f),
			Actions.run(new Runnable() {
				@Override
				public void run() {
					_desert.setVisible(false);
				}
			})
		));
	}

	private void _hideIce() {
		_ice.addAction(Actions.sequence(Actions.fadeOut(0.3f),
			Actions.run(new Runnable() {
				@Override
				public void run() {
					_ice.setVisible(false);
				}
			})
		));
	}
}
