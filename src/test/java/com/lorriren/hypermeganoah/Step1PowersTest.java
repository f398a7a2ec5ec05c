/*
 * Checks the step-1 powers during one plain run that all the tests share, in name order. Setup
 * marks the intro and step-1 scenarios as read and saves every run power, so the run starts with
 * no scenario. It then waits for all three switch icons. The tests turn the no-rock rule off,
 * watch a slow jump and turn slow motion off, spend a back-flip charge, and run fast. The last
 * test waits for the distance to end the run.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.gamestep1.GameWorld;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job 16 and the end of a run by distance (job 17): the step-1 powers on the plain. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Step1PowersTest extends GameHarness {

	@BeforeClass
	public static void everyRunPower() throws Exception {
		gl(new Runnable() {
			public void run() {
				ModelUtils.validScenarioIntro();
				ModelUtils.validScenarioStep1();
				for (String power : new String[] { "backflip1", "backflip2", "backflip3", "slowmo1", "slowmo2",
						"norock", "runfast" }) {
					ModelUtils.savePower(power);
				}
			}
		});
		toLandMenu();
		waitShown("plain", fieldOf(landMenu(), "_plainBtn"));
		tap((Actor) field(landMenu(), "_plainBtn"));
		waitScene("GameStep1Scene");
		waitUntil("run", 10, new Callable<Boolean>() {
			// App.GAMEWORLD can be null at first, and the fast-run icon is checked as the sign
			// that the switches have been built.
			public Boolean call() throws Exception { return App.GAMEWORLD != null && field(App.GAMEWORLD, "_switchIconFastRun") != null; }
		});
		for (String icon : new String[] { "_switchIconNoRock", "_switchIconTimer", "_switchIconFastRun" }) {
			waitShown(icon, fieldOf(App.GAMEWORLD, icon));
		}
	}

	/**
	 * Reads a named actor field of the current game world.
	 */
	private static Actor world(String name) throws Exception {
		return field(App.GAMEWORLD, name);
	}

	/**
	 * Polls until the hero is no longer jumping, for up to 10 seconds.
	 */
	private static void waitGrounded() throws Exception {
		waitUntil("grounded", 10, new Callable<Boolean>() {
			public Boolean call() { return !App.HS.ifJumping(); }
		});
	}

	@Test
	public void a_noBlockSwitchTurnsTheRockRuleOff() throws Exception {
		// The no-rock power starts with the rule on, and one tap on its switch turns it off after
		// a short wait.
		assertTrue((Boolean) field(field(App.GAMEWORLD, "_physicsWorld"), "_isNoBloc"));
		tap(world("_switchIconNoRock"));
		Thread.sleep(200);
		assertFalse((Boolean) field(field(App.GAMEWORLD, "_physicsWorld"), "_isNoBloc"));
	}

	@Test
	public void b_slowSwitchGivesASlowJumpWithThreeSpins() throws Exception {
		// The slow power sets the slow-motion value to 2; its switch brings it back to 1.
		assertEquals(2f, (Float) field(App.GAMEWORLD, "_slowmotionValue"), 0);
		jump();
		float spin = 0;
		// Samples the hero's rotation every 30 ms for the whole jump, for at most 10 s, and keeps
		// the peak. Over 1000 degrees means about three full spins (3 × 360 = 1080).
		long end = System.currentTimeMillis() + 10000;
		do {
			spin = Math.max(spin, ((Actor) field(App.HS, "_all")).getRotation());
			Thread.sleep(30);
		} while (App.HS.ifJumping() && System.currentTimeMillis() < end);
		assertTrue("spin " + spin, spin > 1000);
		waitShown("slow switch", fieldOf(App.GAMEWORLD, "_switchIconTimer"));
		tap(world("_switchIconTimer"));
		Thread.sleep(200);
		assertEquals(1f, (Float) field(App.GAMEWORLD, "_slowmotionValue"), 0);
	}

	@Test
	public void c_backFlipIconRunsBackAndSpendsACharge() throws Exception {
		waitGrounded();
		// Three back-flip powers give three charges in _currentHair. The icon at index 2 is spent
		// here, so the count drops from 3 to 2 and that icon hides.
		assertEquals(3, ((Integer) field(App.HS, "_currentHair")).intValue());
		final float before = App.HEROS.getX();
		tap(((Actor[]) field(App.GAMEWORLD, "_iconBackJump"))[2]);
		waitUntil("running back", 5, new Callable<Boolean>() {
			public Boolean call() { return App.HEROS.getX() < before; }
		});
		// During the back run the max speed is the level-0 speed; test d waits for level 1 to
		// return.
		assertEquals(GameWorld.SPEED_LVL_0, GameWorld.MAX_SPEED, 0);
		assertEquals(2, ((Integer) field(App.HS, "_currentHair")).intValue());
		assertFalse(((Actor[]) field(App.GAMEWORLD, "_iconBackJump"))[2].isVisible());
	}

	@Test
	public void d_batonSwitchRunsFast() throws Exception {
		// The fast-run switch is tapped only after the back run ends, once the speed is back at
		// level 1.
		waitUntil("salto over", 10, new Callable<Boolean>() {
			public Boolean call() { return GameWorld.MAX_SPEED == GameWorld.SPEED_LVL_1; }
		});
		waitShown("baton", fieldOf(App.GAMEWORLD, "_switchIconFastRun"));
		tap(world("_switchIconFastRun"));
		Thread.sleep(200);
		// Fast run raises the max speed to level 2.
		assertEquals(GameWorld.SPEED_LVL_2, GameWorld.MAX_SPEED, 0);
	}

	@Test
	public void e_distanceEndsTheRun() throws Exception {
		// The run stops by itself within 40 s. The hero then says the tired line and stands more
		// than 12000 units past x 960.
		waitUntil("end of the run", 40, new Callable<Boolean>() {
			public Boolean call() throws Exception { return (Boolean) field(App.GAMEWORLD, "_isStop"); }
		});
		assertEquals(App.XM.get("text.en.gamestep1.say_tired"), text(field(field(App.HS, "_bulle"), "_txt")));
		assertTrue(App.HEROS.getX() - 960 > 12000);
	}
}
