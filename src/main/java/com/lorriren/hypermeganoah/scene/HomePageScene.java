/*
 * Runs the home page: if no language is stored yet, two fading language buttons are shown. Once
 * one is picked, or at once if a language is already stored, a timed intro starts that pans
 * App.CAMERA and App.HEROS with scene2d actions. When the hero stops, the Facebook, sound and
 * start buttons appear, plus a resolution and quit menu on desktop. The logo, subtitle and animals
 * start off to the right and come into view as the camera moves. Start fades everything out, pans
 * back to the origin and opens DispatchMenuScene.
 */
package com.lorriren.hypermeganoah.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.FsCommand;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.common.ButtonInputListener;
import com.lorriren.hypermeganoah.common.SoundButton;
import com.lorriren.hypermeganoah.common.WhiteButton;
import com.lorriren.hypermeganoah.common.basic.BasicScene;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class HomePageScene extends BasicScene {

	public final static String ID = "HomePageScene";
	private SoundButton _sndButton;
	private WhiteButton _start;
	private WhiteButton _quit;
	private WhiteButton _resolution1280;
	private WhiteButton _resolution1920;
	private WhiteButton _resolution960;
	private WhiteButton _resolutionFull;
	private Bitmap _fb;
	private Text _subtitle;
	/**
	 * Set on the first language click so that later clicks on either button are ignored while the
	 * fade-out runs.
	 */
	private boolean _isChoose = false;
	private Bitmap _logo;
	private Bitmap _fr;
	private Bitmap _en;
	private Bitmap _animal1;
	private Bitmap _animal2;
	private Bitmap _animal3;
	private Bitmap _animal4;
	private Bitmap _animal5;
	private Bitmap _animal6;
	private Bitmap _animal7;
	private Bitmap _animal8;
	private Bitmap _animal9;
	private Bitmap _animal10;

	public HomePageScene() {
		super(ID);
	}

	@Override
	protected void _createAll() {

		// An empty stored language means none was chosen yet; any other value skips the chooser
		// and starts the intro at once.
		if (!ModelUtils.getLang().equals("")) {
			_startGame();
		} else {
			// no language chosen yet: show the language buttons
			this._fr = new Bitmap("new.txt", "fr");
			this._en = new Bitmap("new.txt", "en");
			// The two choices sit on either side of x 960, each 100 px from it, and are centred
			// vertically on y 540.
			this._fr.setPosition(960 - this._fr.getWidth() - 100,
					540 - this._fr.getHeight() / 2);
			this._en.setPosition(960 + 100, 540 - this._en.getHeight() / 2);
			// Alpha starts at 0 so that the fadeIn below takes each choice from invisible to
			// opaque over one second.
			this._fr.setColor(1, 1, 1, 0);
			this._en.setColor(1, 1, 1, 0);
			this._fr.addAction(Actions.fadeIn(1, Interpolation.linear));
			this._en.addAction(Actions.fadeIn(1, Interpolation.linear));
			this.addActor(this._fr);
			this.addActor(this._en);
			this._fr.addListener(new ButtonInputListener() {
				@Override
				public void playSound() {
					SoundManager.playSound("btn");
				}

				@Override
				public void onClick() {
					_chooseLang("fr");
				}
			});
			this._en.addListener(new ButtonInputListener() {
				@Override
				public void playSound() {
					SoundManager.playSound("btn");
				}

				@Override
				public void onClick() {
					_chooseLang("en");
				}
			});
		}

	}

	/**
	 * Stores the language and fades both choices out. _startGame is chained only to the en
	 * fade-out, so the intro starts once, after that one-second fade.
	 */
	protected void _chooseLang(String lg) {
		if (!this._isChoose) {
			ModelUtils.setLang(lg);
			this._isChoose = true;
			this._fr.addAction(Actions.fadeOut(1));
			this._en.addAction(Actions.sequence(Actions.fadeOut(1),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							_startGame();
						}

					})));
		}
	}

	private void _startGame() {
		// _fr and _en are null when a language was already stored, so clear() only runs on the
		// chooser path.
		if (this._fr != null)
			this._fr.clear();
		if (this._en != null)
			this._en.clear();
		// The camera pans to x 1200 over 10 s. The hero waits 2 s and then moves to x 1680 over 6
		// s, so it arrives at about 8 s, and only then are the buttons and menu created.
		App.CAMERA
				.addAction(Actions.moveTo(1200, 0, 10, Interpolation.sineOut));
		App.HEROS.addAction(Actions.sequence(Actions.delay(2), Actions.moveTo(
				1680, 0, 6, Interpolation.sineOut), Actions
				.run(new Runnable() {

					@Override
					public void run() {
						HomePageScene.this._createBtn();
						// The menu exists only on desktop; _endHomepage checks the same flag
						// before fading it.
						if (App.IS_DESKTOP) {
							HomePageScene.this._createMenu();
						}
					}
				})));
		this._logo = new Bitmap("misc.txt", "homepage_logo");
		this._subtitle = new Text(App.XM.get("text." + ModelUtils.getLang()
				+ ".homepage.subtitle"), "ss_regular", 30, new Color(1, 1, 1,
				0.65F));
		// Both start right of the view. At 8 s and 8.3 s they slide left by 1200, to x 854 and x
		// 1020, the same distance the camera travels.
		this._logo.setPosition(2054, 426);
		this._subtitle.setPosition(2220, 384);
		this._logo.addAction(Actions.sequence(Actions.delay(8), Actions.moveBy(
				-1200, 0, 2, Interpolation.sineOut)));
		this._subtitle.addAction(Actions.sequence(Actions.delay(8.3F), Actions
				.moveBy(-1200, 0, 2, Interpolation.sineOut)));
		this.addActor(this._logo);
		this.addActor(this._subtitle);

		this._animal1 = new Bitmap("misc.txt", "animal_chicken");
		this._animal2 = new Bitmap("misc.txt", "animal_chicken");
		this._animal3 = new Bitmap("misc.txt", "animal_ours_brun");
		this._animal4 = new Bitmap("misc.txt", "animal_ours_brun");
		this._animal5 = new Bitmap("misc.txt", "animal_panda");
		this._animal6 = new Bitmap("misc.txt", "animal_panda");
		this._animal7 = new Bitmap("misc.txt", "animal_elephant");
		this._animal8 = new Bitmap("misc.txt", "animal_elephant");
		this._animal9 = new Bitmap("misc.txt", "animal_fox");
		this._animal10 = new Bitmap("misc.txt", "animal_fox");

		// All sit on y 185; the first seven are 60 px apart and the last three 120 px apart.
		this._animal1.setPosition(2000, 185);
		this._animal2.setPosition(2060, 185);
		this._animal3.setPosition(2120, 185);
		this._animal4.setPosition(2180, 185);
		this._animal5.setPosition(2240, 185);
		this._animal6.setPosition(2300, 185);
		this._animal7.setPosition(2360, 185);
		this._animal8.setPosition(2480, 185);
		this._animal9.setPosition(2600, 185);
		this._animal10.setPosition(2720, 185);

		App.STAGE.addActor(this._animal1);
		App.STAGE.addActor(this._animal2);
		App.STAGE.addActor(this._animal3);
		App.STAGE.addActor(this._animal4);
		App.STAGE.addActor(this._animal5);
		App.STAGE.addActor(this._animal6);
		App.STAGE.addActor(this._animal7);
		App.STAGE.addActor(this._animal8);
		App.STAGE.addActor(this._animal9);
		App.STAGE.addActor(this._animal10);
	}

	/**
	 * Each control is created at alpha 0. The Facebook link and sound button fade in after 0.3 s
	 * and start after 1.5 s, timed from when the hero stops.
	 */
	private void _createBtn() {
		this._fb = new Bitmap("misc.txt", "facebook");
		this._sndButton = new SoundButton();
		this._fb.setPosition(42, 35);
		this._sndButton.setPosition(1740, 14);
		this._fb.setColor(1, 1, 1, 0);
		this._sndButton.setColor(1, 1, 1, 0);
		this._fb.addAction(Actions.sequence(Actions.delay(0.3F),
				Actions.fadeIn(1, Interpolation.linear)));
		this._sndButton.addAction(Actions.sequence(Actions.delay(0.3F),
				Actions.fadeIn(1, Interpolation.linear)));
		this.addActor(this._fb);
		this.addActor(this._sndButton);
		this._fb.addListener(new ButtonInputListener() {
			@Override
			public void playSound() {
				SoundManager.playSound("btn");
			}

			@Override
			public void onClick() {
				FsCommand.openLink(App.XM.get("text.facebook"));
			}
		});
		// Start is the only control here that leaves the page, through _endHomepage.
		this._start = new WhiteButton(WhiteButton.DIM_416x85, App.XM.get("text."
				+ ModelUtils.getLang() + ".homepage.start"), "ss_bold") {
			@Override
			public void onClickMe() {
				_endHomepage();
			}
		};
		this._start.setColor(1, 1, 1, 0);
		this._start.addAction(Actions.sequence(Actions.delay(1.5F),
				Actions.fadeIn(1, Interpolation.linear)));
		this.addActor(this._start);
		this._start.setPosition(750, 50);
	}

	/**
	 * Builds the desktop menu: three fixed window sizes, a full-screen toggle and quit, each
	 * handing its work to FsCommand.
	 */
	private void _createMenu() {
		this._resolution960 = new WhiteButton(WhiteButton.DIM_312x63, "960x540",
				"ss_regular") {
			@Override
			public void onClickMe() {
				FsCommand.setScreen(960, 540);
			}
		};
		this._resolution1280 = new WhiteButton(WhiteButton.DIM_312x63,
				"1280x720", "ss_regular") {
			@Override
			public void onClickMe() {
				FsCommand.setScreen(1280, 720);
			}
		};
		this._resolution1920 = new WhiteButton(WhiteButton.DIM_312x63,
				"1920x1080", "ss_regular") {
			@Override
			public void onClickMe() {
				FsCommand.setScreen(1920, 1080);
			}
		};
		this._resolutionFull = new WhiteButton(WhiteButton.DIM_312x63, App.XM
				.get("text." + ModelUtils.getLang() + ".homepage.fullscreen"),
				"ss_regular") {
			@Override
			public void onClickMe() {
				FsCommand.setFullScreen();
			}
		};
		this._quit = new WhiteButton(WhiteButton.DIM_312x63, App.XM.get("text."
				+ ModelUtils.getLang() + ".homepage.quit"), "ss_bold") {
			@Override
			public void onClickMe() {
				FsCommand.quit();
			}
		};
		this._resolution960.setColor(1, 1, 1, 0);
		this._resolution1280.setColor(1, 1, 1, 0);
		this._resolution1920.setColor(1, 1, 1, 0);
		this._resolutionFull.setColor(1, 1, 1, 0);
		this._quit.setColor(1, 1, 1, 0);
		this._resolution960.addAction(Actions.sequence(Actions.delay(1F),
				Actions.fadeIn(1, Interpolation.linear)));
		this._resolution1280.addAction(Actions.sequence(Actions.delay(1F),
				Actions.fadeIn(1, Interpolation.linear)));
		this._resolution1920.addAction(Actions.sequence(Actions.delay(1F),
				Actions.fadeIn(1, Interpolation.linear)));
		this._resolutionFull.addAction(Actions.sequence(Actions.delay(1F),
				Actions.fadeIn(1, Interpolation.linear)));
		this._quit.addAction(Actions.sequence(Actions.delay(1F),
				Actions.fadeIn(1, Interpolation.linear)));
		// One column at x 350, stepping down 80 px from y 760 to 440; all five fade in together
		// after 1 s.
		this._resolution960.setPosition(350, 760);
		this._resolution1280.setPosition(350, 680);
		this._resolution1920.setPosition(350, 600);
		this._resolutionFull.setPosition(350, 520);
		this._quit.setPosition(350, 440);
		this.addActor(this._resolution960);
		this.addActor(this._resolution1280);
		this.addActor(this._resolution1920);
		this.addActor(this._resolutionFull);
		this.addActor(this._quit);
	}

	/**
	 * Only the start button calls this, so the controls from _createBtn already exist. Disabling
	 * touch on the scene blocks more clicks during the one-second fades.
	 */
	protected void _endHomepage() {
		this._logo.addAction(Actions.fadeOut(1));
		this._subtitle.addAction(Actions.fadeOut(1));
		this._fb.addAction(Actions.fadeOut(1));
		this._sndButton.addAction(Actions.fadeOut(1));
		this._start.addAction(Actions.fadeOut(1));
		this.setTouchable(Touchable.disabled);
		if (App.IS_DESKTOP) {
			this._resolution960.addAction(Actions.fadeOut(1));
			this._resolution1280.addAction(Actions.fadeOut(1));
			this._resolution1920.addAction(Actions.fadeOut(1));
			this._resolutionFull.addAction(Actions.fadeOut(1));
			this._quit.addAction(Actions.fadeOut(1));
		}
		// The camera reaches x 0 at 6 s. The hero, after a 2 s delay, reaches x 960 at 7 s, and
		// only then is DispatchMenuScene opened.
		App.CAMERA
				.addAction(Actions.moveTo(0, 0, 6, Interpolation.sineOut));
		App.HEROS.addAction(Actions.sequence(Actions.delay(2), Actions.moveTo(
				960, 0, 5, Interpolation.sineOut), Actions
				.run(new Runnable() {

					@Override
					public void run() {
						App.openScene("DispatchMenuScene");
					}
				})));
	}

	@Override
	protected void _clean() {
		// The animals live on App.STAGE, so they are cleared and removed before the base cleanup.
		this._animal1.clear();
		this._animal1.remove();
		this._animal2.clear();
		this._animal2.remove();
		this._animal3.clear();
		this._animal3.remove();
		this._animal4.clear();
		this._animal4.remove();
		this._animal5.clear();
		this._animal5.remove();
		this._animal6.clear();
		this._animal6.remove();
		this._animal7.clear();
		this._animal7.remove();
		this._animal8.clear();
		this._animal8.remove();
		this._animal9.clear();
		this._animal9.remove();
		this._animal10.clear();
		this._animal10.remove();
		super._clean();
	}
}
