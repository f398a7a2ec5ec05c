/*
 * Plays one game session across ordered tests, from the language flags to the land menu's pause
 * popup, ending with Quit. Each test relies on the state the previous one left: a_ picks English,
 * b_ turns sound off and back on, d_ returns the window to 960x540, f_ opens the land menu that g_
 * and h_ pause, and h_ ends the game. Checks read private fields, saved preferences, opened links,
 * the window size and the native cursor.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.model.ModelUtils;

import java.util.concurrent.Callable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.lwjgl.input.Mouse;

/** Jobs 3-8 and 13: one game, played from the flags to the land menu's pause popup. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomePageTest extends GameHarness {

	private static Group home() throws Exception {
		return field(App.HOME, "_hp");
	}

	private static Actor homeActor(String name) throws Exception {
		return field(home(), name);
	}

	/** Jobs 1 and 3: loading ends on the home page's flags; "en" stores the language. */
	@Test
	public void a_titleSequenceEndsWithTheHomeButtonsAndWindowMenu() throws Exception {
		// Loading must end on the home page scene before anything is tapped.
		assertEquals("HomePageScene", App.HOME.currentScene);
		waitShown("flags", fieldOf(home(), "_en"));
		tap(homeActor("_en"));
		assertEquals("en", ModelUtils.getLang());
		// Reads the saved preferences directly, to show the choice was written and not only held
		// in memory.
		assertEquals("en", Gdx.app.getPreferences("hypermeganoah").getString("lang"));
		for (String name : new String[] { "_fb", "_sndButton", "_start", "_resolution960", "_resolution1280",
				"_resolution1920", "_resolutionFull", "_quit" }) {
			waitShown(name, fieldOf(home(), name));
			// Every button must be a direct child of the home page group.
			assertSame(name, home(), homeActor(name).getParent());
		}
		// The camera group must sit at x = 1200, within 1 unit, once the buttons are shown.
		assertEquals(1200, App.CAMERA.getX(), 1);
	}

	@Test
	public void b_soundButtonFlipsAndSavesTheSetting() throws Exception {
		Group sound = (Group) homeActor("_sndButton");
		tap(sound);
		assertFalse(ModelUtils.getSound());
		assertFalse(Gdx.app.getPreferences("hypermeganoah").getBoolean("is_sound"));
		assertTrue(((Actor) field(sound, "_off")).isVisible());
		assertFalse(((Actor) field(sound, "_on")).isVisible());
		// The second tap restores sound, so later tests start with it on.
		tap(sound);
		assertTrue(ModelUtils.getSound());
	}

	@Test
	public void c_facebookIconOpensTheLink() throws Exception {
		tap(homeActor("_fb"));
		// The link opened must be the text.facebook entry from the XML text store.
		assertEquals(App.XM.get("text.facebook"), openedLinks.get(openedLinks.size() - 1));
	}

	@Test
	public void d_windowMenuResizesTheWindow() throws Exception {
		// The resize runs on the host window, so the new size is polled rather than read at once.
		tap(homeActor("_resolution1280"));
		waitUntil("1280x720", 10, new Callable<Boolean>() {
			public Boolean call() { return Gdx.graphics.getWidth() == 1280 && Gdx.graphics.getHeight() == 720; }
		});
		tap(homeActor("_resolution960"));
		waitUntil("960x540", 10, new Callable<Boolean>() {
			public Boolean call() { return Gdx.graphics.getWidth() == 960; }
		});
	}

	@Test
	public void e_handCursorOverButtons() throws Exception {
		final Actor start = homeActor("_start");
		gl(new Runnable() {
			public void run() {
				// Moves the mouse over Start at local (100, 40), which reaches App.ENTER and sets
				// the hand cursor image.
				Vector2 v = stage().stageToScreenCoordinates(start.localToStageCoordinates(new Vector2(100, 40)));
				stage().mouseMoved((int) v.x, (int) v.y);
			}
		});
		waitUntil("hand cursor", 5, new Callable<Boolean>() {
			// LWJGL reports a non-null native cursor only while a custom image is set.
			public Boolean call() { return Mouse.getNativeCursor() != null; }
		});
		gl(new Runnable() {
			public void run() {
				// Moving off every button to the ground point reaches App.EXIT, which clears the
				// cursor image.
				Vector2 v = stage().stageToScreenCoordinates(new Vector2(960, 700));
				stage().mouseMoved((int) v.x, (int) v.y);
			}
		});
		waitUntil("default cursor", 5, new Callable<Boolean>() {
			public Boolean call() { return Mouse.getNativeCursor() == null; }
		});
	}

	@Test
	public void f_startOpensTheLandMenu() throws Exception {
		tap(homeActor("_start"));
		waitScene("DispatchMenuScene");
	}

	@Test
	public void g_pausePopupHasResumeQuitAndSound() throws Exception {
		final Group pause = field(App.HOME, "_pause");
		waitShown("pause button", fieldOf(pause, "_pauseBtn"));
		tap((Actor) field(pause, "_pauseBtn"));
		assertTrue(App.IS_PAUSE);
		Group over = field(pause, "_overCnt");
		assertTrue(over.isVisible());
		// On the land menu's pause popup, the Menu button is hidden.
		assertFalse(((Actor) field(pause, "_menuBtn")).isVisible());
		assertSame(over, ((Actor) field(pause, "_quitBtn")).getParent());
		assertSame(over, ((Actor) field(pause, "_soundBtn")).getParent());
		tap((Actor) field(pause, "_resumeBtn"));
		assertFalse(App.IS_PAUSE);
		assertFalse(over.isVisible());
	}

	@Test
	public void h_pauseQuitLeavesTheGame() throws Exception {
		final Group pause = field(App.HOME, "_pause");
		tap((Actor) field(pause, "_pauseBtn"));
		tap((Actor) field(pause, "_quitBtn"));
		long end = System.currentTimeMillis() + 10000;
		while (isRunning() && System.currentTimeMillis() < end) Thread.sleep(100);
		assertFalse(isRunning());
		// Quitting must also unload every asset from the asset manager; quitGame then skips its
		// own exit because the loop is no longer running.
		assertEquals(0, App.AM.getLoadedAssets());
	}
}
