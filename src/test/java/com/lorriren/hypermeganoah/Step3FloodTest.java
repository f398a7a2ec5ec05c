/*
 * Drives the running game through the level-1 flood as one ordered story, where each test picks up
 * the game where the previous one, in name order, left it. Setup marks the intro and step-2
 * scenarios done, reaches the land menu and starts a flood. The tests then read scene state
 * through field, by field name, wait on it with waitUntil limits, and send keys and taps. The
 * static helpers scene, water, hold and waitInput are shared with Step3LevelUpTest.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.AnimalInfoList;
import com.lorriren.hypermeganoah.model.ModelUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 22-25 on a first full run: two chicken and two duck couples ride out the level-1 flood. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Step3FloodTest extends GameHarness {

	/**
	 * Static because JUnit 4 builds a new instance for each test method; d sets it before the
	 * flood ends and checks the score against it afterwards.
	 */
	private static int pointsBefore;

	@BeforeClass
	public static void toTheFlood() throws Exception {
		gl(new Runnable() {
			public void run() {
				ModelUtils.validScenarioIntro();
				ModelUtils.validScenarioStep2();
			}
		});
		toLandMenu();
		toFlood(0, 0, 1, 1);
	}

	/**
	 * Looked up again on every call instead of cached, so callers always get the object App.HOME
	 * holds in _gs3 at that moment.
	 */
	static Object scene() throws Exception {
		return field(App.HOME, "_gs3");
	}

	/**
	 * The scene's _world, which the tests read for the boat, the balance gauge, the fish bubbles
	 * and the animals.
	 */
	static Object water() throws Exception {
		return field(scene(), "_world");
	}

	/**
	 * Press and release are separate calls, so a key can stay down across a sleep or a wait;
	 * Step3LevelUpTest keeps LEFT down from one test into the next.
	 */
	static void hold(final int keycode, final boolean down) throws Exception {
		gl(new Runnable() {
			public void run() {
				if (down) stage().keyDown(keycode);
				else stage().keyUp(keycode);
			}
		});
	}

	/**
	 * The Boolean cast unboxes _inputPossible; if the field were still null, the check would throw
	 * rather than return false.
	 */
	static void waitInput() throws Exception {
		waitUntil("waves", 30, new Callable<Boolean>() {
			public Boolean call() throws Exception { return (Boolean) field(water(), "_inputPossible"); }
		});
	}

	@Test
	public void a_scenarioThenRainDarkSkyAndCountdown() throws Exception {
		readScenario(new Callable<Boolean>() {
			public Boolean call() { return ModelUtils.getScenarioStep3(); }
		});
		// More than 10 drops, with the first one attached to a stage, means the rain is actually
		// on screen and not just built.
		Group drops = field(field(scene(), "_rain"), "_cnt");
		assertTrue(drops.getChildren().size > 10);
		assertTrue(drops.getChildren().get(0).getStage() != null);
		waitInput();
		// A delta of 0 requires the dark sky to be fully opaque, not merely fading in.
		assertEquals(1, ((Actor) field(App.SKY, "_darkSky")).getColor().a, 0);
		final Object countdown = field(scene(), "_timeCompteur");
		// The countdown text is captured once, and the wait passes on its first change, which
		// proves the timer is running.
		final String start = text(field(countdown, "_timeTf"));
		waitUntil("countdown", 5, new Callable<Boolean>() {
			public Boolean call() throws Exception { return !start.equals(text(field(countdown, "_timeTf"))); }
		});
	}

	@Test
	public void b_arrowKeysTiltTheBoatAndTheGauge() throws Exception {
		Actor cursor = field(field(water(), "_ancre"), "_cursorW");
		float before = cursor.getX();
		hold(Keys.RIGHT, true);
		Thread.sleep(300);
		hold(Keys.RIGHT, false);
		// After 300 ms of RIGHT, the balance must be past 0.2, and the cursor must have moved by
		// more than 1, which is the delta given to assertNotEquals.
		assertTrue((Float) field(water(), "_balanceValue") > 0.2f);
		assertNotEquals(before, cursor.getX(), 1);
		// Back to level.
		hold(Keys.LEFT, true);
		Thread.sleep(300);
		hold(Keys.LEFT, false);
	}

	@Test
	public void c_fishBubbleBurstsWhenTappedElseTheFishJumps() throws Exception {
		// The null check covers the time before the list exists; the wait passes only once at
		// least one bubble is present.
		waitUntil("a fish bubble", 30, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				ArrayList<?> bubbles = field(water(), "_aBulleFish");
				return bubbles != null && bubbles.size() > 0;
			}
		});
		Actor bubble = (Actor) ((ArrayList<?>) field(water(), "_aBulleFish")).get(0);
		Thread.sleep(300);
		// The tap lands at the bubble's local origin, and _isDead must already be true when the
		// tap returns.
		tapAt(bubble, 0, 0);
		assertTrue((Boolean) field(bubble, "_isDead"));
		final Actor burst = bubble;
		// A null parent means the burst bubble has been removed from the actor tree.
		waitUntil("bubble gone", 5, new Callable<Boolean>() {
			public Boolean call() { return burst.getParent() == null; }
		});
		// A burst bubble leaves _isFish false; the next wait then needs a later, untapped bubble
		// to release a fish.
		assertFalse((Boolean) field(water(), "_isFish"));
		waitUntil("a fish released", 30, new Callable<Boolean>() {
			public Boolean call() throws Exception { return (Boolean) field(water(), "_isFish"); }
		});
	}

	@Test
	public void d_endOfTheFloodSavesCouplesAndScores() throws Exception {
		// Read before the end of the waves, so the later checks measure only this flood's points.
		pointsBefore = ModelUtils.getTotalPoints();
		// The reference is kept so that the check near the end can see that its GL handle is 0,
		// which is what libGDX leaves once a texture has been disposed.
		Texture heroCell = field(water(), "_boatTexture");
		// _isZoomOut turning false is taken as the end of the waves.
		waitUntil("end of the waves", 60, new Callable<Boolean>() {
			public Boolean call() throws Exception { return !(Boolean) field(scene(), "_isZoomOut"); }
		});
		final Group drops = field(field(scene(), "_rain"), "_cnt");
		waitUntil("rain stops", 5, new Callable<Boolean>() {
			public Boolean call() { return drops.getColor().a == 0; }
		});
		waitUntil("water drained", 30, new Callable<Boolean>() {
			public Boolean call() throws Exception { return field(scene(), "_currentSurvivor") != null; }
		});
		// The survivor ids: _getCouple picks out the couples among them, and each of these must
		// now count exactly one saved couple.
		final ArrayList<Integer> survivors = field(scene(), "_currentSurvivor");
		ArrayList<Integer> couples = ModelUtils._getCouple(survivors);
		for (int id : couples) assertEquals(1, ModelUtils.getNbSavedCouple(id));
		assertFalse(couples.isEmpty());
		// Each new couple speaks, the hero answers: one tap a bubble, until the score panel.
		waitUntil("the animal speaks", 20, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				ArrayList<?> animals = field(scene(), "_aStageAnimal");
				return animals != null && field(animals.get(0), "_bulle") != null;
			}
		});
		Object animal = ((ArrayList<?>) field(scene(), "_aStageAnimal")).get(0);
		String desc = AnimalInfoList.getInstance().getAnimalInfo(couples.get(0)).desc;
		// The bubble of the first stage animal must show the description of the first couple, so
		// the two lists must be in the same order.
		assertEquals(desc, text(field(field(animal, "_bulle"), "_txt")));
		readScenario(new Callable<Boolean>() {
			public Boolean call() throws Exception { return field(scene(), "_bigWin") != null; }
		});
		// Survivors outside couples are worth 2 each, and each couple adds its own point value;
		// for example, 4 survivors forming 1 couple worth 10 give 2*(4-2)+10 = 14.
		int score = 2 * (survivors.size() - 2 * couples.size());
		for (int id : couples) score += AnimalInfoList.getInstance().getAnimalInfo(id).point;
		Object panel = field(scene(), "_bigWin");
		assertEquals(0, heroCell.getTextureObjectHandle());
		assertEquals("" + score, text(field(panel, "_rTotalPointTf")));
		assertEquals(pointsBefore + score, ModelUtils.getTotalPoints());
		// The best score equals this score only because no earlier run has scored.
		assertEquals(score, ModelUtils.getBestScore());
	}

	@Test
	public void e_challengePopupStrikesTheFinishedRunThenTheEndRunScenario() throws Exception {
		final Object panel = field(scene(), "_bigWin");
		// An empty action list means the panel's entry animation is over, so the tap hits the
		// panel where it has settled.
		waitUntil("panel up", 5, new Callable<Boolean>() {
			public Boolean call() throws Exception { return ((Actor) field(panel, "_cnt")).getActions().size == 0; }
		});
		tap((Actor) field(panel, "_bg"));
		waitUntil("challenges", 10, new Callable<Boolean>() {
			public Boolean call() throws Exception { return field(scene(), "_popupChallenge") != null; }
		});
		// Index 3 is the fourth challenge, which the achievement check in f finds as "level 1
		// challenge 4".
		assertTrue(ModelUtils.ifChallengeDone(3));
		Group popup = field(scene(), "_popupChallenge");
		// The second child closes the popup; the level stays at 1 after it.
		tap(popup.getChildren().get(1));
		assertEquals(1, ModelUtils.getLevel());
		readScenario(new Callable<Boolean>() {
			public Boolean call() { return ModelUtils.getOneRun(); }
		});
		waitScene("DispatchMenuScene");
		waitShown("store", fieldOf(landMenu(), "_storeBtn"));
		assertTrue(ModelUtils.getScenarioFirstRun());
	}

	/** Job 30: what the game reports reaches the host services' stand-in, and the icons show it. */
	@Test
	public void f_validatedChallengeReachesTheAchievementService() throws Exception {
		// _achievements is static, so any new instance gives field the same list that the game
		// filled.
		assertTrue(((ArrayList<?>) field(new HostServices(), "_achievements")).contains("level 1 challenge 4"));
		// The first visit after the first full run asks for a rating first: "no".
		for (Actor a : ((Group) field(landMenu(), "_noteObject")).getChildren()) {
			// The rating prompt's children are told apart only by their x position; the one at 980
			// is the "no" answer.
			if (a.getX() == 980) tap(a);
		}
		waitShown("achievements", fieldOf(landMenu(), "_achievement"));
		tap((Actor) field(landMenu(), "_achievement"));
		// The last logged line must come from the achievements tap just before it.
		String shown = logged.get(logged.size() - 1);
		assertTrue(shown, shown.startsWith("HostServices: achievements [") && shown.contains("level 1 challenge 4"));
		tap((Actor) field(landMenu(), "_ranking"));
		assertTrue(logged.contains("HostServices: leaderboard"));
	}
}
