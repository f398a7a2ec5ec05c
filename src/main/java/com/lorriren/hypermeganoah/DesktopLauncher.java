/*
 * Starts the game in a 960x540 desktop window titled "Noah" and hands all control to MyGdxGame
 * through the LWJGL backend.
 */
package com.lorriren.hypermeganoah;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Noah";
		cfg.width = 960;
		cfg.height = 540;
		new LwjglApplication(new MyGdxGame(), cfg);
	}
}
