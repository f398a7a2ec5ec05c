/*
 * Runs the shop screen. A group holding the shop and a back button is placed at x -2000 on
 * App.STAGE, and the camera and hero pan there while the scene ignores input. When the hero
 * arrives, input comes back and, if the Facebook reward is unclaimed, a clickable banner offers
 * it. Back pans both to the origin and then opens DispatchMenuScene; _isEnding stops repeated
 * clicks from starting the return twice.
 */
package com.lorriren.hypermeganoah.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.FsCommand;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.common.ButtonInputListener;
import com.lorriren.hypermeganoah.common.WhiteButton;
import com.lorriren.hypermeganoah.common.basic.BasicScene;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.shopcenter.ShopObject;

public class ShopCenterScene extends BasicScene {

	public final static String ID = "ShopCenterScene";
	/**
	 * Added to App.STAGE rather than to this scene, so _clean has to clear it.
	 */
	private Group _cnt;
	private WhiteButton _backBtn;
	private ShopObject _shop;
	private boolean _isEnding;
	private Quad _zone;
	private Bitmap _fb;
	private Text _txtfb;

	public ShopCenterScene() {
		super(ID);
	}

	@Override
	protected void _createAll() {

		this._cnt = new Group();
		App.STAGE.addActor(this._cnt);

		this._cnt.setX(-2000);

		this._createBtn();
		this._shop = new ShopObject();
		this._cnt.addActor(this._shop);

		this._protect();

		// scroll vers les magasins
		App.CAMERA.addAction(Actions.moveTo(-2000, 0, 4, Interpolation.sineOut));
		App.HEROS.addAction(Actions.sequence(Actions.delay(1), Actions.moveTo(
				-240, 0, 3, Interpolation.sineOut), Actions.run(new Runnable() {
					@Override
					public void run() {
						// The back button was created disabled and is only enabled here, once the
						// hero reaches x -240, about 4 s in.
						ShopCenterScene.this._backBtn.setTouchable(Touchable.enabled);
						ShopCenterScene.this._unprotect();// on debloque l'interface
					}
				})));
	}

	private void _createBtn() {
		this._backBtn = new WhiteButton(WhiteButton.DIM_416x85, App.XM.get("text."
				+ ModelUtils.getLang() + ".albumphoto.back"), "ss_regular") {
			@Override
			public void onClickMe() {
				App.GOD.silent();
				ShopCenterScene.this._end();
			}
		};

		this._backBtn.setPosition(1440, 46);
		this._backBtn.setTouchable(Touchable.disabled);
		this._cnt.addActor(this._backBtn);
	}

	/**
	 * This changes only the scene's own touchability. The back button is in _cnt, which is outside
	 * the scene, so its touchability is set separately.
	 */
	private void _protect() {
		this.setTouchable(Touchable.disabled);
	}

	private void _unprotect() {
		this.setTouchable(Touchable.enabled);
		if (!ModelUtils.ifFacebook()) {
			// on creer la zone
			this._txtfb = new Text(App.XM.get("text." + ModelUtils.getLang()
					+ ".common.fb"), "ss_regular", 36, Color.WHITE);
			this.addActor(this._txtfb);
			this._txtfb.setColor(1, 1, 1, 0);
			this._txtfb.addAction(Actions.fadeIn(0.5F));
			this._fb = new Bitmap("misc.txt", "facebook");
			this.addActor(this._fb);
			this._fb.setColor(1, 1, 1, 0);
			this._fb.addAction(Actions.fadeIn(0.5F));
			// The icon and text together are centred on x 960, and the zone adds 20 px on each
			// side. For example, icon 80 and text 400 wide: the icon is at 720, the text runs 800
			// to 1200, and the zone runs 700 to 1220.
			this._fb.setPosition(960 - this._fb.getWidth()/2 - this._txtfb.getWidth()/2, 30);
			this._txtfb.setPosition(this._fb.getX()+this._fb.getWidth(), 60);
			this._zone = new Quad((int) (this._fb.getWidth() + this._txtfb.getWidth() + 40), 135);
			this.addActor(this._zone);
			this._zone.setColor(1, 1, 1, 0);
			this._zone.addAction(Actions.alpha(0.2F, 0.5F));
			this._zone.setPosition(this._fb.getX() - 20, 20);
			this._zone.addListener(new ButtonInputListener() {
				@Override
				public void playSound() {
					SoundManager.playSound("btn");
				}

				@Override
				public void onClick() {

					ShopCenterScene.this._clearFB();
				}
			});
		}
	}

	/**
	 * Marks Facebook as done so later visits skip the banner, grants 1000 points and asks the shop
	 * to refresh its icons. The zone is hidden so the reward cannot be claimed twice.
	 */
	protected void _clearFB() {
		ModelUtils.validFacebook();
		ModelUtils.addPoints(1000);
		FsCommand.openLink(App.XM.get("text.facebook"));
		this._zone.setVisible(false);
		this._fb.clear();
		this._txtfb.clear();
		this._shop.updateAllIcon();
	}

	private void _end() {
		if (!this._isEnding) {
			this._isEnding = true;
			this._protect();
			// The banner parts exist only if the reward was unclaimed when the hero arrived, hence
			// the null checks.
			if(this._txtfb!=null)this._txtfb.addAction(Actions.fadeOut(0.15F));
			if(this._fb!=null)this._fb.addAction(Actions.fadeOut(0.15F));
			if(this._zone!=null)this._zone.addAction(Actions.fadeOut(0.15F));
			App.CAMERA.addAction(Actions.moveTo(0, 0, 4, Interpolation.sineOut));
			App.HEROS.addAction(Actions.sequence(Actions.delay(1), Actions
					.moveTo(960, 0, 3, Interpolation.sineOut), Actions
							.run(new Runnable() {
								@Override
								public void run() {
									ShopCenterScene.this._endEnding();
								}
							})));
		}
	}

	private void _endEnding() {
		this._isEnding = false;
		App.openScene("DispatchMenuScene");
	}

	@Override
	protected void _clean() {
		// Clears the stage-level group holding the shop and back button before the base cleanup
		// runs.
		this._cnt.clear();
		super._clean();
	}
}
