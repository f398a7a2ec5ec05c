/*
 * Plays one-shot sounds and keeps one looping background track, fetching each asset from App.AM by
 * name as "mp3/<name>.mp3". The current track and its name live in static fields that every method
 * shares.
 */
package com.lorriren.hypermeganoah.app.manager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class SoundManager {
	
	private static Music _bgMusic;
	private static String _currentMusic = "";
	
	public static void playSound(String sName) {
		// Does nothing when ModelUtils.getSound() returns false.
		if (ModelUtils.getSound()) {
			Sound m = App.AM.get( "mp3/"+sName+".mp3" , Sound.class);
			m.play();
		}
	}
	
	public static void changeMusic(String sMusic) {
		// Asking for the track that is already current does nothing, so it is not restarted; a
		// different name stops the old track before starting the new one.
		if (_currentMusic.equals(sMusic) == false) {
			if (_bgMusic!=null)_bgMusic.stop();
			_currentMusic = sMusic;
			_bgMusic = App.AM.get( "mp3/"+sMusic+".mp3" , Music.class);
			_bgMusic.setLooping(true);
			_bgMusic.play();
		}
	}
	
	public static void resumeMusic() {
    	if (_bgMusic!=null)_bgMusic.setVolume(1f);
	}
	
	/**
	 * Only the volume is set to zero, so the track keeps playing and its position keeps moving
	 * while muted.
	 */
	public static void pauseMusic() {
    	if (_bgMusic!=null)_bgMusic.setVolume(0);
	}
}
