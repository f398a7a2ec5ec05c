/*
 * Drives the land menu after a finished first run. JUnit runs the tests in name order, and each
 * one starts from the screen the test before it left. Setup marks the run, the intro scenario and
 * challenge 3 as done, then goes to the menu once. The tests tap buttons read by reflection from
 * the menu's private fields and check the challenge popup, the last-journey question, the rate
 * prompt and a new run's way back. The last-journey start hides the menu buttons, so it is named
 * to run last.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.Challenge;
import com.lorriren.hypermeganoah.app.manager.ChallengeManager;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 11 and 12: the land menu once a first run is done. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LandMenuAfterFirstRunTest extends GameHarness {

	@BeforeClass
	public static void afterAFirstRun() throws Exception {
		// The progress is set first and the menu is reached only afterwards, so every test starts
		// from a menu built on this progress.
		gl(new Runnable() {
			public void run() {
				ModelUtils.setOneRun(true);
				ModelUtils.validScenarioIntro();
				ModelUtils.validChallenge(3);
			}
		});
		toLandMenu();
	}

	@Test
	public void a_fullMenuWithLevel() throws Exception {
		for (String name : new String[] { "_storeBtn", "_albumBtn", "_boatBtn", "_challengeBtn", "_lastBtn",
				"_achievement", "_ranking" }) {
			waitShown(name, fieldOf(landMenu(), name));
		}
		// The level label is the localised word followed by " 1", the level expected with this
		// progress.
		assertEquals(App.XM.get("text.en.dispatch.level") + " 1", text((Actor) field(landMenu(), "_levelTxt")));
	}

	@Test
	public void b_challengePopupStrikesDoneChallenges() throws Exception {
		tap((Actor) field(landMenu(), "_challengeBtn"));
		final Group over = field(landMenu(), "_over");
		// The popup counts as open only once its fade reaches full alpha; reading its children
		// earlier could race the fade-in.
		waitUntil("popup", 5, new Callable<Boolean>() {
			public Boolean call() { return over.getColor().a == 1; }
		});
		Group labels = null;
		// The labels sit in the child whose class is exactly Group; the exact-class test skips any
		// subclass of Group.
		for (Actor a : over.getChildren()) {
			if (a.getClass() == Group.class) labels = (Group) a;
		}
		int line = 0, label = 0;
		// Each Text must equal challenge 1's entry at the same index in order; each Quad counts as
		// one line.
		for (Actor a : labels.getChildren()) {
			if (a instanceof Text) assertEquals(ChallengeManager.getInstance().getChallenge(1, label++), text(a));
			if (a instanceof Quad) line++;
		}
		// Four labels with one line across them, after setup marked challenge 3 done.
		assertEquals(4, label);
		assertEquals(1, line);
		tap((Actor) field(landMenu(), "_closeOverBtn"));
		assertEquals(Touchable.disabled, over.getTouchable());
	}

	@Test
	public void c_lastJourneyNoClosesTheQuestion() throws Exception {
		tap((Actor) field(landMenu(), "_lastBtn"));
		Group confirm = field(landMenu(), "_popUpConfirm");
		assertTrue(confirm.isVisible());
		// Of the confirm popup's three children, index 2 is tapped here as "no" and index 1 in
		// test f as "yes".
		assertEquals(3, confirm.getChildren().size);
		tap(confirm.getChildren().get(2));
		assertFalse(confirm.isVisible());
		// Saying no leaves Challenge.IS_LAST false, so test f can still start the last journey.
		assertFalse(Challenge.IS_LAST);
	}

	@Test
	public void d_ratePromptOnALaterVisit() throws Exception {
		// A store visit and back makes this a later visit of the menu, which brings up the rate
		// prompt.
		waitShown("store", fieldOf(landMenu(), "_storeBtn"));
		tap((Actor) field(landMenu(), "_storeBtn"));
		waitScene("ShopCenterScene");
		Object shop = field(App.HOME, "_sc");
		waitShown("back", fieldOf(shop, "_backBtn"));
		tap((Actor) field(shop, "_backBtn"));
		waitScene("DispatchMenuScene");
		Group note = field(landMenu(), "_noteObject");
		assertTrue(note.isVisible());
		assertTrue(ModelUtils.ifNote());
		Actor yes = null;
		for (Actor a : note.getChildren()) {
			// The "yes" button is found by its x position of 684; SideScreensTest taps "no" at
			// 980.
			if (a.getX() == 684) yes = a;
		}
		tap(yes);
		assertFalse(note.isVisible());
		// The yes answer must have opened the link under text.googleplay, read back as the last
		// entry of openedLinks.
		assertEquals(App.XM.get("text.googleplay"), openedLinks.get(openedLinks.size() - 1));
	}

	@Test
	public void e_aNewRunBringsAnInterstitialOnTheWayBack() throws Exception {
		waitShown("plain", fieldOf(landMenu(), "_plainBtn"));
		tap((Actor) field(landMenu(), "_plainBtn"));
		waitScene("GameStep1Scene");
		// Starting a run and leaving it through pause and menu must leave an interstitial-ad line
		// in the log.
		pauseThenMenu();
		assertTrue(logged.contains("HostServices: interstitial ad"));
	}

	@Test
	public void f_lastJourneyAgainAsksThenYesStartsTheFinalRun() throws Exception {
		waitShown("last journey", fieldOf(landMenu(), "_lastBtn"));
		tap((Actor) field(landMenu(), "_lastBtn"));
		Group confirm = field(landMenu(), "_popUpConfirm");
		assertTrue(confirm.isVisible());
		// The popup must also be attached to a stage, not only flagged visible.
		assertTrue(confirm.getStage() != null);
		tap(confirm.getChildren().get(1));
		// Yes sets IS_LAST and the no-cheat flag and hides the five menu buttons.
		assertTrue(Challenge.IS_LAST);
		assertTrue(ModelUtils.getNoCheat());
		for (String name : new String[] { "_storeBtn", "_albumBtn", "_boatBtn", "_challengeBtn", "_lastBtn" }) {
			assertFalse(name, ((Actor) field(landMenu(), name)).isVisible());
		}
	}
}
