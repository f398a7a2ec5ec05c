/*
 * Provides the in-game pause button and the popup it opens. create builds everything once and
 * leaves the popup closed; open then fades the button in. Opening the popup sets App.IS_PAUSE,
 * calls App.HOME.protect and disables the button, and closing reverses all three; resume closes
 * it, and the menu button closes it before leaving the game.
 */
package com.lorriren.hypermeganoah.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.FsCommand;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.common.ButtonInputListener;
import com.lorriren.hypermeganoah.common.SoundButton;
import com.lorriren.hypermeganoah.common.WhiteButton;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep2Scene;

public class PauseElement extends Group {

	private WhiteButton 	_menuBtn;
	private WhiteButton 	_quitBtn;
	private WhiteButton		_resumeBtn;

	private SoundButton 	_soundBtn;

	private Group 			_overCnt;

	private boolean			_isOpen = false;
	private Bitmap			_pauseBtn;

	private boolean			_isCreated = false;

	/**
	 * Guarded by _isCreated so a second call adds nothing; the closing step also clears
	 * App.IS_PAUSE and calls unprotect.
	 */
	public void create() {

		if ( !_isCreated ) {
			_isCreated = true;
			_createPauseButton();
			_overCnt = new Group();
			addActor(_overCnt);
			_createBackground();
			_createBtn();
			_closePopup();
		}
	}

	public void open() {

		if ( !_isOpen ) {
			_isOpen = true;
			// Only the first call fades the button in over one second from the alpha 0 it was
			// created with.
			_pauseBtn.addAction(Actions.fadeIn(1));
		}
	}

	private void _createPauseButton() {

		_pauseBtn = new Bitmap("misc.txt", "pause_btn");
		addActor(_pauseBtn);
		_pauseBtn.setColor(1,1,1,0);
		// Puts the button in the top-right corner of the 1920x1080 layout, pushed 2 px past both
		// edges.
		_pauseBtn.setPosition(1920-_pauseBtn.getWidth()+2, 1080 - _pauseBtn.getHeight()+2);

		_pauseBtn.addListener(new ButtonInputListener() {
			@Override
			public void playSound() { SoundManager.playSound("btn"); }

			@Override
			public void onClick() {
				_openPopup();
			}
		});
	}

	private void _openPopup() {

		App.IS_PAUSE = true;
		App.HOME.protect();
		_overCnt.setVisible(true);
		_overCnt.setTouchable(Touchable.enabled);
		_pauseBtn.setTouchable(Touchable.disabled);


		// The menu button is offered only in the three game-step scenes; elsewhere it is hidden
		// and untouchable, and quit moves up to its slot at y 600.
		if( !App.HOME.currentScene.equals("GameStep1Scene") && !App.HOME.currentScene.equals(GameStep2Scene.ID) && !App.HOME.currentScene.equals("GameStep3Scene") ) {

			_menuBtn.setVisible(false);
			_menuBtn.setTouchable(Touchable.disabled);
			_quitBtn.setPosition(960- _quitBtn.getWidth()/2, 600);
		} else {
			_menuBtn.setVisible(true);
			_menuBtn.setTouchable(Touchable.enabled);
			_quitBtn.setPosition(960-_menuBtn.getWidth()/2, 400);
		}

		// A fresh sound button is built on every opening, after the previous one is cleared.
		if ( _soundBtn != null ) _soundBtn.clear();
		_soundBtn = new SoundButton();
		_overCnt.addActor(_soundBtn);
		_soundBtn.setPosition(885,150);
	}

	private void _closePopup() {

		App.IS_PAUSE = false;
		App.HOME.unprotect();
		_overCnt.setVisible(false);
		_overCnt.setTouchable(Touchable.disabled);
		_pauseBtn.setTouchable(Touchable.enabled);

	}

	private void _createBackground() {
		// A black layer at 88% opacity, 2000x1100 and shifted 10 px left and down, covers the
		// whole 1920x1080 screen behind the buttons.
		Quad bgOver = new Quad(2000,1100,0,0,0,0.88f);
		_overCnt.addActor(bgOver);
		bgOver.setPosition(-10, -10);
	}

	private void _createBtn() {

		_resumeBtn = new WhiteButton(
			WhiteButton.DIM_416x85,
			App.XM.get("text."+ ModelUtils.getLang()+".common.resume"),
			"ss_regular"
		) {
			@Override
			public void onClickMe() {
				_closePopup();
			}
		};
		_overCnt.addActor(_resumeBtn);
		// Buttons are centred on x 960 and stacked at y 800, 600 and 400.
		_resumeBtn.setPosition(960-_resumeBtn.getWidth()/2, 800);

		_menuBtn = new WhiteButton(
			WhiteButton.DIM_416x85,
			App.XM.get("text."+ ModelUtils.getLang()+".common.menu"),
			"ss_regular"
		) {
			@Override
			public void onClickMe() {
				// Closing first releases the pause flag and protection before leaving to the menu.
				_closePopup();
				App.HOME.quitGameToMenu();
			}
		};
		_overCnt.addActor(_menuBtn);
		_menuBtn.setPosition(960-_menuBtn.getWidth()/2, 600);

		_quitBtn = new WhiteButton(
			WhiteButton.DIM_416x85,
			App.XM.get("text."+ ModelUtils.getLang()+".common.quit"),
			"ss_regular"
		) {

			@Override
			public void onClickMe() {
				FsCommand.quit();
			}
		};

		_overCnt.addActor(_quitBtn);
		_quitBtn.setPosition(960-_quitBtn.getWidth()/2, 400);
	}
}
