/*
 * A falling animal piece for a tetris-like placing step. It builds a rotatable shape from the
 * animal's info and slides in from the top. Once that slide ends, it answers keyboard moves,
 * rotations and drops, and asks the CaseSystem for the landing row after each change. A repeating
 * timer task gives held left or right keys auto-repeat. Input is ignored until _isReady is set,
 * and dropping, trashing or clearing cancels the timer. isCloseTo tells whether two placed pieces
 * of the same animal touch edge to edge.
 */
package com.lorriren.hypermeganoah.scene.gamestep2;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import com.lorriren.hypermeganoah.app.DebugMe;
import com.lorriren.hypermeganoah.app.manager.AnimalInfoList;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Point;
import com.lorriren.hypermeganoah.common.AbstractSpace;
import com.lorriren.hypermeganoah.model.ModelUtils;

import java.util.ArrayList;

public class AnimalStep2 extends Group {
	/**
	 * Cells next to each cell this piece fills, rebuilt on each same-animal isCloseTo call.
	 */
	private ArrayList<Point> _aPointContour;

	public int xpos;
	/**
	 * Landing row from the CaseSystem; directvalid only drops the piece when this is not -1.
	 */
	public int ypos = -1;
	public int rotation;
	public AbstractSpace absSpace;

	public int idAnimal;
	public String bmpName;
	private TetrisWorld _world;
	/**
	 * Timer ticks since the last manual sideways move; gotoLeft and gotoRight reset it to 0.
	 */
	private int _compt = 0;
	private String _dir;
	private boolean _isDown = false;
	protected boolean _isReady = false;
	private int maxPosition;
	private CaseSystem _caseSystem;
	private Bitmap _bmpColor;
	private Bitmap _bmpWhite;
	private Group _animal;
	private Group _bmp;
	private Group _bmpR;

	public AnimalStep2(int iIdAnimal, int iMaxPosition, CaseSystem cs,
			TetrisWorld world, int xx) {
		_world = world;
		_caseSystem = cs;
		maxPosition = iMaxPosition;
		idAnimal = iIdAnimal;
		rotation = 0;
		bmpName = AnimalInfoList.getInstance().getAnimalInfo(iIdAnimal).bmpName;
		absSpace = new AbstractSpace(AnimalInfoList.getInstance()
				.getAnimalInfo(iIdAnimal).form);
		_bmpColor = new Bitmap("misc.txt", bmpName);
		_bmpWhite = new Bitmap("white.txt", bmpName);
		_animal = new Group();
		_bmp = new Group();
		_bmpR = new Group();
		addActor(_animal);
		_animal.addActor(_bmp);
		_bmp.addActor(_bmpR);
		_bmpR.addActor(_bmpColor);
		_bmpR.addActor(_bmpWhite);
		_bmpWhite.setVisible(false);

		// Centres the piece when no column is given, e.g. maxPosition 10 and a 120 px wide shape:
		// floor(10/2 - 120/60/2) = floor(5 - 1) = 4.
		if (xx == -1)
			xpos = (int) Math.floor(maxPosition / 2f - absSpace.dim.width / 60 / 2);
		else
			xpos = xx;

		_updatePosition();

		// Starts above the screen at y 1080 and eases down to 1060 minus the shape height in 0.5
		// s; only then does _testIfPossible open the piece to input.
		_animal.setY(1080);
		_animal.addAction(Actions.sequence(
				Actions.moveTo(_animal.getX(), 1060 - absSpace.dim.height,
						0.5f, Interpolation.sineOut),				
						Actions.run(new Runnable() {@Override
							public void run() {

							_testIfPossible();
						}})));
		

		_timer = new Timer.Task() {
			@Override
			public void run() {
				_enterFrame();
			}
		};

		// Polls the held-key repeat 30 times a second, until the piece is dropped, trashed or
		// swapped away.
		Timer.schedule(_timer, 0, 1 / 30f);
		
	}

	protected void _testIfPossible() {
		_isReady = true;
	}

	protected void _enterFrame() {
		if (_isDown) {
			_compt++;
			// Held-key repeat waits more than 10 ticks (about a third of a second at 30 per
			// second), then moves on every third tick: 12, 15, 18 and so on.
			if (_compt > 10 && _compt % 3 == 0) {
				if (_dir == "left")
					xpos--;
				else
					xpos++;
				_updatePosition();
			}
		}
	}

