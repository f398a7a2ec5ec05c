/*
 * Runs one stage of the run: a timer task calls _enterFrame 30 times a second, which advances a
 * scroll position, passes the hero position to PhysicsWorld, renders it and copies each animal
 * body's position and angle onto its bitmaps. Animals from the constructor list are spawned once
 * they fall within 3920 px ahead, saved when the physics world lists them and dropped once more
 * than 8000 px behind. A full-screen touch listener sets shared press state that charges jumps on
 * the ground and throws or recalls the whip in the air. startGame must run once after
 * construction; _stopGame ends play, after which ticks only decelerate and snap to a multiple of
 * 80 px.
 */
package com.lorriren.hypermeganoah.scene.gamestep1;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.common.IconButton;
import com.lorriren.hypermeganoah.common.SwitchIcon;
import com.lorriren.hypermeganoah.common.WhiteButton;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep1Scene;

import java.util.ArrayList;

public class GameWorld extends Group {

	/**
	 * Speed caps chosen per tick; the negative SPEED_LVL_0 is used during a back jump, so the
	 * clamp in _enterFrame makes the scroll run backwards at 18 px per tick.
	 */
	public static final float SPEED_LVL_0 = -18.0f;
	public static final float SPEED_LVL_1 = 10.0f;
	public static final float SPEED_LVL_2 = 36.0f;
	/**
	 * Static and reassigned on every tick outside a back jump, so its initial 12 only holds until
	 * the first tick.
	 */
	public static float MAX_SPEED = 12;

	private float _speed = 0;
	/**
	 * Scroll distance in pixels; the hero and camera x are derived from it, and 100 px count as
	 * one unit of _distanceMax.
	 */
	private float _pixelPosition = 0;

	private boolean _isPushing = false;
	/**
	 * Jump charge in the range 0 to 1, built while the screen is held on the ground.
	 */
	private float _concentrationJump = 0;

	private Timer.Task _timer;

	/**
	 * Divisor applied to the scroll and physics while jumping; 1 means normal speed.
	 */
	private float _slowmotionValue = 1;

	/* INPUT */
	private Quad _invisibleBtn;
	/**
	 * Last touch-down point, used as the whip aim while in the air.
	 */
	private float _xMouse = 0;
	private float _yMouse = 0;
	/**
	 * Set after one whip action so a held press triggers it only once; cleared on touch up.
	 */
	private boolean _waitForUp = false;

	private boolean _isSalto = false;
	private boolean _isStop = false;
	/**
	 * Guards _hideAllIcon, which is called on every stop tick, so the fade-outs start only once.
	 */
	private boolean _hideOnce = false;

	/* PHYSICS WORLD */
	private PhysicsWorld _physicsWorld;
	private WhipObject _whip;

	/* STAGE */
	private Group _stageCnt;

	/* ANIMALS */
	private ArrayList<AnimalObject> _aAnimalObject;
	private int _nbAnimal = 0;

	/* ICON */
	private WhiteButton _endRunBtn;
	private IconButton[] _iconBackJump;
	/**
	 * Remaining back jumps, reported to openMenu; _nbBackJump instead counts hair icons not yet
	 * created.
	 */
	protected int _nbHair;
	private int _nbBackJump;
	private int _currentCase;

	private SwitchIcon _switchIconNoRock;
	private SwitchIcon _switchIconTimer;
	private SwitchIcon _switchIconFastRun;

	/* LOADER */
	private ArrayList<AbstractAnimal> _aAnimalList;

	/* SCENE */
	private GameStep1Scene _scene;

	/* TEXT */
	private InfoAnimalObject _infoAnimal;
	private InfoDistanceObject _infoDistance;

	/* DISTANCE STOP */
	private int _distanceMax;

	/**
	 * Copies the animals into a list because _createInstantAnimals removes entries as they spawn;
	 * also publishes this instance through App.GAMEWORLD.
	 */
	public GameWorld(GameStep1Scene scene, int distance, int currentCase, int nbBackJumpMax, AbstractAnimal[] aAnimal) {
		App.GAMEWORLD = this;
		_currentCase = currentCase;
		_distanceMax = distance;
		_scene = scene;

		_nbHair = nbBackJumpMax;
		_nbBackJump = nbBackJumpMax;
		_aAnimalList = new ArrayList<AbstractAnimal>();
		for (int i = 0; i < aAnimal.length; i++) {
			_aAnimalList.add(aAnimal[i]);
		}
	}

