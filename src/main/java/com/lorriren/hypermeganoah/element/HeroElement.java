/*
 * Draws the hero as layered bitmaps inside _all (feet, body with hand and head, stick, guide
 * line), with twelve shadow copies outside it that form a trail. A charge level fed to
 * setRedHeadPc reddens and shakes the head. When the charge drops back to 0, _jump launches _all
 * upward with a spin. While airborne, renderCopy drags the trail behind. The jump's end callback
 * resets rotation, color effect and trail and notifies App.GAMEWORLD.
 */
package com.lorriren.hypermeganoah.element;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Point;
import com.lorriren.hypermeganoah.common.AbstractScenario;
import com.lorriren.hypermeganoah.common.BulleObject;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep3Scene;
import com.lorriren.hypermeganoah.scene.gamestep1.GameWorld;

public class HeroElement extends Group {
	private Bitmap _lFoot;
	private Bitmap _rFoot;
	private Bitmap _stick;
	private Group _body;
	private Bitmap _head0;
	private Bitmap _head1;
	private Bitmap _head2;
	private Bitmap _head3;

	private int _currentHair;
	private Bitmap _redhead;
	private Group _head;

	private Group _all;
	private boolean _isCopying;
	private Bitmap[] _aCopy;

	private boolean _isJumping;
	private float _slowMotion;

	private Group _thead;
	private Bitmap _line;

	private float _concentration;
	private int _copyFrame;

	private int NB_COPY = 12;
	private BulleObject _bulle;

	public HeroElement() {
		_concentration = 0;
		_isJumping = false;

		// The copies are added before _all, so they are drawn behind the hero.
		_createCopy();

		_all = new Group();
		addActor(_all);
		// Pivot for the jump spin; the copies use the same origin, so their copied rotation lines
		// up.
		_all.setOrigin(24, 35);

		setPosition(0, 185);

		_createFeet();
		_createBody();
		_createHead();
		_createStick();
		_createLine();
	}

	public void sayLeft(String text, GameStep3Scene iSce) {
		if (_bulle != null)
			_bulle.clear();
		_bulle = new BulleObject("BL", text);
		// Inside _all, so the bubble rises and spins with a jump; sayScript attaches to the hero
		// itself instead.
		_all.addActor(_bulle);
		_bulle.setPosition(60, 120);
		_bulle.setScene(iSce);
		_bulle.openAndWait();
	}

	public void sayRight(String text, float duration) {
		if (_bulle != null)
			_bulle.clear();
		_bulle = new BulleObject("BR", text);
		_all.addActor(_bulle);
		_bulle.setPosition(0, 120);
		_bulle.openAndKill(duration);
	}

	public void sayScript(AbstractScenario iSce, String text) {
		if (_bulle != null)
			_bulle.clear();
		_bulle = new BulleObject("BL", text);
		addActor(_bulle);
		_bulle.setPosition(60, 120);
		_bulle.openScenario(iSce);
	}

	public void sayLeft(String text, float duration) {
		if (_bulle != null)
			_bulle.clear();
		_bulle = new BulleObject("BL", text);
		_all.addActor(_bulle);
		_bulle.setPosition(60, 120);
		_bulle.openAndKill(duration);
	}

	// =====================================================================
	private void _createCopy() {
		_aCopy = new Bitmap[NB_COPY];
		for (int i = 0; i < NB_COPY; i++) {
			Bitmap copy = new Bitmap("new.txt", "noah_shadow");
			copy.setOrigin(24, 35);
			copy.setVisible(false);
			addActor(copy);
			// Alpha ramps from oldest to newest: copy 0 gets 0, copy 6 gets 0.15, copy 11 about
			// 0.275.
			copy.setColor(1, 1, 1, (i * (1.0f / NB_COPY)) * 0.3f);
			_aCopy[i] = copy;
		}
	}

	private void _createLine() {
		_line = new Bitmap("new.txt", "black_line");
		_all.addActor(_line);
		_line.setPosition(24, 35);
		_line.setVisible(false);
		_line.setColor(1, 1, 1, 0.5f);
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

		_body.addActor(rightHand);
		_body.addActor(body);

		rightHand.setPosition(44, 10);
		_body.setPosition(0, 10);
	}

