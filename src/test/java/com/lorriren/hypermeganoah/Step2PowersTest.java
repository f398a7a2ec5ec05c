/*
 * Tests the step-2 powers and the ways out of step 2, in name order. Setup marks the intro and
 * step-2 scenarios as read and a run as done, saves the trash and three swap powers, and opens
 * step 2 with animals 0, 1, 2, 3 and 7. Tests a to c share that board. Tests d, e and f each open
 * step 2 again with their own list, after the test before has gone back to the menu.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep2Scene;
import com.lorriren.hypermeganoah.scene.gamestep2.AnimalStep2;
import com.lorriren.hypermeganoah.scene.gamestep2.SwapBloc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job 20 (trash, swap, AUTO, END RUN) and the ways out of step 2. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Step2PowersTest extends GameHarness {

	@BeforeClass
	public static void boatPowers() throws Exception {
		gl(new Runnable() {
			public void run() {
				ModelUtils.validScenarioIntro();
				ModelUtils.validScenarioStep2();
				ModelUtils.setOneRun(true);
				for (String power : new String[] { "delete", "swap1", "swap2", "swap3" }) ModelUtils.savePower(power);
			}
		});
		toLandMenu();
		openStep2(0, 1, 2, 3, 7);
	}

	/**
	 * Replaces the static saved list with ids and opens step 2; with no ids the list is empty.
	 */
	private static void openStep2(final Integer... ids) throws Exception {
		gl(new Runnable() {
			public void run() {
				GameStep2Scene.ANIMAL_SAVED = new ArrayList<Integer>(Arrays.asList(ids));
				App.openScene("GameStep2Scene");
			}
		});
	}

	@Test
	public void a_trashThrowsTheFallingPiece() throws Exception {
		assertEquals(0, piece(0).idAnimal);
		waitShown("auto", fieldOf(tetrisWorld(), "_autoBtn"));
		waitShown("trash", fieldOf(tetrisWorld(), "_trash"));
		tap((Actor) field(tetrisWorld(), "_trash"));
		// The falling piece is the last one in the object list, so the wait ends when animal 1 has
		// replaced the trashed animal 0.
		waitUntil("next piece", 5, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				ArrayList<AnimalStep2> pieces = field(tetrisWorld(), "_aAnimalObject");
				return pieces.get(pieces.size() - 1).idAnimal == 1;
			}
		});
		assertEquals(1, piece(0).idAnimal);
	}

	@Test
	public void b_swapSlotsKeepPiecesAside() throws Exception {
		Object slot = field(tetrisWorld(), "_swap1");
		waitShown("swap", fieldOf(tetrisWorld(), "_swap1"));
		// The first tap stores the falling animal 1 in the slot and brings on 2; a second tap
		// swaps them back.
		tap((Actor) slot);
		assertEquals(1, ((SwapBloc) slot).getCurrentAnimal());
		assertEquals(2, piece(0).idAnimal);
		tap((Actor) slot);
		assertEquals(2, ((SwapBloc) slot).getCurrentAnimal());
		assertEquals(1, piece(0).idAnimal);
		// The frame, the label and the one animal held.
		assertEquals(3, ((SwapBloc) slot).getChildren().size);
	}

	@Test
	public void c_autoFillPlacesTheRestOfTheQueue() throws Exception {
		// Auto places what is left: animal 1 falling plus 3 and 7, three in all. The trashed 0 and
		// the 2 held in the slot are not placed, and every placed piece lands on row 1 or above.
		tap((Actor) field(tetrisWorld(), "_autoBtn"));
		waitShown("to the flood", fieldOf(field(App.HOME, "_gs2"), "_blackBande"));
		ArrayList<AnimalStep2> placed = field(tetrisWorld(), "_aFinal");
		assertEquals(3, placed.size());
		for (AnimalStep2 piece : placed) assertTrue(piece.ypos >= 1);
		// Going back to the menu lets test d open a new board.
		pauseThenMenu();
	}

	@Test
	public void d_endRunButtonStopsBeforeTheQueueIsEmpty() throws Exception {
		openStep2(0, 0, 0);
		AnimalStep2 dropped = piece(0);
		// Down drops the piece, after which its fall timer is no longer scheduled.
		key(Keys.DOWN);
		assertFalse(((Timer.Task) field(dropped, "_timer")).isScheduled());
		waitShown("end run", fieldOf(tetrisWorld(), "_endBtn"));
		// On this board the auto button is hidden while the end button shows.
		assertFalse(((Actor) field(tetrisWorld(), "_autoBtn")).isVisible());
		tap((Actor) field(tetrisWorld(), "_endBtn"));
		waitShown("to the flood", fieldOf(field(App.HOME, "_gs2"), "_blackBande"));
		// END RUN stops with only the one dropped piece placed; the other two are never played.
		assertEquals(1, ((ArrayList<?>) field(tetrisWorld(), "_aFinal")).size());
		pauseThenMenu();
	}

	@Test
	public void e_noAnimalSavedGoesBackToTheMenu() throws Exception {
		// With an empty list the hero says the zero line, and the game then returns to the land
		// menu by itself.
		openStep2();
		waitUntil("hero says so", 15, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Object bubble = field(App.HS, "_bulle");
				return bubble != null && App.XM.get("text.en.gamestep2.zero").equals(text(field(bubble, "_txt")));
			}
		});
		waitScene("DispatchMenuScene");
	}

	@Test
	public void f_menuDuringTheScenarioOfALaterGameLeavesStep2() throws Exception {
		// After endGame, opening step 2 plays a scenario. The test passes if the menu can be
		// reached while its speech bubble is up.
		gl(new Runnable() {
			public void run() { ModelUtils.endGame(); }
		});
		openStep2(0, 0);
		waitUntil("scenario", 10, new Callable<Boolean>() {
			public Boolean call() throws Exception { return field(App.HS, "_bulle") != null || field(App.GOD, "_bulle") != null; }
		});
		pauseThenMenu();
	}
}
