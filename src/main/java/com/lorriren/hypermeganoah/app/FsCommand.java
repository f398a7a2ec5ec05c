/*
 * Thin wrappers over the libGDX graphics, app and net modules, so game code can resize the window,
 * exit or open a link with one call.
 */
package com.lorriren.hypermeganoah.app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics.DisplayMode;

/**
 * Commands to the host window: size, full screen, quit and links.
 */
public class FsCommand {

	public static void setScreen(int width, int height) {
		Gdx.graphics.setDisplayMode(width, height, false);
	}

	public static void setFullScreen() {
		// Reads the monitor's desktop resolution so that full screen keeps its native size.
		DisplayMode mode = Gdx.graphics.getDesktopDisplayMode();
		Gdx.graphics.setDisplayMode(mode.width, mode.height, true);
	}

	public static void quit() {
		Gdx.app.exit();
	}

	public static void openLink(String url) {
		Gdx.net.openURI(url);
	}
}
