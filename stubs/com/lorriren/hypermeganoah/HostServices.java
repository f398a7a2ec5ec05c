package com.lorriren.hypermeganoah;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

/**
 * Stand-in for the phone's games and ad services (achievements, leaderboard, interstitial ads),
 * which have no host on the desktop. It keeps the achievements the game reports and logs what the
 * real services would show.
 */
public class HostServices {

	private static final String LOG = "HostServices";
	private static final ArrayList<String> _achievements = new ArrayList<String>();

	/** Challenge i (0 to 3) of a level (1 to 9). */
	public static void addAchievement(int level, int i) {
		_keep("level " + level + " challenge " + (i + 1));
	}

	/** The ending reached: 0 worst, 1 normal, 2 best. */
	public static void achievementBestScore(int ending) {
		_keep("ending " + ending);
	}

	private static void _keep(String achievement) {
		if (!_achievements.contains(achievement)) _achievements.add(achievement);
	}

	public static void showAchievements() {
		Gdx.app.log(LOG, "achievements " + _achievements);
	}

	public static void showLeaderboard() {
		Gdx.app.log(LOG, "leaderboard");
	}

	public static void showInterstitial() {
		Gdx.app.log(LOG, "interstitial ad");
	}
}