	/* START GAME */

	public void startGame() {
		// The physics world and _stageCnt must exist before the whip and animals are added, and
		// every info object before the render loop starts, since _enterFrame uses them on each
		// tick.
		_createPhysicsWorld();
		_createAnimals();
		_createWhip();
		_createInvisibleBtn();
		_createEndRunBtn();
		_createBackJump();
		_createInfoDistance();
		_createInfoAnimal();
		_createPowerIcon();
		_startRender();

		_say("say_start", 2);
	}

	/* END GAME BTN */

	private void _createEndRunBtn() {
		_endRunBtn = new WhiteButton(WhiteButton.DIM_312x63, App.XM.get("text." + ModelUtils.getLang() + ".gamestep1.endrun"), "ss_bold") {

			@Override
			public void onClickMe() {
				_stopGame();
			}

		};
		addActor(_endRunBtn);
		// Starts above the top edge and slides 100 px down over one second.
		_endRunBtn.setPosition(804, 1080);
		_endRunBtn.addAction(Actions.moveBy(0, -100, 1, Interpolation.sineOut));
	}

	private void _stopGame() {
		// _isStop makes this one-shot, so only the first call passes the hair count, case count
		// and saved ids to openMenu.
		if (!_isStop) {
			_isStop = true;
			_scene.openMenu(_nbHair, _infoAnimal.getNbCase(), _infoAnimal.getIds());
		}
	}

	private void _say(String txtkey, float duration) {
		String txt = App.XM.get("text." + ModelUtils.getLang() + ".gamestep1." + txtkey);
		App.HS.sayLeft(txt, duration);
	}

	/* BACK JUMP SALTO */

	private void _createBackJump() {

		// Each call creates the icon for the current _nbBackJump and then decrements it, so only
		// the newest icon is shown; with a count of 3 the first icon is index 2, clicking it
		// creates index 1, and so on until 0, where only the hair count is reset.
		if (_nbBackJump == 0) {
			App.HS.setCheveux(0);
		} else {
			if (_iconBackJump == null) {
				_iconBackJump = new IconButton[3];
			}
			_iconBackJump[_nbBackJump - 1] = new IconButton("hair_" + (_nbBackJump), "hair_" + (_nbBackJump) + "_x") {
				@Override
				protected void _onClick() {
					if (!_isSalto) {
						// After the decrement in the creating call, _nbBackJump equals this icon's
						// own index, so this hides the clicked icon before the next one is made.
						_iconBackJump[_nbBackJump].setVisible(false);
						_createBackJump();
						_saltoArriere();
						_nbHair--;
					}
				}
			};
			addActor(_iconBackJump[_nbBackJump - 1]);
			// Slides in from off the left edge to x 20.
			_iconBackJump[_nbBackJump - 1].setPosition(-180, 210);
			_iconBackJump[_nbBackJump - 1].addAction(Actions.moveBy(200, 0, 1));
			App.HS.setCheveux(_nbBackJump);
			_nbBackJump--;
		}

	}

	/* CREATE POWER */

	private void _createPowerIcon() {

		// Each power icon appears only if the model makes it available; an icon's isLock true
		// means the power is off, and the fast-run icon starts locked.
		if (ModelUtils.ifPowerNoRockAvailable()) {
			_switchIconNoRock = new SwitchIcon("no_block");
			_switchIconNoRock.setPosition(20, 1130);
			addActor(_switchIconNoRock);
			_switchIconNoRock.addAction(Actions.moveBy(0, -200, 1));
		}

		if (ModelUtils.getSlowMotionValue() > 1) {
			_switchIconTimer = new SwitchIcon("slow");
			_switchIconTimer.setPosition(190, 1130);
			addActor(_switchIconTimer);
			_switchIconTimer.addAction(Actions.moveBy(0, -200, 1));
		}

		if (ModelUtils.ifPowerFastRunAvailable()) {
			_switchIconFastRun = new SwitchIcon("baton");
			_switchIconFastRun.setPosition(360, 1130);
			addActor(_switchIconFastRun);
			_switchIconFastRun.updateLock(true);
			_switchIconFastRun.addAction(Actions.moveBy(0, -200, 1));
		}

	}

