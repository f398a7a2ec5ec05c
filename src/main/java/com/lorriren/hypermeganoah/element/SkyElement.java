/*
 * Draws the sky backdrop: a light sky, a dark sky faded over it, two win layers, and two rows of
 * clouds that scroll left endlessly. Each cloud row is an inner group slid left by an action that
 * restarts itself from x 0 when the move ends. stopCloud lifts the cloud container away and then
 * ends those loops; restartCloud brings it back and starts them again, with _isStopCloud keeping
 * the two calls paired.
 */
package com.lorriren.hypermeganoah.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.utils.Bitmap;

public class SkyElement extends Group {

	private Bitmap _blueSky;
	private Bitmap _darkSky;
	private Bitmap _winSky01;
	private Bitmap _winSky02;

	private Group _cloudSmall;
	private Group _cloudBig;
	private Group _cloudAllSmall;
	private Group _cloudAllBig;
	private Group _cntCloud;

	private boolean _isStopCloud = false;

	public SkyElement() {
		_createSky();
		_createCloud();

		// Scaling by 2% about the origin and shifting 2 px left and down makes the backdrop
		// overhang the screen edges slightly.
		setScale(1.02f);
		setPosition(-2,-2);
	}

	private void _createCloud() {

		_cntCloud = new Group();
		addActor(_cntCloud);

		_cloudSmall = new Group();
		_cloudBig = new Group();

		_cloudAllSmall = new Group();
		_cloudAllBig = new Group();

		_cloudSmall.addActor(_cloudAllSmall);
		_cloudBig.addActor(_cloudAllBig);

		_cntCloud.addActor(_cloudSmall);
		_cntCloud.addActor(_cloudBig);

		String sName;
		Bitmap cloud;
		for(int i = 0; i < 6; i++ ) {
			// Names cycle 01 to 04 and heights alternate 0 and -40, so cloud 4 matches cloud 0
			// exactly, 4800 px further right.
			sName = "cloud_big_0"+(i%4+1)+"_x";
			cloud = new Bitmap("cloud.txt",sName);
			cloud.setPosition(1200*i, -(i%2) * 40);
			_cloudAllBig.addActor(cloud);
		}


		for(int i = 0; i < 20; i++ ) {

			// Zero-pads the cycling number 1 to 12: i = 8 gives "09", i = 9 gives "10", i = 13
			// gives "02".
			String s = (i%12+1 > 9) ? (i%12+1) + "" : "0" + (i%12+1);
			cloud = new Bitmap("cloud.txt","cloud_small_"+s+"_x");
			cloud.setPosition(i*280, (i%2)*40);
			_cloudAllSmall.addActor(cloud);
		}

		_cloudBig.setPosition(0, 830);
		_cloudSmall.setPosition(0, 800);

		_cloudSmall.setColor(1,1,1,0.6f);

		_moveBig();
		_moveSmall();
	}

	private void _moveSmall() {

		// 3360 is 12 clouds of 280 px, and cloud 12 repeats cloud 0's image and height, so jumping
		// back to 0 after the 80 s move shows no seam.
		_cloudAllSmall.setPosition(0, 0);
		_cloudAllSmall.addAction(Actions.sequence(
			Actions.moveTo(-3360, 0, 80f),
			Actions.run(new Runnable() {
				@Override
				public void run() {
					_moveSmall();
				}
			})
		));
	}

	private void _moveBig() {

		// 4800 is four 1200 px steps, the big-cloud pattern length, so this restart is seamless
		// too.
		_cloudAllBig.setPosition(0, 0);
		_cloudAllBig.addAction(Actions.sequence(
			Actions.moveTo(-4800, 0, 80f),
			Actions.run(new Runnable() {
				@Override
				public void run() {
					_moveBig();
				}
			})
		));
	}

	public void stopCloud() {

		if ( !_isStopCloud ) {
			_isStopCloud = true;

			_cntCloud.clearActions();
			// Raises the clouds by 500 over 4 s, then hides them and ends both scroll loops.
			_cntCloud.addAction(Actions.sequence(
				Actions.moveTo(0,500,4),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						_cntCloud.setVisible(false);
						_cloudAllSmall.clearActions();
						_cloudAllBig.clearActions();
					}
				})
			));
		}
	}

	public void restartCloud() {

		if ( _isStopCloud ) {
			_isStopCloud = false;

			_cntCloud.setVisible(true);

			_cntCloud.clearActions();
			_cntCloud.addAction(Actions.sequence(
				Actions.moveTo(0,0,4)
			));

			// The loops may still run when the stop's final step was cancelled above.
			_cloudAllSmall.clearActions();
			_cloudAllBig.clearActions();
			_moveSmall();
			_moveBig();
		}

	}

	private void _createSky() {

		_blueSky = new Bitmap("light_sky.txt", "sky_light");
		addActor(_blueSky);

		_darkSky = new Bitmap("dark_sky.txt", "sky_dark");
		_darkSky.setColor(1,1,1,0);
		addActor(_darkSky);

		_winSky02 = new Bitmap("win_sky_2.txt","sky_win_02_x");
		addActor(_winSky02);
		_winSky02.setColor(1,1,1,0);
		_winSky02.setVisible(false);

		_winSky01 = new Bitmap("win_sky.txt","sky_win_01_x");
		addActor(_winSky01);
		_winSky01.setColor(1,1,1,0);
		_winSky01.setVisible(false);
	}

	public void setDark() {
		_darkSky.addAction(Actions.fadeIn(2));
	}

	public void setBlue(){
		_darkSky.addAction(Actions.fadeOut(2));
	}

	public void setWin(){
		_winSky01.setVisible(true);
		_winSky02.setVisible(true);
		_winSky01.setColor(1,1,1,0);
		_winSky02.setColor(1,1,1,1);

		// Blinks the top win layer over the opaque second one: 0.1 s in, 1 s shown, 0.1 s out, 1 s
		// off, a 2.2 s cycle.
		_winSky01.addAction(Actions.forever(
			Actions.sequence(
				Actions.fadeIn(0.1f),
				Actions.delay(1),
				Actions.fadeOut(0.1f),
				Actions.delay(1)
			)
		));
	}

	public void unsetWin() {
		_winSky01.clearActions();
		_winSky02.clearActions();

		_winSky01.setColor(1,1,1,0);
		_winSky02.setColor(1,1,1,0);

		_winSky01.setVisible(true);
		_winSky02.setVisible(true);
	}
}
