/*
 * Gives every test class one running game and the tools to play it. Start-up deletes saved
 * preferences, wraps System.out to record log lines, and replaces Gdx.net so opened links are
 * recorded instead of opened, then waits for HOME. All game access goes through gl, which posts
 * work to the GL thread and blocks the test thread until the work answers. Waits poll a condition
 * through gl, and inputs turn game coordinates into screen coordinates before calling the Stage's
 * touch and key methods. The play helpers build on one another: toLandMenu, then saveAnimals with
 * jump, then toFlood with piece, reading private state through field.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.net.ServerSocket;
import com.badlogic.gdx.net.ServerSocketHints;
import com.badlogic.gdx.net.Socket;
import com.badlogic.gdx.net.SocketHints;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.utils.Point;
import com.lorriren.hypermeganoah.scene.GameStep2Scene;
import com.lorriren.hypermeganoah.scene.gamestep1.PhysicsWorld;
import com.lorriren.hypermeganoah.scene.gamestep2.AnimalStep2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts the real game once per test class (Surefire forks a JVM per class) with empty saved
 * progress, and drives it from the test thread: actions run on the GL thread, taps and keys go
 * through the Stage as a player's would.
 */
public abstract class GameHarness {

	/**
	 * The running application, kept so that its main loop thread can be found and joined.
	 */
	protected static LwjglApplication app;

	/** Links the game asked the browser to open. */
	protected static final List<String> openedLinks = new ArrayList<String>();

	/** Everything the game logged (Gdx.app.log writes to the standard output). */
	protected static final List<String> logged = Collections.synchronizedList(new ArrayList<String>());

	@BeforeClass
	public static void startGame() throws Exception {
		// JUnit runs this before any subclass's @BeforeClass, so those methods always act on a
		// freshly launched game.
		deleteTree(prefsDir());
		launch();
	}

	/** Starts the game on progress a previous session saved. */
	protected static void launchWithSavedProgress(Properties saved) throws Exception {
		// These four keys overwrite whatever the caller put in saved.
		saved.setProperty("is_prefs_exist", "true");
		saved.setProperty("is_sound", "true");
		saved.setProperty("scenario", "1,0,0,0,0");
		saved.setProperty("level", "1");
		prefsDir().mkdirs();
		// The LWJGL backend keeps each preferences set as an XML properties file under .prefs in
		// the user's home, named after the set, so this file is what
		// getPreferences("hypermeganoah") reads.
		OutputStream out = new FileOutputStream(new File(prefsDir(), "hypermeganoah"));
		saved.storeToXML(out, null);
		out.close();
		launch();
	}

	protected static File prefsDir() {
		return new File(System.getProperty("user.home"), ".prefs");
	}

	protected static void launch() throws Exception {
		// Only println(String) is overridden, so only lines printed through it reach logged;
		// autoflush keeps the console in step.
		System.setOut(new PrintStream(System.out, true) {
			@Override
			public void println(String line) {
				logged.add(line);
				super.println(line);
			}
		});
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		// The same size as the desktop launcher uses, which the window-resize test returns to.
		cfg.width = 960;
		cfg.height = 540;
		// Quit must end the game, not the test JVM.
		cfg.forceExit = false;
		// The constructor starts the main loop on its own thread and returns at once, which is why
		// the code below waits for HOME.
		app = new LwjglApplication(new MyGdxGame(), cfg);
		// The backend assigns Gdx.net while constructing the application, so the wrapper must come
		// after it. The wrapper delegates everything except openURI, which only records the link.
		final Net net = Gdx.net;
		Gdx.net = new Net() {
			public void sendHttpRequest(HttpRequest request, HttpResponseListener listener) { net.sendHttpRequest(request, listener); }
			public ServerSocket newServerSocket(Protocol protocol, int port, ServerSocketHints hints) { return net.newServerSocket(protocol, port, hints); }
			public Socket newClientSocket(Protocol protocol, String host, int port, SocketHints hints) { return net.newClientSocket(protocol, host, port, hints); }
			public void openURI(String uri) { openedLinks.add(uri); }
		};
		// Allows 60 seconds for loading to assign HOME.
		waitUntil("home built", 60, new Callable<Boolean>() {
			public Boolean call() { return App.HOME != null; }
		});
	}

