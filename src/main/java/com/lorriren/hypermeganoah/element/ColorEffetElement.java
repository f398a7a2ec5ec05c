/*
 * Screen-wide color overlay built from two quads, a dark one under a white one, both starting
 * fully transparent. Switching mode flashes the white quad in over 0.1, changes the dark quad's
 * alpha at the flash's peak, then fades the white out again, so the change happens behind the
 * flash.
 */
package com.lorriren.hypermeganoah.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.utils.Quad;

public class ColorEffetElement extends Group {

	private boolean _isOldSchool;
	private Quad _white = new Quad(2000, 1100, 1, 1, 1, 1);
	private Quad _brown;

	public ColorEffetElement() {
		_white.setPosition(-10, -10);

		_brown = new Quad(2000, 1100, 0, 0, 0, 1);
		_brown.setPosition(-10, -10);
		_white.setColor(1, 1, 1, 0.0f);
		_brown.setColor(1, 1, 1, 0.0f);

		addActor(_brown);
		addActor(_white);
	}

	public void setOldSchool() {

		// The flag makes repeated calls do nothing; setNormal acts only after this has run.
		if (_isOldSchool == false) {
			_isOldSchool = true;
			// Stops a half-finished flash from setNormal so two fades never stack on the white
			// quad.
			_white.clearActions();
			_white.addAction(Actions.sequence(Actions.fadeIn(0.1f), Actions.run(new Runnable() {

				@Override
				public void run() {
					_brown.setColor(1, 1, 1, 0.5f);
					_white.addAction(Actions.fadeOut(0.1f));
				}
			})));
		}
	}

	public void setNormal() {

		if (_isOldSchool == true) {
			_isOldSchool = false;
			_white.clearActions();
			_white.addAction(Actions.sequence(Actions.fadeIn(0.1f), Actions.run(new Runnable() {

				@Override
				public void run() {
					_brown.setColor(1, 1, 1, 0.0f);
					_white.addAction(Actions.fadeOut(0.1f));
				}
			})));
		}
	}
}
