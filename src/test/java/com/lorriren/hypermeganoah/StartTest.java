package com.lorriren.hypermeganoah;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.model.ModelUtils;

import java.util.concurrent.Callable;

import org.junit.Test;

public class StartTest extends GameHarness {

	/** Job 1 and 3: loading ends on the home page's flags; "en" stores the language. */
	@Test
	public void firstLaunchShowsFlagsAndEnStoresLanguage() throws Exception {
		final Object home = gl(new Callable<Object>() {
			public Object call() throws Exception { return field(App.HOME, "_hp"); }
		});
		assertEquals("HomePageScene", App.HOME.currentScene);
		final Actor en = field(home, "_en");
		waitUntil("flags faded in", 10, new Callable<Boolean>() {
			public Boolean call() { return en.getColor().a == 1; }
		});
		tap(en);
		assertEquals("en", ModelUtils.getLang());
	}
}
