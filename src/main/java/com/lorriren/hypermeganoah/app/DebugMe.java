/*
 * Sends messages to the libGDX log under the shared LOG tag.
 */
package com.lorriren.hypermeganoah.app;

import com.badlogic.gdx.Gdx;

public class DebugMe {

	public static String LOG = "";

	public static void e(String message) {
		Gdx.app.log(LOG, message);
	}
}
