/*
 * Plays a level-1 flood on a save where every scenario and the first run are validated and
 * challenges 0 to 2 are done, so finishing this flood completes the fourth challenge. a tilts the
 * boat left and leaves LEFT held until an animal is lost, b releases it after the water drains,
 * scores, and expects level 2 with the new-ship text, and c starts a fresh game and leaves its
 * flood through the pause menu. It reuses the helpers of Step3FloodTest.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 23 and 25: animals lost to the water, the fourth challenge of level 1 and the level up. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Step3LevelUpTest extends GameHarness {

	@BeforeClass
	public static void threeChallengesDone() throws Exception {
		gl(new Runnable() {
			public void run() {
				ModelUtils.validScenarioIntro();
				ModelUtils.validScenarioStep2();
				ModelUtils.validScenarioStep3();
				ModelUtils.validScenarioFirstRun();
				for (int i = 0; i < 3; i++) ModelUtils.validChallenge(i);
			}
		});
		toLandMenu();
		// Two layers of chickens: the upper one stands above the low walls.
		toFlood(0, 0, 0, 0, 0, 0, 0, 0);
	}

	/**
	 * Counts only entries whose animalId is 0 or more; an entry with a negative id is not counted,
	 * so a lost animal lowers the count below 8.
	 */
	private static int animalsOnBoard() throws Exception {
		int n = 0;
		for (Object a : (ArrayList<?>) field(Step3FloodTest.water(), "_aAnimalObject")) {
			if ((Integer) field(a, "animalId") >= 0) n++;
		}
		return n;
	}

	@Test
	public void a_animalsThatTouchTheWaterDie() throws Exception {
		Step3FloodTest.waitInput();
		// All 8 id-0 animals passed to toFlood must be on board before the tilt.
		assertEquals(8, (int) gl(new Callable<Integer>() {
			public Integer call() throws Exception { return animalsOnBoard(); }
		}));
		// Not released here: the boat stays tilted through the wait below and into b, which
		// releases the key after the water has drained.
		Step3FloodTest.hold(Keys.LEFT, true);
		waitUntil("an animal lost", 20, new Callable<Boolean>() {
			public Boolean call() throws Exception { return animalsOnBoard() < 8; }
		});
	}

	@Test
	public void b_allFourChallengesDoneLevelsUp() throws Exception {
		waitUntil("water drained", 60, new Callable<Boolean>() {
			public Boolean call() throws Exception { return field(Step3FloodTest.scene(), "_currentSurvivor") != null; }
		});
		Step3FloodTest.hold(Keys.LEFT, false);
		readScenario(new Callable<Boolean>() {
			public Boolean call() throws Exception { return field(Step3FloodTest.scene(), "_bigWin") != null; }
		});
		final Object panel = field(Step3FloodTest.scene(), "_bigWin");
		waitUntil("panel up", 5, new Callable<Boolean>() {
			public Boolean call() throws Exception { return ((Actor) field(panel, "_cnt")).getActions().size == 0; }
		});
		tap((Actor) field(panel, "_bg"));
		waitUntil("challenges", 10, new Callable<Boolean>() {
			public Boolean call() throws Exception { return field(Step3FloodTest.scene(), "_popupChallenge") != null; }
		});
		Group popup = field(Step3FloodTest.scene(), "_popupChallenge");
		tap(popup.getChildren().get(1));
		// All four challenges of level 1 are now done, so closing the popup raises the level from
		// 1 to 2.
		assertEquals(2, ModelUtils.getLevel());
		ArrayList<String> texts = new ArrayList<String>();
		// Only direct children of the scene that are Text instances are collected, and the list is
		// printed if the assertion fails.
		for (Actor a : ((Group) Step3FloodTest.scene()).getChildren()) {
			if (a instanceof Text) texts.add(text(a));
		}
		assertTrue(texts.toString(), texts.contains(App.XM.get("text.en.gamestep3.new_ship")));
		waitScene("DispatchMenuScene");
	}

	@Test
	public void c_menuDuringTheScenarioOfALaterGameLeavesTheFlood() throws Exception {
		gl(new Runnable() {
			public void run() {
				// endGame resets the run, and marking step 2 again lets a new flood start with its
				// scenario, during which the menu is opened.
				ModelUtils.endGame();
				ModelUtils.validScenarioStep2();
			}
		});
		toFlood(0);
		waitUntil("god speaks", 10, new Callable<Boolean>() {
			public Boolean call() throws Exception { return field(App.GOD, "_bulle") != null; }
		});
		pauseThenMenu();
	}
}