	/** Ends the game as Quit does, so its sound device is closed before the JVM exits. */
	@AfterClass
	public static void quitGame() throws Exception {
		// Skips the exit when a test has already quit the game and its main loop has ended.
		if (isRunning()) {
			Gdx.app.exit();
			// Waits up to 20 seconds for the main loop to finish disposing.
			mainLoop().join(20000);
		}
	}

	private static Thread mainLoop() throws Exception {
		// LwjglApplication keeps its main loop thread in a private field, so reflection is needed
		// to reach it.
		Field f = LwjglApplication.class.getDeclaredField("mainLoopThread");
		f.setAccessible(true);
		return (Thread) f.get(app);
	}

	protected static boolean isRunning() throws Exception {
		return mainLoop().isAlive();
	}

	private static void deleteTree(File f) {
		// listFiles returns null for a plain file or a missing path, so a missing prefs directory
		// is no error and only its delete call does nothing.
		File[] children = f.listFiles();
		if (children != null) for (File c : children) deleteTree(c);
		f.delete();
	}

	/** Runs the call on the GL thread between two frames and returns its result. */
	protected static <T> T gl(final Callable<T> call) throws Exception {
		// One-element arrays let the posted Runnable hand back its result or error across threads.
		final Object[] result = new Object[1];
		final Throwable[] error = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				// Catching Throwable means a failing assertion on the GL thread still releases the
				// latch instead of leaving this thread to time out.
				try { result[0] = call.call(); }
				catch (Throwable t) { error[0] = t; }
				done.countDown();
			}
		});
		// Fails after 30 seconds if the GL thread never runs the posted work.
		if (!done.await(30, TimeUnit.SECONDS)) fail("GL thread did not answer");
		if (error[0] instanceof Exception) throw (Exception) error[0];
		// An AssertionError thrown inside is an Error, not an Exception, so it comes back wrapped
		// in a RuntimeException with the original as its cause.
		if (error[0] != null) throw new RuntimeException(error[0]);
		@SuppressWarnings("unchecked") T t = (T) result[0];
		return t;
	}

	/**
	 * Adapts a Runnable to the Callable form, returning null.
	 */
	protected static void gl(final Runnable run) throws Exception {
		gl(new Callable<Object>() {
			public Object call() { run.run(); return null; }
		});
	}

	protected static void waitUntil(String what, int seconds, Callable<Boolean> cond) throws Exception {
		// The 1000L keeps the product in long arithmetic. The condition is polled on the GL thread
		// every 100 ms, and one that throws ends the wait at once with that exception.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			if (gl(cond)) return;
			Thread.sleep(100);
		}
		fail("timed out waiting for " + what);
	}

	protected static Stage stage() {
		// The game's input processor is expected to be the Stage; anything else makes this cast
		// throw.
		return (Stage) Gdx.input.getInputProcessor();
	}

	/** Presses and releases at the centre of the actor, through the Stage's hit test. */
	protected static void tap(final Actor a) throws Exception {
		// Actors with zero width are tapped 10 units in from their origin instead of at their
		// centre.
		if (a.getWidth() == 0) tapAt(a, 10, 10);
		else tapAt(a, a.getWidth() / 2, a.getHeight() / 2);
	}

	protected static void tapAt(final Actor a, final float x, final float y) throws Exception {
		gl(new Runnable() {
			public void run() {
				// Maps local coordinates to stage coordinates and then to screen coordinates,
				// because Stage.touchDown takes screen pixels with y pointing down.
				Vector2 v = stage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(x, y)));
				stage().touchDown((int) v.x, (int) v.y, 0, 0);
				stage().touchUp((int) v.x, (int) v.y, 0, 0);
			}
		});
	}

	protected static void key(final int keycode) throws Exception {
		gl(new Runnable() {
			public void run() {
				// The key goes to the Stage, which hands it to the actor holding keyboard focus.
				stage().keyDown(keycode);
				stage().keyUp(keycode);
			}
		});
	}

	/** Taps the screen at a point of the 1920x1080 game area. */
	protected static void tapScreen(final float x, final float y) throws Exception {
		gl(new Runnable() {
			public void run() {
				// Here (960, 540) is the centre of the game area, whatever the window size.
				Vector2 v = stage().stageToScreenCoordinates(new Vector2(x, y));
				stage().touchDown((int) v.x, (int) v.y, 0, 0);
				stage().touchUp((int) v.x, (int) v.y, 0, 0);
			}
		});
	}

	/** Taps each speech bubble of a scenario, as a player reads them, until it is over. */
	protected static void readScenario(Callable<Boolean> over) throws Exception {
		// Checks the condition before the first tap, so a scenario that has already ended gets no
		// tap. Otherwise it taps the centre every half second for up to 60 seconds.
		long end = System.currentTimeMillis() + 60000;
		while (!gl(over)) {
			if (System.currentTimeMillis() > end) fail("scenario did not end");
			Thread.sleep(500);
			tapScreen(960, 540);
		}
	}

	protected static void waitScene(final String id) throws Exception {
		waitUntil(id, 30, new Callable<Boolean>() {
			// Compares the scene name string that Home keeps, for up to 30 seconds.
			public Boolean call() { return id.equals(App.HOME.currentScene); }
		});
	}

	/** Waits until the actor is on the stage, fully shown and, for a button, touchable. */
	protected static void waitShown(final String what, final Callable<Actor> actor) throws Exception {
		waitUntil(what, 30, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Actor a = actor.call();
				// Alpha must be exactly 1, so a fade-in still in progress counts as not shown.
				if (a == null || a.getStage() == null || a.getColor().a != 1) return false;
				// Any invisible or touch-disabled ancestor makes the actor count as not shown.
				for (Actor p = a; p != null; p = p.getParent()) {
					if (!p.isVisible() || p.getTouchable() == Touchable.disabled) return false;
				}
				return a.getActions().size == 0;
			}
		});
	}

	/**
	 * Defers the read so that each poll reads the field again and finds an actor that is created
	 * later.
	 */
	protected static Callable<Actor> fieldOf(final Object o, final String name) {
		return new Callable<Actor>() {
			public Actor call() throws Exception { return field(o, name); }
		};
	}

	/** Plays the home page as a player does: English, then Start, up to the land menu. */
	protected static void toLandMenu() throws Exception {
		// _hp is the home page group, and _en its English flag.
		Object home = field(App.HOME, "_hp");
		waitShown("flags", fieldOf(home, "_en"));
		tap((Actor) field(home, "_en"));
		waitShown("start", fieldOf(home, "_start"));
		tap((Actor) field(home, "_start"));
		waitScene("DispatchMenuScene");
	}

	/** Presses or releases on the run's open ground, away from every button. */
	protected static void press(final boolean down) throws Exception {
		gl(new Runnable() {
			public void run() { touchGround(down); }
		});
	}

	/** press, from code already on the GL thread. */
	private static void touchGround(boolean down) {
		// Stage point (960, 700) is the open ground that the run's helpers press on.
		Vector2 v = stage().stageToScreenCoordinates(new Vector2(960, 700));
		if (down) stage().touchDown((int) v.x, (int) v.y, 0, 0);
		else stage().touchUp((int) v.x, (int) v.y, 0, 0);
	}

	/**
	 * Plays the step-1 run as a player does until the run has saved the given number of animals:
	 * a full charge jumps each time the hero lands, and a tap throws the whip while the hero is still
	 * high, when the spinning aim line points down at an animal; another tap flings the animal caught.
	 * Returns the ids saved by this run.
	 */
	@SuppressWarnings("unchecked")
	protected static ArrayList<Integer> saveAnimals(int count, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		// One-element arrays let the Callable below update these times across loop iterations.
		final long[] thrownAt = { 0 }, caughtAt = { 0 };
		while (System.currentTimeMillis() < end) {
			// Aims and presses on the GL thread, between two frames, so the spin does not move on.
			float[] s = gl(new Callable<float[]>() {
				public float[] call() throws Exception {
					PhysicsWorld world = field(App.GAMEWORLD, "_physicsWorld");
					Point hero = world.getHerosPosition();
					// Normalizes rotation into [0, 360); for example, -30 gives (-30 % 360 + 360)
					// % 360 = 330.
					float spin = (((Actor) field(App.HS, "_all")).getRotation() % 360 + 360) % 360;
					boolean aimed = false;
					for (int id : world.getAnimalList()) {
						Point p = world.getAnimalPosition(id);
						// Gives the angle from hero to animal in [0, 360). An animal 300 units
						// straight below gives atan2(-300, 0) = -90, which becomes 270, inside the
						// 220..320 window; it is aimed when spin is within 6 degrees of it.
						float aim = ((float) Math.toDegrees(Math.atan2(p.y - hero.y, p.x - hero.x)) + 360) % 360;
						// Below, behind to ahead, while the hero is still high.
						if (hero.y - p.y > 200 && aim > 220 && aim < 320 && Math.abs(spin - aim) < 6) aimed = true;
					}
					// A second tap flings the animal the whip has caught, or pulls back a whip
					// that missed, so it can be thrown again in the same jump.
					// No new throw while a caught animal may still be on its way up, so the run
					// saves one at a time and stops at the count.
					boolean thrown = world.ifThrow();
					boolean caught = (Boolean) field(world, "_isGlue");
					if (caught) caughtAt[0] = System.currentTimeMillis();
					// A tap happens only while the hero is jumping. With the whip out, it taps
					// once an animal is caught or 400 ms after the throw; otherwise it taps when
					// aimed, but no sooner than 1.5 s after the last catch.
					boolean tap = App.HS.ifJumping() && (thrown ? caught || System.currentTimeMillis() - thrownAt[0] > 400
							: aimed && System.currentTimeMillis() - caughtAt[0] > 1500);
					if (tap) {
						if (!thrown) thrownAt[0] = System.currentTimeMillis();
						touchGround(true);
					}
					// Returns three values: whether the hero is jumping, the number of animals
					// saved, and whether a tap was pressed.
					return new float[] { App.HS.ifJumping() ? 1 : 0,
							((ArrayList<?>) field(field(App.GAMEWORLD, "_infoAnimal"), "_aId")).size(), tap ? 1 : 0 };
				}
			});
			if (s[2] == 1) {
				// A tap lasts a few frames, as a finger's does.
				Thread.sleep(100);
				// Released from the test thread, 100 ms after the press on the GL thread.
				press(false);
			}
			// The count is checked after any release, so no press is left down when the loop
			// stops.
			if (s[1] >= count) break;
			// A new full jump as soon as the hero lands.
			if (s[0] == 0) jump();
			Thread.sleep(10);
		}
		// Copies the list so that later changes inside the game do not alter the returned ids.
		return new ArrayList<Integer>((ArrayList<Integer>) field(field(App.GAMEWORLD, "_infoAnimal"), "_aId"));
	}

	/**
	 * A full charge, then the release; returns once the hero is in the air, or once the run has
	 * ended, as an animal saved during the charge can fill the boat.
	 */
	protected static void jump() throws Exception {
		press(true);
		// Holds the press for 1150 ms before releasing it.
		Thread.sleep(1150);
		press(false);
		waitUntil("jump", 5, new Callable<Boolean>() {
			public Boolean call() throws Exception { return App.HS.ifJumping() || (Boolean) field(App.GAMEWORLD, "_isStop"); }
		});
	}

	protected static Object tetrisWorld() throws Exception {
		return field(field(App.HOME, "_gs2"), "_world");
	}

	/** The falling step-2 piece, once the given number are placed and it has slid in. */
	protected static AnimalStep2 piece(final int placed) throws Exception {
		waitUntil("piece " + placed, 15, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				ArrayList<?> pieces = field(tetrisWorld(), "_aAnimalObject");
				ArrayList<?> done = field(tetrisWorld(), "_aFinal");
				// A piece is ready when exactly placed pieces are final and the newest piece in
				// _aAnimalObject has _isReady set; that newest piece is the one returned.
				return done.size() == placed && pieces.size() > 0
						&& (Boolean) field(pieces.get(pieces.size() - 1), "_isReady");
			}
		});
		ArrayList<AnimalStep2> pieces = field(tetrisWorld(), "_aAnimalObject");
		return pieces.get(pieces.size() - 1);
	}

	/** From the land menu: step 2 with these animals saved, each dropped where it lands lowest, then the flood. */
	protected static void toFlood(final Integer... ids) throws Exception {
		gl(new Runnable() {
			public void run() {
				// Copies the ids into a growable list, because Arrays.asList gives a fixed-size
				// view.
				GameStep2Scene.ANIMAL_SAVED = new ArrayList<Integer>(Arrays.asList(ids));
				App.openScene("GameStep2Scene");
			}
		});
		for (int i = 0; i < ids.length; i++) {
			// The column where the piece lands lowest, the leftmost of those.
			AnimalStep2 piece = piece(i);
			// Twenty LEFT presses push the piece as far left as it will go within twenty columns,
			// before the sweep starts.
			for (int k = 0; k < 20; k++) key(Keys.LEFT);
			int best = -1, row = Integer.MAX_VALUE;
			for (int k = 0; k < 20; k++) {
				// Only a strictly lower row replaces the best, so ties keep the leftmost column
				// and a ypos of -1 is skipped. For example, rows 3, 2 and 2 at columns 0, 2 and 4
				// pick column 2.
				if (piece.ypos != -1 && piece.ypos < row) {
					best = piece.xpos;
					row = piece.ypos;
				}
				key(Keys.RIGHT);
			}
			while (piece.xpos > best) key(Keys.LEFT);
			// DOWN drops the piece in the column it was brought back to.
			key(Keys.DOWN);
		}
		// The button that goes on to the flood sits on the step's black band.
		Object band = field(field(App.HOME, "_gs2"), "_blackBande");
		waitShown("to the flood", fieldOf(band, "_boatBtn"));
		tap((Actor) field(band, "_boatBtn"));
		waitScene("GameStep3Scene");
	}

	/** Pause, then Menu: back to the land menu from a game step. */
	protected static void pauseThenMenu() throws Exception {
		Object pause = field(App.HOME, "_pause");
		waitShown("pause", fieldOf(pause, "_pauseBtn"));
		tap((Actor) field(pause, "_pauseBtn"));
		// Menu is tapped right after Pause without a wait, within the same tap sequence.
		tap((Actor) field(pause, "_menuBtn"));
		waitScene("DispatchMenuScene");
	}

	protected static Object landMenu() throws Exception {
		return field(App.HOME, "_dm");
	}

	protected static String text(Object textActor) throws Exception {
		// A Text actor keeps its Label in _txt.
		return ((Label) field(textActor, "_txt")).getText().toString();
	}

	/** Reads a private field, looking up the class chain. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object o, String name) throws Exception {
		// Walks from the object's class up through its superclasses, so inherited private fields
		// are found and a subclass's field of the same name wins. The unchecked cast means a wrong
		// type only fails as a ClassCastException where the caller assigns the result.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// next class up
			}
		}
		throw new NoSuchFieldException(name);
	}
}