	private void _createHead() {
		_thead = new Group();
		_head = new Group();

		_head0 = new Bitmap("misc.txt", "noah_head_0_x");
		_head1 = new Bitmap("misc.txt", "noah_head_1_x");
		_head2 = new Bitmap("misc.txt", "noah_head_2_x");
		_head3 = new Bitmap("misc.txt", "noah_head_3_x");
		_redhead = new Bitmap("new.txt", "noah_head_red");

		_head1.setVisible(false);
		_head2.setVisible(false);
		_head3.setVisible(false);

		_thead.addActor(_head0);
		_thead.addActor(_head1);
		_thead.addActor(_head2);
		_thead.addActor(_head3);
		_thead.addActor(_redhead);

		// The red head is the top layer and starts invisible; setRedHeadPc fades it in over the
		// hair frame.
		_redhead.setColor(1, 1, 1, 0);

		_body.addActor(_head);
		_head.addActor(_thead);

		_head.setPosition(-7, 48);
		setCheveux(ModelUtils.getBestBlackHair());
	}

	private void _createStick() {
		_stick = new Bitmap("misc.txt", "noah_stick");
		_all.addActor(_stick);
		_stick.setPosition(-6, 0);
		_stick.setOrigin(1, 33);
	}

	private void _moveFeet(float distance) {
		// distance is a stride phase in [0, 80): the right foot peaks at 30 and the left at 50,
		// each lifting (30 - min(|d - peak|, 30)) * 0.2, at most 6. At d = 40 both lift 4; at d =
		// 30 the right lifts 6 and the left 2.
		float pr = Math.abs(distance - 30);
		float pl = Math.abs(distance - 50);

		if (pr > 30) {
			pr = 30;
		}
		if (pl > 30) {
			pl = 30;
		}

		pr = 30 - pr;
		pl = 30 - pl;

		_lFoot.setPosition(5, pl * 0.2f);
		_rFoot.setPosition(25, pr * 0.2f);
	}

	public void moveTo(float xx) {
		float distance = xx;
		// Folds x into [0, 80) so negative x keeps the same phase: -10 gives 70, and -80 gives 80,
		// which lifts the feet like 0.
		if (distance < 0) {
			distance = -distance % 80;
			distance = 80 - distance;
		} else {
			distance = distance % 80;

		}
		_moveFeet(distance);
		setX(xx);
	}

	public Point getPosition() {
		// Jumps move _all, not the hero, so the height comes from _all's y.
		return new Point(getX(), _all.getY());
	}

	public void renderCopy() {
		// The first call after stopCopy snaps every copy onto the current pose and shows it, so
		// the trail grows out of the hero.
		if (_isCopying == false) {
			_initCopy(true);
		}
		_isCopying = true;

		// the trail is only shifted on one call out of three
		_copyFrame++;

		if (_copyFrame == 2) {
			return;
		}
		if (_copyFrame == 3) {
			_copyFrame = 0;
			return;
		}

		for (int i = 0; i < NB_COPY - 1; i++) {
			// Each copy takes the pose of the next newer one, shifted left by MAX_SPEED /
			// _slowMotion; _slowMotion is set in _jump.
			_aCopy[i].setPosition(_aCopy[i + 1].getX() - GameWorld.MAX_SPEED / _slowMotion, _aCopy[i + 1].getY());
			_aCopy[i].setRotation(_aCopy[i + 1].getRotation());
		}

		_aCopy[NB_COPY - 1].setPosition(_all.getX() - GameWorld.MAX_SPEED / _slowMotion, _all.getY() + 10);
		_aCopy[NB_COPY - 1].setRotation(_all.getRotation());
	}

	private void _initCopy(Boolean visible) {
		for (int i = 0; i < NB_COPY; i++) {
			_aCopy[i].setVisible(visible);
			_aCopy[i].setPosition(_all.getX(), _all.getY());
			_aCopy[i].setRotation(_all.getRotation());
		}
	}

	public void stopCopy() {
		_initCopy(false);
		_isCopying = false;
	}

