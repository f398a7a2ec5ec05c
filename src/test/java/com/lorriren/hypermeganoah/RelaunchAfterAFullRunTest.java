/*
 * Starts the game from saved progress that records a finished run and 420 points, then checks that
 * it opens on the land menu with those points.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;

import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.model.ModelUtils;

import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 1: once a full run is done, the game starts on the land menu with the saved progress. */
public class RelaunchAfterAFullRunTest extends GameHarness {

	@BeforeClass
	public static void startGame() throws Exception {
		// The keys set here are the language, the first-run flag and the point total.
		Properties saved = new Properties();
		saved.setProperty("lang", "en");
		saved.setProperty("did_one_run", "true");
		saved.setProperty("totalpoints", "420");
		launchWithSavedProgress(saved);
	}

	@Test
	public void startsOnTheLandMenu() throws Exception {
		waitScene("DispatchMenuScene");
		waitShown("store", fieldOf(landMenu(), "_storeBtn"));
		assertEquals(420, ModelUtils.getTotalPoints());
		// The hero stands at x 960, with zero tolerance.
		assertEquals(960, App.HEROS.getX(), 0);
	}
}
