/*
 * Plays the ending from start to finish. The class starts at level 10 with every scenario step
 * passed. The tests then run in name order: they take the last journey, check the score screen,
 * restart, and finally feed a perfect survivor list into step 2 to reach the best ending. Each
 * test picks up the game where the previous one left it.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.Challenge;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep2Scene;
import com.lorriren.hypermeganoah.scene.gamestep3.PhysicsBoatWorld;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job 29: the last journey, the end screen, the restart; then the perfect ending. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EndingTest extends GameHarness {

	/**
	 * a_ fills this list and b_ and c_ read it, so neither of them can run alone.
	 */
	private static ArrayList<Integer> survivors;

	@BeforeClass
	public static void atTheLastLevel() throws Exception {
		gl(new Runnable() {
			public void run() {
				// Marks the intro, the first run and steps 2 and 3 as done, and saves the level,
				// the points and one power before the menu is reached.
				ModelUtils.validScenarioIntro();
				ModelUtils.validScenarioFirstRun();
				ModelUtils.validScenarioStep2();
				ModelUtils.validScenarioStep3();
				ModelUtils.setLevel(10);
				ModelUtils.addPoints(300);
				ModelUtils.savePower("swap1");
			}
		});
		toLandMenu();
	}

	/**
	 * Null until the land menu builds its end screen, which the waits poll for.
	 */
	private static Object endScreen() throws Exception {
		return field(landMenu(), "_end");
	}

	/** Keeps the boat level, the tilt following the wave's angle, and bursts every fish bubble. */
	private static void rideOutTheFlood() throws Exception {
		// held is the arrow key currently down, or -1 for none. The loop ends when step 3
		// publishes its survivor list, or after two minutes.
		int held = -1;
		long end = System.currentTimeMillis() + 120000;
		while (field(field(App.HOME, "_gs3"), "_currentSurvivor") == null && System.currentTimeMillis() < end) {
			final Object water = field(field(App.HOME, "_gs3"), "_world");
			float[] a = gl(new Callable<float[]>() {
				public float[] call() throws Exception {
					// Before the flood world exists, the two equal angles make the key choice
					// below release every key.
					if (water == null) return new float[] { 0, 0 };
					ArrayList<Actor> bubbles = field(water, "_aBulleFish");
					for (int i = 0; bubbles != null && i < bubbles.size(); i++) {
						Actor bubble = bubbles.get(i);
						// Taps only the live bubbles that have no action running.
						if (!(Boolean) field(bubble, "_isDead") && bubble.getActions().size == 0) {
							Vector2 v = stage().stageToScreenCoordinates(bubble.localToStageCoordinates(new Vector2(0, 0)));
							stage().touchDown((int) v.x, (int) v.y, 0, 0);
							stage().touchUp((int) v.x, (int) v.y, 0, 0);
						}
					}
					PhysicsBoatWorld world = field(water, "_physicsWorld");
					return new float[] { world.getWaveAngle(), world.getUserAngle() };
				}
			});
			// Steers the user angle toward the wave angle with a 0.02 dead band. With wave 0.10
			// and user 0.05, 0.05 < 0.08 gives RIGHT; with user 0.11 the angle is inside the band,
			// so no key is held.
			int want = a[1] < a[0] - 0.02f ? Keys.RIGHT : a[1] > a[0] + 0.02f ? Keys.LEFT : -1;
			// Keys change only when the wanted key differs from the held one, and the old key is
			// released before the new one goes down.
			if (want != held) {
				if (held != -1) Step3FloodTest.hold(held, false);
				if (want != -1) Step3FloodTest.hold(want, true);
				held = want;
			}
			Thread.sleep(30);
		}
		// Releases the last key so that it does not stay down into the next scene.
		if (held != -1) Step3FloodTest.hold(held, false);
	}

	@Test
	public void a_lastJourneyEndsOnTheEndScreen() throws Exception {
		waitShown("last journey", fieldOf(landMenu(), "_lastBtn"));
		tap((Actor) field(landMenu(), "_lastBtn"));
		// Taps the second child of the confirm popup; the assertion below shows this accepted the
		// last journey.
		tap(((Group) field(landMenu(), "_popUpConfirm")).getChildren().get(1));
		assertTrue(Challenge.IS_LAST);
		// Drops two each of ids 0, 1 and 7 in step 2 before the flood.
		toFlood(0, 0, 1, 1, 7, 7);
		// The last journey plays flood level 11 even though the saved level is 10.
		assertEquals(11, ((Integer) field(field(field(App.HOME, "_gs3"), "_world"), "_currentLevel")).intValue());
		rideOutTheFlood();
		survivors = field(field(App.HOME, "_gs3"), "_currentSurvivor");
		// The survivor list from step 3 must have the same contents as Challenge.ANIMAL_SAVED.
		assertEquals(survivors, Challenge.ANIMAL_SAVED);
		waitScene("DispatchMenuScene");
		waitUntil("end screen", 10, new Callable<Boolean>() {
			public Boolean call() throws Exception { return endScreen() != null; }
		});
	}

	private static int survived(int id) {
		int n = 0;
		for (int s : survivors) if (s == id) n++;
		return n;
	}

	@Test
	public void b_eachCoupleScoresThenTheTotalAndTheEnding() throws Exception {
		// A couple of chickens or ducks scores 5; rabbits score only as three or more, else -5.
		int total = (survived(0) >= 2 ? 5 : 0) + (survived(1) >= 2 ? 5 : 0);
		// For example, two chickens and two rabbits give 5 + 0 - 5 = 0, which must then count as
		// the worst ending.
		if (survived(7) >= 2) total += survived(7) >= 3 ? 5 : -5;
		readScenario(new Callable<Boolean>() {
			public Boolean call() throws Exception { return field(endScreen(), "_quitBtn") != null; }
		});
		ArrayList<String> texts = new ArrayList<String>();
		for (Actor a : ((Group) endScreen()).getChildren()) {
			if (a instanceof Text) texts.add(text(a));
		}
		// The score line reads total/315pts, for example 5/315pts.
		assertTrue(texts.toString(), texts.contains(total + "/315pts"));
		assertEquals(total, ModelUtils.getFinalBestScore());
		// A non-zero total gives the normal ending and zero gives the worst; with only six animals
		// on board, this journey cannot give the best.
		assertEquals(total != 0, ModelUtils.getNormalFinalScore());
		assertEquals(total == 0, ModelUtils.getWorstFinalScore());
		assertFalse(ModelUtils.getBestFinalScore());
	}

	@Test
	public void c_restartStartsANewGameKeepingWhatEndGameKeeps() throws Exception {
		// Quit on the end screen starts a new game instead of leaving, which shows as a new intro
		// bubble and a cleared one-run flag.
		waitShown("restart", fieldOf(endScreen(), "_quitBtn"));
		tap((Actor) field(endScreen(), "_quitBtn"));
		waitUntil("intro of a new game", 10, new Callable<Boolean>() {
			public Boolean call() throws Exception { return field(App.GOD, "_bulle") != null && !ModelUtils.getOneRun(); }
		});
		// Progress resets, while the language, the bought power, the saved couples, the run count
		// and the not-first-game flag are kept.
		assertEquals(1, ModelUtils.getLevel());
		assertEquals(0, ModelUtils.getTotalPoints());
		assertFalse(ModelUtils.getScenarioIntro());
		assertFalse(ModelUtils.ifChallengeDone(0));
		assertEquals("en", ModelUtils.getLang());
		assertTrue(ModelUtils.ifPower("swap1"));
		assertEquals(survived(0) >= 2 ? 1 : 0, ModelUtils.getNbSavedCouple(0));
		assertEquals(1, ModelUtils.getNbRun());
		assertFalse(ModelUtils.ifFirstGame());
		assertFalse(Challenge.IS_LAST);
	}

	@Test
	public void d_perfectScoreEndsWithTheChickens() throws Exception {
		readScenario(new Callable<Boolean>() {
			public Boolean call() { return ModelUtils.getScenarioIntro(); }
		});
		// What step 3 hands on after a perfect last journey: every species but the rock in couples,
		// and a third rabbit.
		final ArrayList<Integer> survivors = new ArrayList<Integer>();
		// Ids 0 to 25 appear twice each, plus one more 7, for 53 entries.
		for (int id = 0; id < 26; id++) {
			survivors.add(id);
			survivors.add(id);
		}
		survivors.add(7);
		// With IS_LAST set and these survivors, opening step 2 is expected to lead back to the
		// land menu and its end screen, as after a real journey.
		gl(new Runnable() {
			public void run() {
				ModelUtils.validScenarioStep2();
				Challenge.IS_LAST = true;
				Challenge.ANIMAL_SAVED = survivors;
				GameStep2Scene.ANIMAL_SAVED = new ArrayList<Integer>();
				App.openScene("GameStep2Scene");
			}
		});
		waitScene("DispatchMenuScene");
		waitUntil("end screen", 10, new Callable<Boolean>() {
			public Boolean call() throws Exception { return endScreen() != null; }
		});
		readScenario(new Callable<Boolean>() {
			public Boolean call() throws Exception { return field(endScreen(), "_aChicken") != null; }
		});
		assertEquals(315, ModelUtils.getFinalBestScore());
		assertTrue(ModelUtils.getBestFinalScore());
		// _it must move from 1 to 2 when a chicken is tapped.
		assertEquals(1, ((Integer) field(endScreen(), "_it")).intValue());
		// A chicken away from the edges and the buttons.
		ArrayList<Actor> chickens = field(endScreen(), "_aChicken");
		Actor chicken = null;
		for (Actor c : chickens) {
			// Keeps the last chicken found inside 200<x<1600 and 200<y<850, in stage units.
			if (c.getX() > 200 && c.getX() < 1600 && c.getY() > 200 && c.getY() < 850) chicken = c;
		}
		tapAt(chicken, 30, 30);
		assertEquals(2, ((Integer) field(endScreen(), "_it")).intValue());
	}
}
