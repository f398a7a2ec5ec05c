/*
 * Speech bubble pinned at (1780, 1030). Each say method clears the previous bubble and adds a
 * fresh one. The methods differ only in how the bubble closes: openAndKill with 4, openAndKill
 * with 100000000, or under a scenario's control.
 */
package com.lorriren.hypermeganoah.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.common.AbstractScenario;
import com.lorriren.hypermeganoah.common.BulleObject;

public class GodElement extends Group {
	private BulleObject _bulle;

	public void silent() {
		if (_bulle != null)
			_bulle.clear();
	}

	public void sayAndStop(String text) {
		if (_bulle != null)
			_bulle.clear();
		_bulle = new BulleObject("TR", text);
		addActor(_bulle);
		_bulle.setPosition(1780, 1030);
		_bulle.openAndKill(100000000);
	}

	public void sayScript(AbstractScenario iSce, String text) {
		if (_bulle != null)
			_bulle.clear();
		_bulle = new BulleObject("TR", text);
		addActor(_bulle);
		_bulle.setPosition(1780, 1030);
		_bulle.openScenario(iSce);
	}

	public void say(String text) {
		if (_bulle != null)
			_bulle.clear();
		_bulle = new BulleObject("TR", text);
		addActor(_bulle);
		_bulle.setPosition(1780, 1030);
		_bulle.openAndKill(4);
	}
}
