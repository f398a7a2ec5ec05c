/*
 * Follows one first run through step 1 and into step 2, in name order. Setup marks the intro as
 * read and gives the desert and forest powers. The plain run saves two animals, and ending it
 * shows a band of the lands still open. The desert run keeps the boat's count, and a boat filled
 * to one short of full ends that run. The boat button then carries every saved animal into step 2.
 * The last test opens a later game's scenario and leaves it by the menu.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep1Scene;
import com.lorriren.hypermeganoah.scene.GameStep2Scene;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 14, 15 and 17: the first run on the plain, another land, then the boat. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Step1RunTest extends GameHarness {

	/**
	 * Animals saved on the plain in test b; test f compares them with the start of step 2's list.
	 */
	private static ArrayList<Integer> saved;

	@BeforeClass
	public static void desertOwned() throws Exception {
		gl(new Runnable() {
			public void run() {
				ModelUtils.validScenarioIntro();
				ModelUtils.savePower("levelDesert500");
				ModelUtils.savePower("levelForest500");
			}
		});
		toLandMenu();
	}

	/**
	 * The step-1 scene object held in App.HOME.
	 */
	private static Object scene() throws Exception {
		return field(App.HOME, "_gs1");
	}

	/**
	 * The end-of-run band, with a button for each land and one for the boat.
	 */
	private static Group band() throws Exception {
		return field(scene(), "_nextStepMenu");
	}

	/**
	 * The band counts as ready once it takes touches; the wait lasts up to 20 s.
	 */
	private static void waitBand() throws Exception {
		waitUntil("band", 20, new Callable<Boolean>() {
			public Boolean call() throws Exception { return band().getTouchable() == Touchable.enabled; }
		});
	}

	@Test
	public void a_scenarioThenTheRunOnThePlain() throws Exception {
		waitShown("plain", fieldOf(landMenu(), "_plainBtn"));
		tap((Actor) field(landMenu(), "_plainBtn"));
		waitScene("GameStep1Scene");
		readScenario(new Callable<Boolean>() {
			public Boolean call() { return ModelUtils.getScenarioStep1(); }
		});
		waitUntil("run", 10, new Callable<Boolean>() {
			public Boolean call() throws Exception { return App.GAMEWORLD != null && field(App.GAMEWORLD, "_infoDistance") != null; }
		});
		Object distance = field(App.GAMEWORLD, "_infoDistance");
		// The plain run's target distance reads /120m.
		assertEquals("/120m", text(field(distance, "_maxDistanceTf")));
		Thread.sleep(1000);
		// After one second of running, the distance shown is above 0.
		assertTrue(Integer.parseInt(text(field(distance, "_distanceTf"))) > 0);
	}

	@Test
	public void b_jumpAndWhipSaveAnimals() throws Exception {
		saved = saveAnimals(2, 60);
		assertEquals(2, saved.size());
		Object info = field(App.GAMEWORLD, "_infoAnimal");
		// The count label reads x followed by getNbCase(), and it is no longer x0 after the saves.
		assertEquals("x" + info.getClass().getMethod("getNbCase").invoke(info), text(field(info, "_caseTf")));
		assertFalse("x0".equals(text(field(info, "_caseTf"))));
	}

	@Test
	public void c_endRunShowsTheBandWithTheLandsLeft() throws Exception {
		waitShown("end run", fieldOf(App.GAMEWORLD, "_endRunBtn"));
		tap((Actor) field(App.GAMEWORLD, "_endRunBtn"));
		waitBand();
		// The plain just played is hidden, the owned desert and forest show, the unowned ice is
		// hidden, and the boat is offered.
		assertFalse(((Actor) field(band(), "_plainBtn")).isVisible());
		assertTrue(((Actor) field(band(), "_desertBtn")).isVisible());
		assertTrue(((Actor) field(band(), "_forestBtn")).isVisible());
		assertFalse(((Actor) field(band(), "_iceBtn")).isVisible());
		assertTrue(((Actor) field(band(), "_boatBtn")).isVisible());
	}

	@Test
	public void d_anotherLandRestartsWithTheAnimalsKept() throws Exception {
		final Object before = App.GAMEWORLD;
		// The boat space used so far, read before the switch so the new run's label can be
		// compared with it.
		int cases = (Integer) field(scene(), "_currentCase");
		waitShown("desert", fieldOf(band(), "_desertBtn"));
		tap((Actor) field(band(), "_desertBtn"));
		// The wait compares identity with the old world, so the old run's label is never read by
		// mistake.
		waitUntil("new run", 20, new Callable<Boolean>() {
			public Boolean call() throws Exception { return App.GAMEWORLD != before && field(App.GAMEWORLD, "_infoAnimal") != null; }
		});
		assertEquals("desert", GameStep1Scene.LAND);
		assertEquals("x" + cases, text(field(field(App.GAMEWORLD, "_infoAnimal"), "_caseTf")));
		// A land changed back before the fade of the change ends stays shown.
		gl(new Runnable() {
			public void run() {
				App.LAND.changeLand(2);
				App.LAND.directChangeLand(1);
			}
		});
		// Waits until no band of the land view has actions left, so the fades have ended before
		// visibility and alpha are checked.
		waitUntil("fades over", 5, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				for (String band : new String[] { "_plain", "_desert", "_forest", "_ice" }) {
					if (((Actor) field(App.LAND, band)).getActions().size > 0) return false;
				}
				return true;
			}
		});
		// Land 1, the desert, ends fully shown; land 2, the forest, asked for first, stays hidden.
		Actor desert = field(App.LAND, "_desert");
		assertTrue(desert.isVisible());
		assertEquals(1, desert.getColor().a, 0);
		assertFalse(((Actor) field(App.LAND, "_forest")).isVisible());
	}

	@Test
	public void e_fullBoatEndsTheRunWithNoOtherLand() throws Exception {
		// A boat one space short of full: the next animal saved fills it.
		final Object info = field(App.GAMEWORLD, "_infoAnimal");
		gl(new Callable<Object>() {
			public Object call() throws Exception {
				// Sets _cases by reflection to _maxCase - 1, for example 11 when the boat holds
				// 12, so the next animal fills the boat.
				Field cases = info.getClass().getDeclaredField("_cases");
				cases.setAccessible(true);
				cases.set(info, (Integer) field(info, "_maxCase") - 1);
				return null;
			}
		});
		assertFalse(saveAnimals(1, 60).isEmpty());
		// A full boat ends the run, and the band comes back without the forest.
		waitBand();
		assertFalse(((Actor) field(band(), "_forestBtn")).isVisible());
		assertEquals(App.XM.get("text.en.gamestep1.say_full"), text(field(field(App.HS, "_bulle"), "_txt")));
	}

	@Test
	public void f_boatButtonOpensStep2WithTheSavedAnimals() throws Exception {
		waitShown("boat", fieldOf(band(), "_boatBtn"));
		tap((Actor) field(band(), "_boatBtn"));
		waitScene("GameStep2Scene");
		// Both runs' animals, the plain's first.
		assertEquals(saved, GameStep2Scene.ANIMAL_SAVED.subList(0, saved.size()));
		// The list is longer than the plain's, so the desert's animals follow the plain's.
		assertTrue(GameStep2Scene.ANIMAL_SAVED.size() > saved.size());
	}

	@Test
	public void g_menuDuringTheScenarioOfALaterGameLeavesTheRun() throws Exception {
		// Leaves the run, calls endGame, then opens the plain run directly. The test passes if the
		// menu can be reached while a speech bubble is up.
		pauseThenMenu();
		gl(new Runnable() {
			public void run() {
				ModelUtils.endGame();
				GameStep1Scene.LAND = "plain";
				App.openScene("GameStep1Scene");
			}
		});
		waitUntil("scenario", 10, new Callable<Boolean>() {
			public Boolean call() throws Exception { return field(App.HS, "_bulle") != null || field(App.GOD, "_bulle") != null; }
		});
		pauseThenMenu();
	}
}
