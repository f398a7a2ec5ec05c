/*
 * Launches with saved progress that holds only a language key with no value, then waits for the
 * flag choice to show again on the home page.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorriren.hypermeganoah.app.App;

import java.util.Properties;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 3: a game closed at the flags, started again, shows the flags again. */
public class RestartAtFlagsTest extends GameHarness {

	/** Replaces the harness start: the progress a first launch saves before any language is chosen. */
	@BeforeClass
	public static void startGame() throws Exception {
		Properties saved = new Properties();
		saved.setProperty("lang", "");
		launchWithSavedProgress(saved);
	}

	@Test
	public void flagsShowAgain() throws Exception {
		final Object home = field(App.HOME, "_hp");
		waitUntil("flags", 10, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The flag actor is null until it is built and then fades in, so the test checks
				// both conditions before asserting the scene.
				Actor en = field(home, "_en");
				return en != null && en.getColor().a == 1;
			}
		});
		assertEquals("HomePageScene", App.HOME.currentScene);
	}
}
