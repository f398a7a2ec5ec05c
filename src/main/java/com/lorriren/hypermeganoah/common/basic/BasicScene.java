package com.lorriren.hypermeganoah.common.basic;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Classe parente des scenes
 * 
 */
public class BasicScene extends Group {

	/**
	 * _isOpen guards open(); it is cleared only at the end of endClose(), so a scene can be
	 * reopened after a close.
	 */
	private boolean _isOpen = false;
	private boolean _isClosing = false;

	public String id;

	public BasicScene(String iId) {
		id = iId;
		setVisible(false);
	}

	/**
	 * Open the scene
	 */
	public void open() {
		// Repeated open() calls while already open do not recreate the actors or re-run endOpen().
		if (_isOpen == false) {
			_isOpen = true;
			_createAll();
			setVisible(true);
			endOpen();
		}
	}

	/**
	 * Creation of all the actors
	 */
	protected void _createAll() {
	}

	/**
	 * execute when the opening is ended
	 */
	protected void endOpen() {

	}

	/**
	 * Close the scene
	 */
	public void close() {
		// _isClosing blocks reentrant close() until endClose() resets it.
		if (_isClosing == false) {
			_isClosing = true;

			endClose();

		}
	}

	protected void endClose() {
		_isClosing = false;
		setVisible(false);
		_clean();
		// Cleared last, after _clean(), so open() can build the actors again afterwards.
		_isOpen = false;
	}

	/**
	 * Destruction of all the actors
	 */
	protected void _clean() {
		SnapshotArray<Actor> actors = getChildren();

		for (int i = 0; i < actors.size; i++) {
			actors.get(i).clearListeners();
			actors.get(i).clearActions();
			actors.get(i).clear();

		}
		// Listeners, actions and grandchildren are cleared first, then the child list is emptied.
		actors.clear();
	}
}
