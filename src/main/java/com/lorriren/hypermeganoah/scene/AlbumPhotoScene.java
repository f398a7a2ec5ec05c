/*
 * Runs the album screen, a book that shows the animal list two entries per spread, with arrows to
 * turn spreads and a back button to leave. On creation the camera glides to the album area and the
 * heroes follow; the back button unlocks only once both moves end. Each arrow press moves
 * _currentPage within 0.._maxPage and rebuilds the spread through _createPage. Leaving reverses
 * the camera and hero moves and then opens _nextScene, with _isEnding blocking a second exit while
 * the moves run.
 */
package com.lorriren.hypermeganoah.scene;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.common.ButtonInputListener;
import com.lorriren.hypermeganoah.common.WhiteButton;
import com.lorriren.hypermeganoah.common.basic.BasicScene;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.albumphoto.PageObject;

public class AlbumPhotoScene extends BasicScene {
	public static final String ID = "AlbumPhotoScene";
	private String _nextScene = "";
	
	/**
	 * Starts untouchable and is enabled by the hero move's closing callback, so it cannot be
	 * pressed during the intro glide.
	 */
	private WhiteButton _backBtn;
	private Group _bookCnt;
	private Bitmap _arrowRight;
	private Bitmap _arrowLeft;
	private PageObject _page1;
	private PageObject _page2;
	/**
	 * Zero-based spread index; spread k shows animal entries 2k and 2k+1.
	 */
	private int _currentPage;
	/**
	 * Last valid spread index, worked out from the animal count in _createBook.
	 */
	private int _maxPage;
	/**
	 * Set while the exit moves run, so repeated back presses start only one exit.
	 */
	private boolean _isEnding;
	
	public AlbumPhotoScene() {
		super(ID);
	}
	
	@Override
	protected void _createAll() {
		this.setTouchable(Touchable.enabled);
		
		_createBook();
		_createBtn();
		
		// The camera move lasts 4 s, and the heroes wait 1 s and then move for 3 s, so both finish
		// together before the button is enabled.
		App.CAMERA.addAction(Actions.moveTo(2000, 0, 4, Interpolation.sineOut));
		App.HEROS.addAction(Actions.sequence(Actions.delay(1), Actions.moveTo(2320, 0, 3, Interpolation.sineOut), Actions.run(new Runnable() {
			public void run ()
			{
				_backBtn.setTouchable(Touchable.enabled);
			}
		})));
	}
	
	private void _createBook() {
		this._bookCnt = new Group();
		App.STAGE.addActor(this._bookCnt);
		Bitmap bookBg= new Bitmap("big.txt", "book");
		this._bookCnt.addActor(bookBg);
		// Screen coordinates inside the area the camera moves to; the arrows and pages below are
		// placed relative to this group.
		this._bookCnt.setPosition(2628, 92);
		this._currentPage = 0;
		// Pairs the animals into spreads and rounds up, so an odd count gets a final half-filled
		// spread; with 5 animals, floor(6 / 2) - 1 = 2, giving spreads 0 to 2.
		this._maxPage = (int)Math.floor((App.XM.getXmlSize("animals.animal") + 1) / 2f) - 1;
		this._arrowRight = new Bitmap("misc.txt", "book_right");
		this._arrowLeft = new Bitmap("misc.txt", "book_left");
		this._bookCnt.addActor(this._arrowRight);
		this._bookCnt.addActor(this._arrowLeft);
		this._arrowLeft.setPosition(62, 388);
		this._arrowRight.setPosition(1044, 388);
		this._arrowLeft.addListener(new ButtonInputListener() {
			@Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { 
	        	SoundManager.playSound("page");
	        	_previousPage();
	        	return true;
	        }
		});
		
		this._arrowRight.addListener(new ButtonInputListener() {
			@Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { 
				SoundManager.playSound("page");
		        _nextPage();
		        return true;
	        }
		});
		// Draws spread 0 and sets the arrow states for the first spread.
		this._createPage();
		
	}
	
	private void _nextPage() {
		this._currentPage += 1;
		// Clamped so a press at the last spread stays there; the spread is still rebuilt.
		if (this._currentPage > _maxPage) {
			this._currentPage = _maxPage;
		}
		this._createPage();
	}
	
	private void _previousPage() {
		this._currentPage -= 1;
		if (this._currentPage < 0) {
			this._currentPage = 0;
		}
		this._createPage();
	}
	
	/**
	 * Rebuilds the current spread: picks arrow states, clears the old pages, then adds fresh
	 * PageObjects for the left and right slots.
	 */
	private void _createPage() {
		// Each branch sets visibility and touchability together so that a hidden arrow cannot take
		// presses.
		if (this._currentPage == 0) {
			this._arrowRight.setVisible(true);
			this._arrowLeft.setVisible(false);
			this._arrowRight.setTouchable(Touchable.enabled);
			this._arrowLeft.setTouchable(Touchable.disabled);
		}
		else if (this._currentPage == this._maxPage) {
			this._arrowRight.setVisible(false);
			this._arrowLeft.setVisible(true);
			this._arrowRight.setTouchable(Touchable.disabled);
			this._arrowLeft.setTouchable(Touchable.enabled);
		}
		else {
			this._arrowRight.setVisible(true);
			this._arrowLeft.setVisible(true);
			this._arrowRight.setTouchable(Touchable.enabled);
			this._arrowLeft.setTouchable(Touchable.enabled);
		}
		
		
		if (this._page1 != null) {
			this._page1.clear();
		}
		if (this._page2 != null) {
			this._page2.clear();
		}
		this._page1 = new PageObject(this._currentPage * 2);
		this._bookCnt.addActor(this._page1);
		this._page1.setPosition(110, 66);
		// The right-hand page is added only when its index passes this bound against the animal
		// count.
		if (this._currentPage * 2 + 1 <= App.XM.getXmlSize("animals.animal")) {
			this._page2 = new PageObject((this._currentPage * 2) + 1);
			this._bookCnt.addActor(this._page2);
			this._page2.setPosition(616, 66);
		}
	}
	
	private void _createBtn() {
		this._backBtn = new WhiteButton(WhiteButton.DIM_416x85, App.XM.get("text." + ModelUtils.getLang() + ".albumphoto.back"), "ss_regular") {
			@Override
			public void onClickMe() {
				_nextScene = "DispatchMenuScene";
				_end();
			}
		};
		this._backBtn.setPosition(2072, 46);
		// Turned back on by the hero move's callback in _createAll.
		this._backBtn.setTouchable(Touchable.disabled);
		App.STAGE.addActor(this._backBtn);
	}
	
	private void _end() {
		if (_isEnding) {
			return;
		}
		// Disabling the scene shuts off its input while the exit moves run.
		this.setTouchable(Touchable.disabled);
		_isEnding = true;
		App.CAMERA.addAction(Actions.moveTo(0, 0, 4, Interpolation.sineOut));
		App.HEROS.addAction(Actions.sequence(Actions.delay(1), Actions.moveTo(960, 0, 3, Interpolation.sineOut), Actions.run(new Runnable() {
			public void run ()
			{
				_endEnding();
			}
		})));
	}
	
	private void _endEnding() {
		// Reset before openScene so the flag does not stay set while the next scene opens.
		_isEnding = false;
		App.openScene(_nextScene);
	}
	
	@Override
	protected void _clean() {
		// The book and back button were added straight to App.STAGE, so this clears them before
		// the base cleanup.
		this._bookCnt.clear();
		this._backBtn.clear();
		super._clean();
	}
}