	/* PHYSICS */

	private void _createPhysicsWorld() {
		// The world extends 4000 px past the finish threshold of _distanceMax * 100.
		_physicsWorld = new PhysicsWorld(_distanceMax * 100 + 4000, 960);
		_stageCnt = new Group();
		// _stageCnt lives under App.UNDER_HEROS_STAGE rather than in this group, so clean() has to
		// clear it separately.
		App.UNDER_HEROS_STAGE.addActor(_stageCnt);
	}

	private void _createAnimals() {
		_aAnimalObject = new ArrayList<AnimalObject>();
	}

	/* WHIP */

	private void _createWhip() {
		_whip = new WhipObject(_physicsWorld);
		_stageCnt.addActor(_whip);
	}

	/* INPUT */

	private void _createInvisibleBtn() {
		// A 1920 by 1080 quad catches every touch not taken by the actors added after it, which
		// sit on top.
		_invisibleBtn = new Quad(1920, 1080, 0, 0, 1, 0.0f);
		addActor(_invisibleBtn);
		_invisibleBtn.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				_isPushing = true;
				_xMouse = x;
				_yMouse = y;
				// Returning true makes scene2d send the matching touchUp to this listener.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				_isPushing = false;
				_waitForUp = false;
			}
		});
	}

	/* INFO DISTANCE */

	private void _createInfoDistance() {
		_infoDistance = new InfoDistanceObject(_distanceMax);
		addActor(_infoDistance);
		_infoDistance.setY(-200);
		_infoDistance.addAction(Actions.moveBy(0, 200, 1));

	}

	/* INFO ANIMAL */

	private void _createInfoAnimal() {
		_infoAnimal = new InfoAnimalObject(_currentCase);
		addActor(_infoAnimal);
		_infoAnimal.setY(-200);
		_infoAnimal.addAction(Actions.moveBy(0, 200, 1));
	}

	/* ANIMAL */

	private void _createOneAnimal(AbstractAnimal aa) {

		// Normal and white bitmaps share a centred origin so the rotation set in _updateAnimals
		// turns them about the body centre.
		Bitmap bmp = new Bitmap("misc.txt", aa.bmpName);
		Bitmap bmpWhite = new Bitmap("white.txt", aa.bmpName);
		bmp.setOrigin(aa.absSpace.dim.width / 2, aa.absSpace.dim.height / 2);
		bmpWhite.setOrigin(aa.absSpace.dim.width / 2, aa.absSpace.dim.height / 2);

		Bitmap line = new Bitmap("new.txt", "light_in_the_sky");

		_stageCnt.addActor(bmp);
		_stageCnt.addActor(bmpWhite);
		_stageCnt.addActor(line);

		bmpWhite.setVisible(false);
		line.setVisible(false);

		AnimalObject ao = new AnimalObject(aa.id, aa.idAnimal, bmp, bmpWhite, line, aa.absSpace.dim, aa.absSpace.getNbCase());
		_aAnimalObject.add(ao);

		// The physics body shares aa.id with the AnimalObject, which is how _getAnimalbyId links
		// the two later.
		_physicsWorld.generateOneAnimal(aa.id, aa.xpos, aa.ypos, aa.absSpace, aa.isBloc);
	}

	private void _saveOneAnimal(int id) {

		// Case count and id are recorded before the object is removed, since _getAnimalbyId
		// returns null once it is gone.
		_infoAnimal.addCase(_getAnimalbyId(id).animalId, _getAnimalbyId(id).nbCase);

		_getAnimalbyId(id).save();
		_aAnimalObject.remove(_getAnimalbyId(id));
		_physicsWorld.killOneAnimal(id);
	}

	private void _killOneAnimal(int id) {

		// Looked up before removal for the same reason; the physics body is removed last.
		_getAnimalbyId(id).bmp.clear();
		_aAnimalObject.remove(_getAnimalbyId(id));
		_physicsWorld.killOneAnimal(id);
	}

	/**
	 * Restarts the scan after each spawn because removal shifts indices; setting i past the size
	 * exits the for loop. With entries at x 1000 and 9000 and position 0, the first spawns (below
	 * 3920) and the second waits until the position passes 5080.
	 */
	private void _createInstantAnimals() {
		Boolean bReset = true;
		while (bReset) {
			bReset = false;
			for (int i = 0; i < _aAnimalList.size(); i++) {
				if (_aAnimalList.get(i).xpos < _pixelPosition + 3920) {
					_createOneAnimal(_aAnimalList.get(i));
					_aAnimalList.remove(i);
					i = _aAnimalList.size() + 1;
					bReset = true;
				}
			}
		}
	}

	/**
	 * Objects more than 8000 px behind the scroll position are dropped.
	 */
	private void _cleanAnimals() {
		for (int i = 0; i < _aAnimalObject.size(); i++) {
			if (_aAnimalObject.get(i).bmp.getX() < _pixelPosition - 8000) {
				_killOneAnimal(_aAnimalObject.get(i).id);
			}
		}
	}

	private void _updateAnimals() {
		int[] list = _physicsWorld.getAnimalList();

		for (int i = 0; i < list.length; i++) {
			// Physics positions are body centres, so half the size is subtracted to get the bitmap
			// corner.
			_getAnimalbyId(list[i]).bmp.setPosition(_physicsWorld.getAnimalPosition(list[i]).x - _getAnimalbyId(list[i]).dim.width / 2, _physicsWorld.getAnimalPosition(list[i]).y - _getAnimalbyId(list[i]).dim.height / 2);
			// Converts radians to degrees: an angle of PI/2 gives 0.25 * 360 = 90.
			float r = ((float) ((_physicsWorld.getAnimalAngle(list[i]) / (Math.PI * 2)) * 360));
			_getAnimalbyId(list[i]).bmp.setRotation(r);
		}
	}

	/**
	 * Linear search; returns null when no object has this id.
	 */
	private AnimalObject _getAnimalbyId(int id) {
		for (int i = 0; i < _aAnimalObject.size(); i++) {
			if (_aAnimalObject.get(i).id == id) {
				return _aAnimalObject.get(i);
			}
		}
		return null;
	}

	/* RENDER LOOP */

	private void _startRender() {
		_timer = new Timer.Task() {

			@Override
			public void run() {
				_enterFrame();
			}

		};
		// No initial delay, then every 1/30 s, so every per-tick constant in _enterFrame is per
		// 1/30 s.
		Timer.schedule(_timer, 0, 1 / 30f);
	}

	/* SALTO ARRIERE */

	private void _saltoArriere() {
		// Sets the negative cap and cancels slow motion until endJump clears _isSalto.
		if (!_isSalto) {
			_isSalto = true;
			MAX_SPEED = SPEED_LVL_0;
			App.HS.setRedHeadPc(1, 0);
			_slowmotionValue = 1;
		}
	}

	/**
	 * Once cleared, the next tick recomputes MAX_SPEED and the slow-motion factor from the switch
	 * icons.
	 */
	public void endJump() {
		_isSalto = false;
	}

	/* ENTERFRAME */

	private void _enterFrame() {
		if (!App.IS_PAUSE) {

			// After a stop the whip is pulled back and hidden each tick, while the physics keeps
			// running at normal speed so animals already listed can still be saved.
			if (_isStop) {
				_physicsWorld.supergetbackWhip();
				App.HS.hideLine();
				_hideAllIcon();
				_whip.superhide();
				App.HS.resetHead();

				_physicsWorld.setHerosPosition(App.HS.getPosition().x, App.HS.getPosition().y, 1);
				if (!_physicsWorld.render(1)) {
					_whip.hide();
					App.HS.showLine();
				}

				// SAVE ANIMALS
				ArrayList<Integer> toSave = _physicsWorld.listAnimalsToSave();

				for (int i = 0; i < toSave.size(); i++) {
					_saveOneAnimal(toSave.get(i));
				}

				// slow down and snap the position to a multiple of 80
				_speed = _speed - 1.5f;
				// Each tick takes 1.5 off the speed; once it is 5 or less the scroll creeps 5 px
				// at a time until less than 6 px short of the next multiple of 80, then jumps
				// there and stops on the next tick. From 250 the steps go 255 up to 315, then 315
				// % 80 = 75 snaps to 320.
				if (_speed <= 5) {
					if (_pixelPosition % 80 == 0) {
						_speed = 0;
					} else if (_pixelPosition % 80 > 74) {
						_speed = 80 - (_pixelPosition % 80);
						_pixelPosition = (float) ((Math.floor(_pixelPosition / 80) + 1) * 80);
					} else {
						_speed = 5;
						_pixelPosition = _pixelPosition + _speed;
					}

				} else {
					_pixelPosition = _pixelPosition + _speed;
				}
				// UPDATE NOAH
				_infoDistance.update(_pixelPosition);
				App.HEROS.setX(960 + _pixelPosition);
				App.CAMERA.setX(400 + _pixelPosition);

				// UPDATES ANIMALS
				_updateAnimals();

				// CLEAN
				_cleanAnimals();
				// Returning here skips input, spawning and the end-of-run checks for the rest of
				// the stop.
				return;
			}

			if (!_isSalto) {

				if (_switchIconFastRun != null) {
					// Locked means the power is off: cap 10 px per tick, unlocked 36.
					MAX_SPEED = _switchIconFastRun.isLock ? SPEED_LVL_1 : SPEED_LVL_2;
				} else {
					MAX_SPEED = SPEED_LVL_1;
				}

				if (_switchIconTimer != null) {
					if (_switchIconTimer.isLock) {
						_slowmotionValue = 1;
					} else {
						_slowmotionValue = ModelUtils.getSlowMotionValue();
					}
				}
			}
			// Applied even during a back jump, unlike the two settings above.
			if (_switchIconNoRock != null) {
				_physicsWorld.setNoRock(!_switchIconNoRock.isLock);
			}

			_checkNbAnimal();

			/* CHECK NEW ANIMALS */

			_createInstantAnimals();

			// Accelerates 0.4 per tick up to the cap, so from rest it takes 25 ticks to reach 10;
			// when the cap is negative the clamp sets the speed straight to it.
			_speed += 0.4;
			if (_speed > MAX_SPEED) {
				_speed = MAX_SPEED;
			}

			/* PHYSICS RENDER */

			float slowValue;
			// Slow motion applies only while the hero is in the air.
			if (App.HS.ifJumping()) {
				slowValue = _slowmotionValue;
			} else {
				slowValue = 1;
			}

			_physicsWorld.setHerosPosition(App.HS.getPosition().x, App.HS.getPosition().y, slowValue);
			// A false return hides the whip and restores the aim line.
			if (!_physicsWorld.render(slowValue)) {
				_whip.hide();
				App.HS.showLine();
			}

			/* SAVE ANIMALS */

			ArrayList<Integer> toSave = _physicsWorld.listAnimalsToSave();

			for (int i = 0; i < toSave.size(); i++) {
				_saveOneAnimal(toSave.get(i));
			}

			// Dividing by the factor slows the scroll: speed 10 with factor 2 moves 5 px.
			_pixelPosition = _pixelPosition + (_speed / slowValue);

			// In the air the buttons are blocked, and each new press either throws the whip toward
			// the touch point or pulls it back.
			if (App.HS.ifJumping()) {
				/* ON JUMP */

				_endRunBtn.block();

				if (_iconBackJump != null) {
					if (_iconBackJump[0] != null)
						_iconBackJump[0].block();
					if (_iconBackJump[1] != null)
						_iconBackJump[1].block();
					if (_iconBackJump[2] != null)
						_iconBackJump[2].block();
				}

				if (_switchIconTimer != null) {
					_switchIconTimer.block();
				}

				if (_slowmotionValue > 1) {
					App.HS.renderCopy();
				}
				/* WHIP */

				if (_isPushing && !_waitForUp) {
					if (!_physicsWorld.ifThrow()) {
						_physicsWorld.throwWhip(App.HS.getAngle(_xMouse, _yMouse));
						_whip.show();
						App.HS.hideLine();
					} else {
						_physicsWorld.getbackWhip();
						_whip.hide();
						App.HS.showLine();
					}
					_waitForUp = true;
				}
			} else {

				/* NOT JUMPING */

				_endRunBtn.unblock();

				if (_iconBackJump != null) {
					if (_iconBackJump[0] != null)
						_iconBackJump[0].unblock();
					if (_iconBackJump[1] != null)
						_iconBackJump[1].unblock();
					if (_iconBackJump[2] != null)
						_iconBackJump[2].unblock();
				}

				if (_switchIconTimer != null) {
					_switchIconTimer.unblock();
				}

				/* WHIP */

				App.HS.hideLine();
				_whip.superhide();

				// On the ground the whip is withdrawn on every tick.
				_physicsWorld.supergetbackWhip();

				/* JUMP */

				if (_isPushing) {
					// Holding adds 0.03 per tick, reaching the cap of 1 after 34 ticks (about 1.1
					// s); releasing resets the charge to 0.
					_concentrationJump += 0.03;
					if (_concentrationJump > 1) {
						_concentrationJump = 1;
					}
					App.HS.setRedHeadPc(_concentrationJump, _slowmotionValue);

				} else {
					_concentrationJump = 0;
					App.HS.setRedHeadPc(0, _slowmotionValue);
				}

				/* CHECK END OF RUN */

				if (_infoAnimal.isFull()) {
					_scene.blockOtherLand();
					_stopGame();
					_say("say_full", 3);
				} else if (_pixelPosition > (_distanceMax * 100)) {
					_stopGame();
					_say("say_tired", 3);
				}

			}

			/* UPDATE NOAH */

			_infoDistance.update(_pixelPosition);
			// The hero sits 960 px and the camera 400 px right of the scroll position.
			App.HEROS.setX(960 + _pixelPosition);
			App.CAMERA.setX(400 + _pixelPosition);

			/* UPDATE WHIP AND ANIMALS */

			_whip.updatePosition(_physicsWorld.getHerosPosition().x, _physicsWorld.getHerosPosition().y, _physicsWorld.getWhip());

			_updateAnimals();

			/* CLEAN */

			_cleanAnimals();
		}
	}

	/* STOP GAME */

	private void _hideAllIcon() {
		if (!_hideOnce) {
			_hideOnce = true;

			if (_endRunBtn != null) {
				_endRunBtn.setTouchable(Touchable.disabled);
				_endRunBtn.addAction(Actions.fadeOut(1));
			}

			if (_switchIconFastRun != null) {
				_switchIconFastRun.setTouchable(Touchable.disabled);
				_switchIconFastRun.addAction(Actions.fadeOut(1));
			}

			if (_switchIconTimer != null) {
				_switchIconTimer.setTouchable(Touchable.disabled);
				_switchIconTimer.addAction(Actions.fadeOut(1));
			}

			if (_iconBackJump != null) {
				if (_iconBackJump[0] != null) {
					_iconBackJump[0].setTouchable(Touchable.disabled);
					_iconBackJump[0].addAction(Actions.fadeOut(1));
				}
				if (_iconBackJump[1] != null) {
					_iconBackJump[1].setTouchable(Touchable.disabled);
					_iconBackJump[1].addAction(Actions.fadeOut(1));
				}
				if (_iconBackJump[2] != null) {
					_iconBackJump[2].setTouchable(Touchable.disabled);
					_iconBackJump[2].addAction(Actions.fadeOut(1));
				}
			}

			if (_switchIconNoRock != null) {
				_switchIconNoRock.setTouchable(Touchable.disabled);
				_switchIconNoRock.addAction(Actions.fadeOut(1));
			}
		}
	}

	/* UPDATE VALUES */

	private void _checkNbAnimal() {
		if (_nbAnimal != _aAnimalObject.size()) {
			_nbAnimal = _aAnimalObject.size();
		}
	}

	/* CLEAN */

	public void clean() {
		// Stops the render loop and empties the stage container; the null checks allow a call
		// before startGame.
		if (_stageCnt != null) {
			_stageCnt.clear();
		}
		if (_timer != null) {
			_timer.cancel();
		}
	}

}
