/*
 * Runs the boat gallery screen, which shows the current boat and an animal info panel to the left
 * of the main view, with a back button. On creation the camera glides left to x -2000 and the
 * heroes follow after a 1 s delay; the back button unlocks only when the hero move ends. Pressing
 * back reverses both moves and then opens _nextScene, and _isEnding stops a second press from
 * starting another exit.
 */
package com.lorriren.hypermeganoah.scene;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.common.WhiteButton;
import com.lorriren.hypermeganoah.common.basic.BasicScene;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.boatgallery.BoatInfoAnimalObject;
import com.lorriren.hypermeganoah.scene.gamestep2.BoatObject;

public class BoatGalleryScene extends BasicScene {
	public static final String ID = "BoatGalleryScene";
	private String _nextScene = "";
	
	private WhiteButton _backBtn;
	private BoatObject _boat;
	private BoatInfoAnimalObject _info;
	private boolean _isEnding;
	
	public BoatGalleryScene() {
		super(ID);
	}
	
	@Override
	protected void _createAll() {
		_createBtn();
		
		this._boat = new BoatObject(ModelUtils.getCurrentBoat());
		App.STAGE.addActor(this._boat);
		// Subtracting the boat's centre X places that centre point at x -1040, so boats of any
		// width are centred on the same spot.
		this._boat.setPosition(-1040 - this._boat.getCenterX() , 185);
		
		this._info = new BoatInfoAnimalObject();
		// Placed in the area the camera moves to.
		this._info.setX(-2000);
		App.STAGE.addActor(this._info);
		
		this.setTouchable(Touchable.enabled);
		
		// Both moves finish after 4 s: the camera's 4 s move, and the heroes' 1 s wait plus 3 s
		// move.
		App.CAMERA.addAction(Actions.moveTo(-2000, 0, 4, Interpolation.sineOut));
		
		App.HEROS.addAction(Actions.sequence(Actions.delay(1), Actions.moveTo(-240, 0, 3, Interpolation.sineOut), Actions.run(new Runnable() {
			public void run ()
			{
				_backBtn.setTouchable(Touchable.enabled);
			}
		})));
	}
	
	private void _createBtn() {
		// Reuses the album scene's back-button text key.
		this._backBtn = new WhiteButton(WhiteButton.DIM_416x85, App.XM.get("text." + ModelUtils.getLang() + ".albumphoto.back"), "ss_regular") {
			@Override
			public void onClickMe() {
				_nextScene = "DispatchMenuScene";
				_end();
			}
		};
		// Sits inside the gallery area the camera moves to.
		this._backBtn.setPosition(-560, 46);
		this._backBtn.setTouchable(Touchable.disabled);
		App.STAGE.addActor(this._backBtn);
	}
	
	private void _end() {
		if (_isEnding) {
			return;
		}
		// Disables scene input for the length of the exit moves.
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
		_isEnding = false;
		App.openScene(_nextScene);
	}
	
	@Override
	protected void _clean() {
		this._boat.clear();
		// Besides clearing the boat, disposes it; the other actors are only cleared.
		this._boat.dispose();
		this._info.clear();
		this._backBtn.clear();
		super._clean();
	}
}
