/*
 * Plain static flags and the saved-animal list, with no logic. ANIMAL_SAVED stays null until some
 * code assigns it.
 */
package com.lorriren.hypermeganoah.app;

import java.util.ArrayList;

/**
 * Run flags shared by the land menu and the game steps, and the challenges validated by the
 * current run.
 */
public class Challenge {

	public static boolean START_NEW_RUN = false, ONCE_NOTE = false, IS_LAST = false;
	public static ArrayList<Integer> ANIMAL_SAVED;

	public static boolean UNLOCK_CHALLENGE_1 = false, UNLOCK_CHALLENGE_2 = false,
			UNLOCK_CHALLENGE_3 = false, UNLOCK_CHALLENGE_4 = false;
}
