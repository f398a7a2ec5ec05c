/*
 * Plays step 2 on a first run with three saved animals, in name order on one board. Setup marks
 * only the intro as read, so the step-2 scenario plays first, and it sets the saved list before
 * opening the scene. The tests move the first chicken with a held key, rotate and drop the pig
 * with keys, and handle the last chicken with the on-screen controls. The final test follows the
 * band to the flood.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep2Scene;
import com.lorriren.hypermeganoah.scene.GameStep3Scene;
import com.lorriren.hypermeganoah.scene.gamestep2.AnimalStep2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 18, 19 and 21 on a first run: a chicken, a pig and a chicken for boat 0. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Step2FirstVisitTest extends GameHarness {

	@BeforeClass
	public static void threeAnimalsSaved() throws Exception {
		gl(new Runnable() {
			public void run() { ModelUtils.validScenarioIntro(); }
		});
		toLandMenu();
		gl(new Runnable() {
			public void run() {
				GameStep2Scene.ANIMAL_SAVED = new ArrayList<Integer>(Arrays.asList(0, 2, 0));
				App.openScene("GameStep2Scene");
			}
		});
	}

	/**
	 * Presses or releases a key on the stage. A press, a wait and a release make a held key.
	 */
	static void keyDown(final int keycode, final boolean down) throws Exception {
		gl(new Runnable() {
			public void run() {
				if (down) stage().keyDown(keycode);
				else stage().keyUp(keycode);
			}
		});
	}

	@Test
	public void a_scenarioThenTheFirstPieceOverTheHold() throws Exception {
		readScenario(new Callable<Boolean>() {
			public Boolean call() { return ModelUtils.getScenarioStep2(); }
		});
		AnimalStep2 chicken = piece(0);
		// The first piece is the chicken at column 1. The next-piece preview is filled and 2
		// pieces remain, while the auto and end buttons are still null.
		assertEquals(0, chicken.idAnimal);
		assertEquals(1, chicken.xpos);
		assertNotNull(field(field(tetrisWorld(), "_next"), "_animal"));
		assertEquals("2", text(field(field(tetrisWorld(), "_more"), "_more")));
		assertNull(field(tetrisWorld(), "_autoBtn"));
		assertNull(field(tetrisWorld(), "_endBtn"));
	}

	@Test
	public void b_heldArrowKeepsMovingThePiece() throws Exception {
		AnimalStep2 chicken = piece(0);
		// Holding right for 1.2 s moves the chicken from column 1 to column 3, so the held key
		// repeats the move.
		keyDown(Keys.RIGHT, true);
		Thread.sleep(1200);
		keyDown(Keys.RIGHT, false);
		assertEquals(3, chicken.xpos);
	}

	@Test
	public void c_keysRotateAndDrop() throws Exception {
		// Down drops the chicken, so the pig becomes piece 1.
		key(Keys.DOWN);
		AnimalStep2 pig = piece(1);
		assertEquals(2, pig.idAnimal);
		// Up rotates the pig once, left moves it one column, and down drops it to row 1.
		key(Keys.UP);
		assertEquals(1, pig.rotation);
		int x = pig.xpos;
		key(Keys.LEFT);
		assertEquals(x - 1, pig.xpos);
		key(Keys.DOWN);
		assertEquals(1, pig.ypos);
		// The end button shows once pieces have landed.
		waitShown("end run", fieldOf(tetrisWorld(), "_endBtn"));
	}

	@Test
	public void d_onScreenControlsMoveTurnAndDrop() throws Exception {
		AnimalStep2 chicken = piece(2);
		Object scene = field(App.HOME, "_gs2");
		tap((Actor) field(scene, "_controlL"));
		// The column is read after the left tap, so the right tap is measured from wherever left
		// leaves the piece.
		int x = chicken.xpos;
		tap((Actor) field(scene, "_controlR"));
		assertEquals(x + 1, chicken.xpos);
		tap((Actor) field(scene, "_controlT"));
		assertEquals(1, chicken.rotation);
		tap((Actor) field(scene, "_controlD"));
		// Dropping the last chicken puts all three pieces in the placed list.
		assertEquals(3, ((ArrayList<?>) field(tetrisWorld(), "_aFinal")).size());
	}

	@Test
	public void e_bandThenTheFloodWithThePlacedAnimals() throws Exception {
		final Object band = field(field(App.HOME, "_gs2"), "_blackBande");
		waitShown("to the flood", fieldOf(band, "_boatBtn"));
		// With no pieces left, the hero says the nomore line and the band offers the flood.
		assertEquals(App.XM.get("text.en.gamestep2.nomore"), text(field(field(App.HS, "_bulle"), "_txt")));
		tap((Actor) field(band, "_boatBtn"));
		waitScene("GameStep3Scene");
		// The flood scene receives the three placed animals, with the pig (id 2) second.
		assertEquals(3, GameStep3Scene.ANIMAL_LIST.size());
		assertEquals(2, GameStep3Scene.ANIMAL_LIST.get(1).idAnimal);
	}
}
