/*
 * Covers the shop, album and boat gallery screens reached from the land menu, and playing a land
 * bought in the shop, in name order over one shared game. Setup adds 1000 points and saves the
 * first animal twice and the last animal twice. The helpers open and back take a menu button to
 * its screen and return, and icon finds a shop icon by id through reflection. Test a leaves the
 * shop open for test b, and the desert bought in a is played in e.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.AnimalInfoList;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep1Scene;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 26-28 and the land a shop power opens (job 10). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SideScreensTest extends GameHarness {

	/**
	 * Index of the last animal, which is the animal count minus 1, set during setup.
	 */
	private static int last;

	@BeforeClass
	public static void afterSomeRuns() throws Exception {
		gl(new Runnable() {
			public void run() {
				last = App.XM.getXmlSize("animals.animal") - 1;
				ModelUtils.setOneRun(true);
				ModelUtils.validScenarioIntro();
				ModelUtils.addPoints(1000);
				// Two of animal 0 and two of the last animal, so the album should count two
				// species and leave the ones between as silhouettes.
				ModelUtils.saveAnimal(new ArrayList<Integer>(Arrays.asList(0, 0, last, last)));
			}
		});
		toLandMenu();
	}

	/**
	 * Waits for the menu button, taps it and waits for the scene. It then reads that scene object
	 * from App.HOME's field so its private fields can be inspected, and returns it only once its
	 * back button shows.
	 */
	private static Object open(String button, String scene, String field) throws Exception {
		waitShown(button, fieldOf(landMenu(), button));
		tap((Actor) field(landMenu(), button));
		waitScene(scene);
		Object s = field(App.HOME, field);
		waitShown("back", fieldOf(s, "_backBtn"));
		return s;
	}

	/**
	 * Taps back, then waits until the land menu scene is current again.
	 */
	private static void back(Object scene) throws Exception {
		tap((Actor) field(scene, "_backBtn"));
		waitScene("DispatchMenuScene");
	}

	/**
	 * Scans the shop's icon list for the icon whose id field equals id; if none matches, the test
	 * fails with that id as the message.
	 */
	private static Group icon(Object shop, String id) throws Exception {
		for (Object icon : (ArrayList<?>) field(field(shop, "_shop"), "_aIcon")) {
			if (id.equals(field(icon, "id"))) return (Group) icon;
		}
		throw new AssertionError(id);
	}

	@Test
	public void a_shopBuysAPowerWithPoints() throws Exception {
		Object shop = open("_storeBtn", "ShopCenterScene", "_sc");
		Group desert = icon(shop, "levelDesert500");
		// Before buying, the 500 desert tier is lock, while the 1000 tier is mystery and takes no
		// touches.
		assertEquals("lock", field(desert, "_state"));
		assertEquals("mystery", field(icon(shop, "levelDesert1000"), "_state"));
		assertEquals(Touchable.disabled, icon(shop, "levelDesert1000").getTouchable());
		tap(desert);
		// Tapping the icon opens the details panel and brings up a speech bubble.
		Group details = field(field(field(shop, "_shop"), "_detailsIcon"), "_cnt");
		assertTrue(details.isVisible());
		assertTrue(field(App.GOD, "_bulle") != null);
		tap((Actor) field(field(field(shop, "_shop"), "_detailsIcon"), "_btnBuy"));
		assertTrue(ModelUtils.ifPower("levelDesert500"));
		// After buying, the total is 800, where setup had added 1000.
		assertEquals(800, ModelUtils.getTotalPoints());
		// Buying unlocks this icon and moves the next desert tier from mystery to lock.
		assertEquals("unlock", field(desert, "_state"));
		assertEquals("lock", field(icon(shop, "levelDesert1000"), "_state"));
		// Keeps the picture shown now, to check that tapping another icon removes it from the
		// panel, which then holds four children.
		Actor shown = field(field(field(shop, "_shop"), "_detailsIcon"), "_bmp");
		tap(icon(shop, "levelDesert1000"));
		assertNull(shown.getParent());
		assertEquals(4, details.getChildren().size);
	}

	@Test
	public void b_shopFacebookOfferGivesPointsOnce() throws Exception {
		Object shop = field(App.HOME, "_sc");
		Actor zone = field(shop, "_zone");
		tap(zone);
		// The offer adds 1000 points, taking 800 to 1800. It is recorded as taken, its zone hides,
		// and it opens the link under text.facebook.
		assertEquals(1800, ModelUtils.getTotalPoints());
		assertTrue(ModelUtils.ifFacebook());
		assertFalse(zone.isVisible());
		assertEquals(App.XM.get("text.facebook"), openedLinks.get(openedLinks.size() - 1));
		back(shop);
		// The second visit of the menu asks for a rating first: "no".
		for (Actor a : ((Group) field(landMenu(), "_noteObject")).getChildren()) {
			// The child at x 980 is the "no" answer of the rate prompt.
			if (a.getX() == 980) tap(a);
		}
	}

	@Test
	public void c_albumShowsSavedSpeciesAndSilhouettes() throws Exception {
		Object album = open("_albumBtn", "AlbumPhotoScene", "_ap");
		Group cover = field(album, "_page1");
		ArrayList<String> texts = new ArrayList<String>();
		for (Actor a : cover.getChildren()) texts.add(text(a));
		// The cover must show 2 species out of last + 1, because each of the two saved kinds is
		// counted once.
		assertTrue(texts.toString(), texts.contains("2") && texts.contains("/" + (last + 1)));
		// Taps right last / 2 times. For example, with last = 9 that is four taps; the arrow is
		// then hidden, page 2 shows "10 - " and the name, and page 1 shows "9 - ???????".
		for (int i = 0; i < last / 2; i++) tap((Actor) field(album, "_arrowRight"));
		assertFalse(((Actor) field(album, "_arrowRight")).isVisible());
		String name = AnimalInfoList.getInstance().getAnimalInfo(last).name;
		assertEquals((last + 1) + " - " + name, text(((Group) field(album, "_page2")).getChildren().get(2)));
		Group before = field(album, "_page1");
		assertEquals(last + " - ???????", text(before.getChildren().get(2)));
		back(album);
	}

	@Test
	public void d_boatGalleryShowsTheLevelBoatAndItsSpace() throws Exception {
		Object gallery = open("_boatBtn", "BoatGalleryScene", "_bg");
		// The gallery shows the current boat, and its space reads x12.
		assertEquals(ModelUtils.getCurrentBoat(), ((Integer) field(field(gallery, "_boat"), "id")).intValue());
		assertEquals("x12", text(field(field(gallery, "_info"), "_caseTf")));
		Texture picture = field(field(gallery, "_boat"), "_boatTexture");
		back(gallery);
		// Leaving the gallery disposes the boat texture, so its handle reads 0 afterwards.
		assertEquals(0, picture.getTextureObjectHandle());
	}

	@Test
	public void e_boughtLandIsPlayable() throws Exception {
		waitShown("desert", fieldOf(landMenu(), "_desertBtn"));
		Actor desert = field(landMenu(), "_desertBtn");
		// The bought power replaces the lock text on the desert button with the land name, and
		// tapping it starts a run on the desert.
		assertEquals(App.XM.get("text.en.dispatch.land_desert"), text(field(desert, "_tf")));
		tap(desert);
		waitScene("GameStep1Scene");
		assertEquals("desert", GameStep1Scene.LAND);
	}
}