	private void _updatePosition() {
		// Wraps one step past either end, so -1 becomes 3 and 4 becomes 0, keeping rotation in
		// 0..3.
		if (rotation < 0)
			rotation = 3;
		if (rotation >= 4)
			rotation = 0;
		absSpace.setRotation(rotation);

		_bmpR.setRotation(rotation * 90);

		// Rotating _bmpR about its origin swings the picture out of place, so _bmp is shifted by
		// the picture's height or width to bring it back over the same corner.
		if (rotation == 0)
			_bmp.setPosition(0, 0);
		if (rotation == 1)
			_bmp.setPosition(_bmpColor.getHeight(), 0);
		if (rotation == 2)
			_bmp.setPosition(_bmpColor.getWidth(), _bmpColor.getHeight());
		if (rotation == 3)
			_bmp.setPosition(0, _bmpColor.getWidth());

		// Clamps the column to 0..maxPosition minus the shape width in cells, e.g. maxPosition 10
		// and a 180 px wide shape allow 0..7.
		if (xpos < 0)
			xpos = 0;
		if (xpos >= maxPosition - absSpace.dim.width / 60f)
			xpos = (int) (maxPosition - absSpace.dim.width / 60f);
		_animal.setX(xpos * 60);
		_animal.setY(1060 - absSpace.dim.height);
		_world.updateSaveX(xpos);

		// Recomputed after every move or rotation, so valid always drops onto the current spot.
		ypos = _caseSystem.testSpaceAt(xpos, absSpace);

	}

	/**
	 * Ignored until the entry slide ends; directvalid skips that check and is what tryToValid
	 * uses.
	 */
	public void valid() {

		if (_isReady)
			directvalid();
	}

	public void directvalid() {
		// Commits the piece: stops input and the repeat timer, marks its cells full, and lights
		// the mat when the glue power applies. It then animates the fall and tells the world the
		// step is over.
		if (ypos != -1) {
			_isDown = false;
			_isReady = false;
			_timer.cancel();
			SoundManager.playSound("fall");
			_caseSystem.cleanCroix();
			_caseSystem.setFull(xpos, ypos, absSpace);
			
			if (ModelUtils.ifPowerGlueMatAvailable() && _caseSystem.ifGlueMat(xpos, absSpace))
				_caseSystem.illuminateMat();

			// Row to pixels: 60 px per row plus 185, e.g. ypos 2 lands at y 305.
			_animal.addAction(Actions
					.moveTo(_animal.getX(), ypos * 60 + 185, 0.12f,
							Interpolation.sineIn));
			_world.endStep();
		}
	}

	public void rotate() {
		if (_isReady) {
			SoundManager.playSound("input");
			rotation++;
			_updatePosition();
		}
	}

	public void gotoRight() {
		if (_isReady) {
			SoundManager.playSound("input");
			xpos++;
			_compt = 0;
			_dir = "right";
			_updatePosition();
		}
	}

	public void gotoLeft() {
		if (_isReady) {
			SoundManager.playSound("input");
			xpos--;
			_compt = 0;
			_dir = "left";
			_updatePosition();
		}
	}

	public void endGoto() {
		_isDown = false;

	}

	/**
	 * DOWN or S drops, LEFT, Q or A moves left, RIGHT or D moves right, and SPACE, UP, W or Z
	 * rotates, so both QWERTY and AZERTY layouts work.
	 */
	public void pushKeyDown(int keycode) {
		if (_isReady) {
			if (keycode == Keys.DOWN || keycode == Keys.S)
				valid();

			// A held key repeats the move until pushKeyUp.
			if (keycode == Keys.LEFT || keycode == Keys.Q || keycode == Keys.A) {
				gotoLeft();
				_isDown = true;
			}

			if (keycode == Keys.RIGHT || keycode == Keys.D) {
				gotoRight();
				_isDown = true;
			}

			if (keycode == Keys.SPACE || keycode == Keys.UP || keycode == Keys.W
					|| keycode == Keys.Z)
				rotate();
		}
	}

	/**
	 * Releasing any key stops the held-key repeat.
	 */
	public void pushKeyUp(int keycode) {
		endGoto();
	}

	/**
	 * Stops input and the timer, then moves the piece so its centre sits at the given point plus a
	 * (75, 58) offset, in this group's local space. It shrinks the piece to nothing around that
	 * centre and calls endtrashMe when done.
	 */
	public void gotoTrash(float xx, float yy) {
		_isReady = false;
		_timer.cancel();
		Point p = new Point(75, 58);
		_animal.clearActions();
		_animal.setOrigin(absSpace.dim.width / 2f, absSpace.dim.height / 2f);
		_animal.setPosition(p.x + xx - getX() - absSpace.dim.width / 2f, p.y
				+ yy - getY() - absSpace.dim.height / 2f);

		_animal.addAction(Actions.sequence(
				Actions.scaleTo(0, 0, 0.5f, Interpolation.swingIn),
				Actions.run(new Runnable() {@Override
					public void run() {

					_world.endtrashMe();
				}})));
	}

	private Timer.Task _timer;

	/**
	 * A piece swapped away is cleared and never used again.
	 */
	@Override
	public void clear() {
		super.clear();
		_timer.cancel();
	}

