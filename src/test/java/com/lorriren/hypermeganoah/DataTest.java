/*
 * Checks the game's data rather than its play. It reads level, boat, flood and shop data through
 * the managers' singletons and compares each animal's shape with its atlas regions. Both tests run
 * inside gl on the GL thread, where the game and its loaded assets live. The inherited startGame
 * has already launched the game on empty progress before chooseLanguage runs, because JUnit runs a
 * superclass's @BeforeClass first.
 */
package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.AnimalInfoList;
import com.lorriren.hypermeganoah.app.manager.BoatManager;
import com.lorriren.hypermeganoah.app.manager.DelugeManager;
import com.lorriren.hypermeganoah.app.manager.LevelManager;
import com.lorriren.hypermeganoah.app.manager.ShopManager;
import com.lorriren.hypermeganoah.app.manager.boat.BoatData;
import com.lorriren.hypermeganoah.app.manager.level.AnimalInfoData;
import com.lorriren.hypermeganoah.app.manager.shop.PowerShopData;
import com.lorriren.hypermeganoah.app.utils.Dimension;
import com.lorriren.hypermeganoah.common.AbstractSpace;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.gamestep1.AbstractAnimal;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/** Every data file the game can request loads through the game's own managers. */
public class DataTest extends GameHarness {

	@BeforeClass
	public static void chooseLanguage() throws Exception {
		// Sets the language to fr once before the tests, on the GL thread like every other game
		// call.
		gl(new Runnable() {
			public void run() { ModelUtils.setLang("fr"); }
		});
	}

	@Test
	public void managersReadEveryFileTheGameRequests() throws Exception {
		gl(new Callable<Object>() {
			public Object call() {
				// Four lands with six levels each make 24 levels, and each must hold at least one
				// animal and a distance of at least 100.
				for (String land : new String[] { "plain", "desert", "forest", "ice" }) {
					for (int n = 1; n <= 6; n++) {
						AbstractAnimal[] animals = LevelManager.getInstance().getAnimalsFromLevel(land, n);
						assertTrue(land + n, animals.length > 0);
						assertTrue(land + n, LevelManager.getInstance().getDistance(land, n) >= 100);
					}
				}
				for (int b = 0; b < 10; b++) {
					BoatData boat = BoatManager.getInstance().getBoat(b);
					assertEquals(b, boat.id);
					// The width of the empty range must lie in 3..20; for example, minEmpty 2 and
					// maxEmpty 9 give 7.
					int w = boat.maxEmpty - boat.minEmpty;
					assertTrue("boat " + b, w >= 3 && w <= 20 && boat.matCases.length > 0);
				}
				// Flood data must exist for each level from 1 to 11.
				for (int level = 1; level <= 11; level++) {
					assertNotNull("flood " + level, DelugeManager.getInstance().getDeluge(level));
				}
				assertEquals(22, ShopManager.getInstance().getSize());
				return null;
			}
		});
	}

	/** Every animal and power names regions that the atlases hold, at the size the grid needs. */
	@Test
	public void atlasesHoldEveryAnimalAndPowerRegion() throws Exception {
		gl(new Callable<Object>() {
			public Object call() {
				// AssetManager.get throws if the game has not already loaded an atlas, so this
				// also checks that all three are loaded.
				TextureAtlas misc = App.AM.get("texture/misc.txt", TextureAtlas.class);
				TextureAtlas white = App.AM.get("texture/white.txt", TextureAtlas.class);
				TextureAtlas news = App.AM.get("texture/new.txt", TextureAtlas.class);
				int n = AnimalInfoList.getInstance().getSize();
				// The animal list must have an odd size.
				assertEquals(1, n % 2);
				for (int id = 0; id < n; id++) {
					AnimalInfoData a = AnimalInfoList.getInstance().getAnimalInfo(id);
					assertNotNull("animal " + id, a);
					// The cell size of the animal's form is the expected pixel size: a form 3
					// cells wide needs a region exactly 3 pixels wide, in both atlases.
					Dimension cells = new AbstractSpace(a.form).dim;
					for (TextureAtlas atlas : new TextureAtlas[] { misc, white }) {
						assertEquals(a.bmpName, cells.width, atlas.findRegion(a.bmpName).getRegionWidth(), 0);
						assertEquals(a.bmpName, cells.height, atlas.findRegion(a.bmpName).getRegionHeight(), 0);
					}
				}
				for (PowerShopData p : ShopManager.getInstance().getAllPower()) {
					// Each power needs its plain region and its _lock and _over variants in the
					// new atlas.
					for (String suffix : new String[] { "", "_lock", "_over" }) {
						assertNotNull(p.bmpName + suffix, news.findRegion(p.bmpName + suffix));
					}
				}
				return null;
			}
		});
	}
}
