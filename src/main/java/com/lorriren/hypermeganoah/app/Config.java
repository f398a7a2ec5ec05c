/*
 * Compile-time switches, and both are off.
 */
package com.lorriren.hypermeganoah.app;

public class Config {

	public static final boolean DEBUG_MODE = false;
	// Clears the saved preferences at start.
	public static final boolean RESET_MODE = false;
}