	/**
	 * Returns false for a piece at the same cell as this one and for a different animal. Otherwise
	 * it collects the four neighbours of each cell this piece fills in its 3x3 footprint and
	 * checks whether any is a filled cell of the other piece. E.g. this fills (2,0) and the other
	 * fills (3,0), so neighbour (3,0) matches and the result is true.
	 */
	public boolean isCloseTo(AnimalStep2 animalStep2) {
		if (animalStep2.xpos == xpos && animalStep2.ypos == ypos)
			return false;
		else {
			if (animalStep2.idAnimal == idAnimal) {
				_aPointContour = new ArrayList<Point>();

				if (absSpace.is00)
					_addPointContour(xpos, ypos);
				if (absSpace.is01)
					_addPointContour(xpos, ypos + 1);
				if (absSpace.is02)
					_addPointContour(xpos, ypos + 2);
				if (absSpace.is10)
					_addPointContour(xpos + 1, ypos);
				if (absSpace.is11)
					_addPointContour(xpos + 1, ypos + 1);
				if (absSpace.is12)
					_addPointContour(xpos + 1, ypos + 2);
				if (absSpace.is20)
					_addPointContour(xpos + 2, ypos);
				if (absSpace.is21)
					_addPointContour(xpos + 2, ypos + 1);
				if (absSpace.is22)
					_addPointContour(xpos + 2, ypos + 2);

				for (int i = 0; i < _aPointContour.size(); i++)
					if (_compareClose(_aPointContour.get(i), animalStep2))
						return true;

				return false;
			} else
				return false;
		}
	}

	/**
	 * True when p is one of the other piece's filled cells, testing each of its nine footprint
	 * flags against its own xpos and ypos.
	 */
	private boolean _compareClose(Point p, AnimalStep2 animalStep2) {
		return (
		(animalStep2.absSpace.is00 && p.x == animalStep2.xpos && p.y == animalStep2.ypos) ||
		(animalStep2.absSpace.is01 && p.x == animalStep2.xpos && p.y == animalStep2.ypos + 1)
				|| (animalStep2.absSpace.is02 && p.x == animalStep2.xpos && p.y == animalStep2.ypos + 2)
				|| (animalStep2.absSpace.is10 && p.x == animalStep2.xpos + 1 && p.y == animalStep2.ypos)
				|| (animalStep2.absSpace.is11 && p.x == animalStep2.xpos + 1 && p.y == animalStep2.ypos + 1)
				|| (animalStep2.absSpace.is12 && p.x == animalStep2.xpos + 1 && p.y == animalStep2.ypos + 2)
				|| (animalStep2.absSpace.is20 && p.x == animalStep2.xpos + 2 && p.y == animalStep2.ypos)
				|| (animalStep2.absSpace.is21 && p.x == animalStep2.xpos + 2 && p.y == animalStep2.ypos + 1)
				|| (animalStep2.absSpace.is22 && p.x == animalStep2.xpos + 2 && p.y == animalStep2.ypos + 2));
	}

	// adds the four neighbouring cells of the given cell
	private void _addPointContour(int xx, int yy) {
		_aPointContour.add(new Point(xx, yy + 1));
		_aPointContour.add(new Point(xx, yy - 1));
		_aPointContour.add(new Point(xx - 1, yy));
		_aPointContour.add(new Point(xx + 1, yy));
	}

	/**
	 * White flash: the overlay starts fully transparent, fades in over 0.02 s, holds 0.7 s, then
	 * fades out over 0.5 s.
	 */
	public void illuminate() {
		_bmpWhite.setVisible(true);
		_bmpWhite.setColor(1, 1, 1, 0);
		_bmpWhite.clearActions();
		_bmpWhite.addAction(Actions.sequence(Actions.fadeIn(0.02f),
				Actions.delay(0.7f), Actions.fadeOut(0.5f)));
	}

	/**
	 * Tries every rotation 0..3 and every column 0..xmax in that order, and commits the first spot
	 * that passes testSpaceFor with p and isValable. On failure it returns false with rotation,
	 * absSpace and xpos left at the last spot tried.
	 */
	public Boolean tryToValid(Point p) {
		for (int i = 0; i < 4; i++) {
			rotation = i;
			absSpace.setRotation(i);
			
			int xmax = (int) (maxPosition - absSpace.dim.width / 60f);
			DebugMe.e("("+xmax+")");
			for (int j = 0; j < xmax + 1; j++){
				xpos = j;
				
				ypos = _caseSystem.simpleTestSpaceAt(xpos, absSpace);
				if (_caseSystem.testSpaceFor(xpos, ypos, absSpace, p))
					if (_caseSystem.isValable(xpos, ypos, absSpace)) {
						// Moves the display to the found rotation and column, and stops the entry
						// slide so it cannot fight the drop animation.
						_updatePosition();
						_animal.clearActions();
						directvalid();
						return true;
					}
			}
				
		}

		return false;
	}
}
