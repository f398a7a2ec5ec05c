/*
 * Holds the state that every scene shares: the asset manager, the XML text store, platform and
 * pause flags, the window size, the hand cursor, and the scene-graph groups and game elements.
 * These are plain static fields with no locking. XM and the flags have values from class load;
 * every other field is null or zero until some code assigns it.
 */
package com.lorriren.hypermeganoah.app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.Home;
import com.lorriren.hypermeganoah.MyGdxGame;
import com.lorriren.hypermeganoah.app.manager.XmlManager;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.element.ColorEffetElement;
import com.lorriren.hypermeganoah.element.GodElement;
import com.lorriren.hypermeganoah.element.HeroElement;
import com.lorriren.hypermeganoah.element.LandElement;
import com.lorriren.hypermeganoah.element.SkyElement;
import com.lorriren.hypermeganoah.scene.gamestep1.GameWorld;

/**
 * Shared statics of the game: assets, data, the root actors and the running scene.
 */
public class App {

	public static MyGdxGame APP;
	public static AssetManager AM;
	// Read in MyGdxGame.create before anything could assign it.
	public static XmlManager XM = XmlManager.getInstance();

	public static boolean IS_DESKTOP = false, IS_ANDROID = false, IS_PAUSE = false;
	public static int WINDOWS_WIDTH, WINDOWS_HEIGHT;
	public static Pixmap CURSOR;
	public static Text DEBUG_TXT;

	public static Home HOME;
	public static Group ALL_HOME_EXCEPT_PAUSE, CAMERA, HEROS, STAGE, UNDER_HEROS_STAGE, CNT_RAIN;
	public static HeroElement HS;
	public static GodElement GOD;
	public static LandElement LAND;
	public static SkyElement SKY;
	public static ColorEffetElement COLOR_EFFET;
	public static GameWorld GAMEWORLD;

	/**
	 * Forwards to HOME, so calling it before HOME is assigned throws a NullPointerException.
	 */
	public static void openScene(String id) {
		HOME.open(id);
	}

	/** Hand cursor while the pointer is over a button (desktop only). */
	public static void ENTER() {
		if (IS_DESKTOP && CURSOR != null)
			Gdx.input.setCursorImage(CURSOR, 0, 0);
	}

	/**
	 * A null image restores the system cursor. Unlike ENTER, this runs even when no hand cursor
	 * was loaded.
	 */
	public static void EXIT() {
		if (IS_DESKTOP)
			Gdx.input.setCursorImage(null, 0, 0);
	}
}
