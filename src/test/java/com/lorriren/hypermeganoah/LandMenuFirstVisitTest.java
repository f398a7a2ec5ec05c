/*
 * Walks a new game's first visit of the land menu in name order. The intro scenario must be read
 * before the plain button exists. A locked land must then do nothing when tapped, and only after
 * that is the plain tapped to leave for the run.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep1Scene;

import java.util.concurrent.Callable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 9 and 10 on a new game: the intro, then the lands, plain open and the others locked. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LandMenuFirstVisitTest extends GameHarness {

	@Test
	public void a_introScenarioThenTheLands() throws Exception {
		toLandMenu();
		waitUntil("god speaks", 10, new Callable<Boolean>() {
			public Boolean call() throws Exception { return field(App.GOD, "_bulle") != null; }
		});
		// While the intro plays, the plain button is still null.
		assertNull(field(landMenu(), "_plainBtn"));
		readScenario(new Callable<Boolean>() {
			public Boolean call() { return ModelUtils.getScenarioIntro(); }
		});
		waitShown("plain", fieldOf(landMenu(), "_plainBtn"));
		// Even once the plain shows, the store button stays null on a first visit.
		assertNull(field(landMenu(), "_storeBtn"));
	}

	@Test
	public void b_lockedLandDoesNothing() throws Exception {
		Actor desert = field(landMenu(), "_desertBtn");
		assertEquals(App.XM.get("text.en.dispatch.lock"), text(field(desert, "_tf")));
		tap(desert);
		// The wait gives a scene change time to start; afterwards both the scene name and the
		// ending flag must be unchanged.
		Thread.sleep(1500);
		assertEquals("DispatchMenuScene", App.HOME.currentScene);
		assertFalse((Boolean) field(landMenu(), "_isEnding"));
	}

	@Test
	public void c_plainOpensTheRun() throws Exception {
		tap((Actor) field(landMenu(), "_plainBtn"));
		waitScene("GameStep1Scene");
		// The run scene's static LAND records the land chosen.
		assertEquals("plain", GameStep1Scene.LAND);
	}
}