	// ===================================================== Head
	private void _jump(int nbHeight, final float slowMotion) {
		_isJumping = true;

		SoundManager.playSound("jump");

		showLine();
		_slowMotion = slowMotion;

		int nbTour = 1;
		// Extra turns happen only at a slow-motion value of exactly 2, taking the count ModelUtils
		// reports (2 or 3); otherwise there is one turn.
		if (_slowMotion == 2 && ModelUtils.getNbTurnJump() == 2) {
			nbTour = 2;
		}
		if (_slowMotion == 2 && ModelUtils.getNbTurnJump() == 3) {
			nbTour = 3;
		}

		// Each half of the jump lasts d: full charge gives height 650, and at slow motion 1, d ≈
		// 1.44, so the whole jump takes about 2.89.
		float d = (nbHeight / 450.0f * slowMotion);

		_all.addAction(Actions.sequence(Actions.moveTo(0, nbHeight, d, Interpolation.pow2Out),
				Actions.moveTo(0, 0, d, Interpolation.pow2In), Actions.run(new Runnable() {

					@Override
					public void run() {
						_all.setRotation(0);
						_isJumping = false;
						App.COLOR_EFFET.setNormal();
						stopCopy();
						if (App.GAMEWORLD != null) {
							App.GAMEWORLD.endJump();
						}
					}
				})));

		// Runs alongside the up-down sequence over the full 2 * d, so whole turns end upright.
		_all.addAction(Actions.rotateBy(nbTour * 360, 2 * d, Interpolation.linear));

		// The stick's 0.2 raise and 0.2 lowering fit inside 2 * d only when d > 0.4; shorter jumps
		// leave the stick still.
		if (d > 0.4f) {
			_stick.addAction(Actions.sequence(Actions.rotateBy(90, 0.2f, Interpolation.linear),
					Actions.delay(2 * d - 0.4f),
					Actions.sequence(Actions.rotateBy(-90, 0.2f, Interpolation.linear))));
		}
	}

	private void _tremblement(float n) {
		// Offsets the head by random amounts in [-n/2, n/2] on each axis; n = 0 recenters it.
		_thead.setPosition(n / 2 - (float) Math.random() * n, n / 2 - (float) Math.random() * n);
	}

	public Boolean ifJumping() {
		return _isJumping;
	}

	public void setRedHeadPc(float n, float slowmotionValue) {

		// Fires on the fall from a nonzero charge to 0, and must read _concentration before it is
		// overwritten below; a charge of 0.5 gives a jump of 325.
		if ((n == 0) && (_concentration != 0)) {
			if (slowmotionValue > 1) {
				App.COLOR_EFFET.setOldSchool();
			}
			_jump((int) (650 * _concentration), slowmotionValue);
		}

		_concentration = n;
		_redhead.setColor(1, 1, 1, n);
		_head.setPosition(-7, 48 - (10.0f * n));

		float t = n - 0.5f;

		// Shaking starts above half charge: n = 0.8 gives amplitude 4, so offsets stay within ±2.
		if (t > 0) {
			_tremblement(5 * n);
		} else {
			_tremblement(0);
		}
	}

	public void resetHead() {
		_redhead.setColor(1, 1, 1, 0);
		_head.setPosition(-7, 48);
		_concentration = 0;

		_tremblement(0);
	}

	public float getAngle(float xM, float yM) {
		return _all.getRotation();
	}

	public void showLine() {
		_line.setVisible(true);
	}

	public void hideLine() {
		_line.setVisible(false);
	}

	public void setCheveux(int n) {
		_currentHair = n;

		_head0.setVisible(false);
		_head1.setVisible(false);
		_head2.setVisible(false);
		_head3.setVisible(false);

		// Any value outside 0 to 3 leaves every hair frame hidden.
		if (n == 3) {
			_head3.setVisible(true);
		}
		if (n == 2) {
			_head2.setVisible(true);
		}
		if (n == 1) {
			_head1.setVisible(true);
		}
		if (n == 0) {
			_head0.setVisible(true);
		}
	}

	public void resetBodyPosition() {
		// Clearing the actions drops the jump's end callback, so its resets are repeated here;
		// App.GAMEWORLD.endJump is not called.
		_all.clearActions();
		_stick.clearActions();
		_all.setRotation(0);
		_all.setPosition(0, 0);
		_stick.setRotation(0);
		hideLine();
		_isJumping = false;

		_tremblement(0);

		App.COLOR_EFFET.setNormal();
		stopCopy();
	}

	public void resetHairColor() {
		setCheveux(ModelUtils.getBestBlackHair());
	}

	public int getHair() {
		return _currentHair;
	}

	public void hide() {
		setVisible(false);
	}

	public void show() {
		setVisible(true);
	}

	public void silent() {
		if (_bulle != null)
			_bulle.clear();
	}
}
