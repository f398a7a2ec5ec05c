/*
 * Static helpers that read, change and persist the shared Model state through libGDX Preferences.
 * Most setters change one field on the singleton and then call save, which rewrites every field
 * and flushes. The Model fields hold Java defaults until load copies stored values or falls back
 * to _init. Unlocked powers live in one comma-joined string that savePower appends to and ifPower
 * splits, and every power-based query goes through ifPower. Saved animals are a per-id count array
 * fed by the pairing logic in _getCouple.
 */
package com.lorriren.hypermeganoah.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.DebugMe;
import com.lorriren.hypermeganoah.app.manager.ChallengeManager;

import java.util.ArrayList;

public class ModelUtils {
	/**
	 * Returns each id that occurs at least twice in listSurvivant, once, in order of first
	 * occurrence. It first collects the distinct ids. It then repeatedly drops the first one with
	 * fewer than two occurrences and restarts the scan, so a removal never skips an index. The
	 * outer loop stops after a pass that removes nothing. Example: [3,5,3,7] gives distinct
	 * [3,5,7], then 5 and 7 are removed, leaving [3]. An empty input gives an empty list.
	 */
	static public ArrayList<Integer> _getCouple(ArrayList<Integer> listSurvivant) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		Boolean is_new;
		int i;
		
		for (i = 0; i < listSurvivant.size(); i++) {
			is_new = true;
			for (int k = 0; k < result.size(); k++) {
				if (result.get(k).equals(listSurvivant.get(i))) { is_new = false; }
			}
			if (is_new) { result.add(listSurvivant.get(i)); }
		}
		
		is_new = true;
		while (is_new) {
			is_new = false;
			for (int k = 0; k < result.size(); k++) {
				int nbCouple = 0;
				for (i = 0; i < listSurvivant.size(); i++) {
					if (result.get(k).equals(listSurvivant.get(i))) { nbCouple++; }
				}
				if (nbCouple < 2) {
					result.remove(k);
					is_new = true;
					// Pushes k past the end so the inner for stops right after a removal, letting
					// the while loop restart from index zero.
					k = result.size()+2;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Keeps only paired ids whose saved count is still zero, that is animals never saved before.
	 * Each id is used as an index into saved_animals, so ids must lie in 0..length-1 or the array
	 * access throws.
	 */
	static public ArrayList<Integer> getNewSurvivant(ArrayList<Integer> listSurvivant) {
		ArrayList<Integer> list = _getCouple(listSurvivant);
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int k = 0; k < list.size(); k++) {
			if (Model.getInstance().saved_animals[list.get(k)] == 0) { result.add(list.get(k)); }
		}
		return result;
	}
	
	/**
	 * Adds one to the count of each paired id, once per call however many times the id appears, so
	 * four copies of id 3 still add only one; then persists.
	 */
	static public void saveAnimal(ArrayList<Integer> listSurvivant) {
		ArrayList<Integer> list = _getCouple(listSurvivant);
		for (int i = 0; i < list.size(); i++) {
			Model.getInstance().saved_animals[list.get(i)]++;
		}
		save();
	}
	
	static public int getNbSavedCouple(int i) { return Model.getInstance().saved_animals[i]; }
	
	/**
	 * Counts distinct animals saved at least once; the next method takes the threshold as a
	 * parameter, and with min 0 it counts every slot.
	 */
	static public int getNbSavedAnimals() {
		int res = 0;
		for (int i = 0; i < Model.getInstance().saved_animals.length; i++) {
			if (Model.getInstance().saved_animals[i] > 0) {res++;}
		}
		return res;
	}
	
	static public int getNbSavedAnimalsWithMin(int min) {
		int res = 0;
		for (int i = 0; i < Model.getInstance().saved_animals.length; i++) {
			if (Model.getInstance().saved_animals[i] >= min) {res++;}
		}
		return res;
	}

	/**
	 * The checks run in order and each later match overwrites, so the highest unlocked backflip
	 * wins: backflip1 and backflip3 together give 3.
	 */
	static public int getBestBlackHair() {
		int hair = 0;
		if (ifPower("backflip1")) { hair = 1; }
		if (ifPower("backflip2")) { hair = 2; }
		if (ifPower("backflip3")) { hair = 3; }
		return hair;
	}

	/**
	 * Either slowmo power gives 2, otherwise 1; getNbTurnJump below tells the two apart, giving 3,
	 * 2 or 1.
	 */
	static public int getSlowMotionValue() {
        if (ifPower("slowmo2") || ifPower("slowmo1")) return 2;
        else return 1;
	}
	
	static public int getNbTurnJump() {
		if (ifPower("slowmo2")) return 3;
        else if (ifPower("slowmo1")) return 2;
        return 1;
	}
	
	/**
	 * A region counts as unlocked if either its 500 or its 1000 power is held.
	 */
	static public boolean ifDesertUnlock() { return ModelUtils.ifPower("levelDesert500") || ModelUtils.ifPower("levelDesert1000"); }

	static public boolean ifForestUnlock() { return ModelUtils.ifPower("levelForest500") || ModelUtils.ifPower("levelForest1000"); }
	
	static public boolean ifIceUnlock() { return ModelUtils.ifPower("levelIce500") || ModelUtils.ifPower("levelIce1000"); }

	static public boolean ifPowerNoRockAvailable() { return ModelUtils.ifPower("norock"); }
	
	static public boolean ifPowerFastRunAvailable() { return ModelUtils.ifPower("runfast"); }

	static public boolean ifPowerGlueMatAvailable() { return ModelUtils.ifPower("gluemat"); }

	static public boolean ifPowerGlueAnimalAvailable() { return ModelUtils.ifPower("glueAnimal"); }

	static public boolean ifPowerTrashAvailable() { return ModelUtils.ifPower("delete"); }

	static public boolean ifPowerSwap1Available() { return ModelUtils.ifPower("swap1"); }
	
	static public boolean ifPowerSwap2Available() { return ModelUtils.ifPower("swap2"); }
	
	static public boolean ifPowerSwap3Available() { return ModelUtils.ifPower("swap3"); }
	
	static public boolean ifPowerBlocShipLevel3Available() { return ModelUtils.ifPower("boatbloc3"); }
	
	static public boolean ifPowerBlocShipLevel2Available() { return ModelUtils.ifPower("boatbloc2"); }
	
	// PLAIN, DESERT, FORET, GLACE
	static public int getLevelLevel() {
		// Maps the current level into three tiers: 1 to 3 give 1, 4 to 6 give 2, 7 to 10 give 3,
		// and any other value, such as 0 or 11, keeps the default 1.
		int res = 1;
		if (getLevel() == 2) { res = 1; }
		if (getLevel() == 3) { res = 1; }
		if (getLevel() == 4) { res = 2; }
		if (getLevel() == 5) { res = 2; }
		if (getLevel() == 6) { res = 2; }
		if (getLevel() == 7) { res = 3; }
		if (getLevel() == 8) { res = 3; }
		if (getLevel() == 9) { res = 3; }
		if (getLevel() == 10) { res = 3; }
		return res;
	}

	/**
	 * Each region level is the tier from getLevelLevel plus 3 when that region's 1000 power is
	 * held; for example level 5 with levelDesert1000 gives a desert level of 2 + 3 = 5.
	 */
	static public int getPlainLevel() {
		int res = getLevelLevel();
		if (ifPower("levelPlain1000")) { res += 3; }
		return res;
	}
	
	static public int getDesertLevel() {
		int res = getLevelLevel();
		if (ifPower("levelDesert1000")) { res += 3; }
		return res;
	}

	static public int getForestLevel() {
		int res = getLevelLevel();
		if (ifPower("levelForest1000")) { res += 3; }
		return res;
	}
	
	static public int getIceLevel() {
		int res = getLevelLevel();
		if (ifPower("levelIce1000")) { res += 3; }
		return res;
	}
	
	/**
	 * Appends the power to the comma-joined list only if it is absent, so duplicates are never
	 * stored and trigger no save. The first entry goes in without a leading comma. Names
	 * containing a comma would be split apart by ifPower.
	 */
	static public void savePower(String power) {
		if (!ifPower(power)) {
			if ("".equals(Model.getInstance().power_unlock)) { Model.getInstance().power_unlock = power; }
			else { Model.getInstance().power_unlock += ","+power; }
			save();
		}
	}
	
	/**
	 * Linear search over a fresh split of power_unlock on each call, using an exact,
	 * case-sensitive string match.
	 */
	static public boolean ifPower(String power) {
		boolean res = false;
		String[] powers = getUnlockPower();
		for (int k = 0; k < powers.length; k++) {
			if (powers[k].equals(power)) { res = true; break; }
		}
		return res;
	}
	
	static public String[] getUnlockPower()  {
		return Model.getInstance().power_unlock.split("\\,");
	}
	
	/**
	 * Splitting an empty string in Java yields one empty element, so the empty case is handled
	 * first to return 0 rather than 1.
	 */
	static public int getNbUnlockPower()  {
		if ("".equals(Model.getInstance().power_unlock)) { return 0; }
		return Model.getInstance().power_unlock.split("\\,").length;
	}

	static public String getAllPower()  {
		return Model.getInstance().power_unlock;
	}
	
	static public void validScenarioIntro()  {
		Model.getInstance().scenario.intro = true;
		save();
	}
	
	static public void validScenarioStep1()  {
		Model.getInstance().scenario.step1 = true;
		save();
	}
	
	static public void validScenarioStep2()  {
		Model.getInstance().scenario.step2 = true;
		save();
	}

	static public void validScenarioStep3()  {
		Model.getInstance().scenario.step3 = true;
		save();
	}

	/**
	 * Persists through setOneRun, which also marks that a run has been done.
	 */
	static public void validScenarioFirstRun()  {
		Model.getInstance().scenario.firstrun = true;
		setOneRun(true);
	}
	
	static public Boolean getScenarioIntro()  { return Model.getInstance().scenario.intro; }
	static public Boolean getScenarioStep1()  { return Model.getInstance().scenario.step1; }
	static public Boolean getScenarioStep2()  { return Model.getInstance().scenario.step2; }
	static public Boolean getScenarioStep3()  { return Model.getInstance().scenario.step3; }
	static public Boolean getScenarioFirstRun()  { return Model.getInstance().scenario.firstrun; }
	
	/**
	 * Level 10 has no challenges. ChallengeManager is asked with the 1-based level, whereas the
	 * challenge array below uses row level-1, which is valid for levels 1 to 9.
	 */
	static public String getChallengeLabel(int i)  {
		return Model.getInstance().level == 10 ? "" : ChallengeManager.getInstance().getChallenge(Model.getInstance().level, i);
	}

	static public boolean ifChallengeDone(int i)  {
		return Model.getInstance().level == 10 ? false : Model.getInstance().challenge[Model.getInstance().level-1][i];
	}

	/**
	 * Reports the achievement before marking and saving; level 10 returns early so it never
	 * indexes a tenth row.
	 */
	static public void validChallenge(int i)  {
		if (Model.getInstance().level == 10) { return; }
		App.APP.addAchievement(Model.getInstance().level, i);
		Model.getInstance().challenge[Model.getInstance().level-1][i] = true;
		save();
	}
	
	/**
	 * Replays every completed challenge to App with the 1-based level, over the fixed 9 by 4 grid;
	 * it does not save.
	 */
	static public void saveAllAchievement()  {
		for (int level = 0; level < 9; level++) {
			for (int challenge = 0; challenge < 4; challenge++) {
				if (Model.getInstance().challenge[level][challenge]) { App.APP.addAchievement(level+1, challenge); }
			}
		}
	}
	
	/**
	 * Boat index is zero-based, one less than the level.
	 */
	static public int getCurrentBoat()  { return Model.getInstance().level-1; }
	static public int getTotalPoints()  { return Model.getInstance().totalpoints; }
	static public int getFinalBestScore()  { return Model.getInstance().bestfinalscore; }
	static public int getBestScore()  { return Model.getInstance().bestscore; }
	static public String getLang()  { return Model.getInstance().lang; }
	static public Boolean getSound()  { return Model.getInstance().is_sound; }
	/**
	 * getOneRun and ifFirstGame unbox their Boolean fields, so calling them before load or _init
	 * has filled the Model throws NullPointerException.
	 */
	static public boolean getOneRun()  { return Model.getInstance().did_one_run; }
	static public boolean ifFirstGame()  { return Model.getInstance().is_first_game; }
	static public int getLevel()  { return Model.getInstance().level; }
	static public Boolean getNoCheat()  { return Model.getInstance().dont_cheat; }
	static public Boolean ifNote()  { return Model.getInstance().note; }
	static public Boolean ifFacebook()  { return Model.getInstance().facebook; }
	static public int getNbRun()  { return Model.getInstance().nbRun; }

	/**
	 * Only raises the stored best: with 120 stored, 100 is ignored, while an equal 120 rewrites
	 * and saves.
	 */
	static public void setBestScore(int v)  {
		if (v >= Model.getInstance().bestscore) {
			Model.getInstance().bestscore = v;
			save();
		}
	}

	static public void setBestFinalScore(int v)  {
		if (v >= Model.getInstance().bestfinalscore) {
			Model.getInstance().bestfinalscore = v;
			save();
		}
	}
	
	static public void setLang(String v)  { Model.getInstance().lang = v; save(); }
	static public void setSound(Boolean v)  { Model.getInstance().is_sound = v; save(); }
	static public void setOneRun(Boolean v)  { Model.getInstance().did_one_run = v; save(); }
	static public void setLevel(int v)  { Model.getInstance().level = v; save(); }
	static public void addPoints(int v)  { Model.getInstance().totalpoints += v; save(); }
	static public void removePoints(int v)  { Model.getInstance().totalpoints -= v; save(); }
	static public void setNoCheat()  { Model.getInstance().dont_cheat = true; save(); }
	static public void validNote()  { Model.getInstance().note = true; save(); }
	static public void validFacebook()  { Model.getInstance().facebook = true; save(); }
	static public void addOneRun()  { Model.getInstance().nbRun++; save(); }
	
	static public Boolean getBestFinalScore() { return Model.getInstance().is_best_end; }
	static public Boolean getWorstFinalScore() { return Model.getInstance().is_worst_end; }
	static public Boolean getNormalFinalScore() { return Model.getInstance().is_normal_end; }
	
	/**
	 * Each ending reports its own code to achievementBestScore, then sets its flag and persists;
	 * these flags survive endGame.
	 */
	static public void unlockBestFinalScore() {
		DebugMe.e("MODELUTILS:unlockBestFinalScore");
		App.APP.achievementBestScore(2);
		Model.getInstance().is_best_end = true; save();
	}
	static public void unlockWorstFinalScore() {
		DebugMe.e("MODELUTILS:unlockWorstFinadlScore");
		App.APP.achievementBestScore(0);
		Model.getInstance().is_worst_end = true; save();
	}
	static public void unlockNormalFinalScore() {
		DebugMe.e("MODELUTILS:unlockNormalFinalScore");
		App.APP.achievementBestScore(1);
		Model.getInstance().is_normal_end = true; save();
	}
	
	/**
	 * Resets every field to first-launch defaults and persists them. The challenge grid is 9 rows
	 * by 4 with every cell false. saved_animals is sized from the number of animals.animal entries
	 * in the XML, all zero. scenario is a new ScenarioData with all steps false.
	 */
	static private void _init() {
		Model.getInstance().is_worst_end = false;
		Model.getInstance().is_normal_end = false;
		Model.getInstance().is_best_end = false;
		Model.getInstance().bestscore = 0;
		Model.getInstance().bestfinalscore = 0;
		Model.getInstance().totalpoints = 0;
		Model.getInstance().nbRun = 0;
		Model.getInstance().lang = "";
		Model.getInstance().is_sound = true;
		Model.getInstance().did_one_run = false;
		Model.getInstance().dont_cheat = false;
		Model.getInstance().note = false;
		Model.getInstance().facebook = false;
		Model.getInstance().level = 1;
		Model.getInstance().power_unlock = "";
		Model.getInstance().is_first_game = true;
		
		Model.getInstance().scenario = new ScenarioData();
		Model.getInstance().challenge = new Boolean[9][4]; // 9 boats, 4 challenges per level
		for (int level = 0; level < 9; level++) {
			for (int challenge = 0; challenge < 4; challenge++) {
				Model.getInstance().challenge[level][challenge] = false;
			}
		}
		
		int nbAnimals = App.XM.getXmlSize("animals.animal");
		Model.getInstance().saved_animals = new int[nbAnimals];
		for (int k = 0; k < nbAnimals; k++) { Model.getInstance().saved_animals[k] = 0; }
		
		save();
	}
	
	/**
	 * Starts a new game while keeping progress that spans games. Language, sound, unlocked powers,
	 * run count, best final score, saved animals and the three ending flags are copied out. _init
	 * wipes everything, then these values are written back and is_first_game is set false. Level,
	 * points, best score, challenges, scenario and the note, facebook, dont_cheat and did_one_run
	 * flags return to defaults.
	 */
	static public void endGame(){
		String lang = Model.getInstance().lang;
		String powers = Model.getInstance().power_unlock;
		int nb_run = getNbRun();
		int[] saved_animals = Model.getInstance().saved_animals;
		Boolean sound = Model.getInstance().is_sound;
		int bestFinalScore = Model.getInstance().bestfinalscore;
		
		Boolean bis_worst_end = Model.getInstance().is_worst_end;
		Boolean bis_normal_end = Model.getInstance().is_normal_end;
		Boolean bis_best_end = Model.getInstance().is_best_end;

		_init();
		
		Model.getInstance().is_sound = sound;
		Model.getInstance().bestfinalscore = bestFinalScore;
		Model.getInstance().lang = lang;
		Model.getInstance().power_unlock = powers;
		Model.getInstance().nbRun = nb_run;
		Model.getInstance().is_first_game = false;
		// Restores the old array itself, replacing the one _init sized from the XML, so its length
		// stays as it was.
		Model.getInstance().saved_animals = saved_animals;
		
		Model.getInstance().is_worst_end = bis_worst_end;
		Model.getInstance().is_normal_end = bis_normal_end;
		Model.getInstance().is_best_end = bis_best_end;
		save();
	}
	
	/**
	 * Full wipe, unlike endGame: powers, saved animals and endings are lost too.
	 */
	static public void reset(){
		_init();
	}
	
	/**
	 * Writes every Model field under its own key, plus the is_prefs_exist marker that load checks;
	 * nothing is committed until flush. The libGDX put methods take primitives, so every Boolean
	 * field must be non-null here, and scenario must be non-null for its toString call.
	 */
	static public void save()  {
		Preferences prefs = Gdx.app.getPreferences("hypermeganoah");
		prefs.putBoolean("is_prefs_exist", true);
		prefs.putBoolean("is_worst_end", Model.getInstance().is_worst_end);
		prefs.putBoolean("is_normal_end", Model.getInstance().is_normal_end);
		prefs.putBoolean("is_best_end", Model.getInstance().is_best_end);
		prefs.putBoolean("facebook", Model.getInstance().facebook);
		prefs.putBoolean("note", Model.getInstance().note);
		prefs.putBoolean("dont_cheat", Model.getInstance().dont_cheat);
		prefs.putBoolean("is_first_game", Model.getInstance().is_first_game);
		prefs.putString("scenario", Model.getInstance().scenario.toString());
		prefs.putInteger("bestscore", Model.getInstance().bestscore);
		prefs.putInteger("bestfinalscore", Model.getInstance().bestfinalscore);
		prefs.putInteger("nbRun", Model.getInstance().nbRun);
		prefs.putString("lang", Model.getInstance().lang);
		prefs.putBoolean("is_sound", Model.getInstance().is_sound);
		prefs.putBoolean("did_one_run", Model.getInstance().did_one_run);
		prefs.putInteger("level", Model.getInstance().level);
		prefs.putInteger("totalpoints", Model.getInstance().totalpoints);
		prefs.putString("power_unlock", Model.getInstance().power_unlock);
		
		// Animal counts are stored as a length key plus one key per index, because Preferences
		// holds no arrays; load rebuilds the array from these keys.
		prefs.putInteger("nb_saved_animals", Model.getInstance().saved_animals.length);
		for (int k = 0; k < Model.getInstance().saved_animals.length; k++) {
			prefs.putInteger("saved_animals_"+k, Model.getInstance().saved_animals[k]);
		}

		for (int level = 0; level < 9; level++) {
			for (int challenge = 0; challenge < 4; challenge++) {
				// Keys take the form challenge<row>,<column>, so row 2 column 1 is stored as
				// challenge2,1; load must build the same names.
				prefs.putBoolean("challenge"+level+","+challenge, Model.getInstance().challenge[level][challenge]);
			}
		}
		
		prefs.flush();
	}
	
	/**
	 * Without the marker key no earlier save exists, so _init supplies and stores defaults.
	 * Otherwise each field is read back under the key save used. The saved_animals length comes
	 * from the stored count, not from the animal XML as in _init.
	 */
	static public void load() {
		Preferences prefs = Gdx.app.getPreferences("hypermeganoah");
		Boolean is_prefs_exist = prefs.getBoolean("is_prefs_exist", false);

		if (is_prefs_exist) {
			Model.getInstance().scenario = new ScenarioData(prefs.getString("scenario"));
			
			Model.getInstance().bestscore = prefs.getInteger("bestscore");
			Model.getInstance().bestfinalscore = prefs.getInteger("bestfinalscore");
			Model.getInstance().lang = prefs.getString("lang");
			
			Model.getInstance().is_worst_end = prefs.getBoolean("is_worst_end");
			Model.getInstance().is_normal_end = prefs.getBoolean("is_normal_end");
			Model.getInstance().is_best_end = prefs.getBoolean("is_best_end");
			Model.getInstance().facebook = prefs.getBoolean("facebook");
			Model.getInstance().note = prefs.getBoolean("note");
			Model.getInstance().dont_cheat = prefs.getBoolean("dont_cheat");
			Model.getInstance().is_first_game = prefs.getBoolean("is_first_game");
			Model.getInstance().is_sound = prefs.getBoolean("is_sound");
			Model.getInstance().did_one_run = prefs.getBoolean("did_one_run");
			Model.getInstance().level = prefs.getInteger("level");
			Model.getInstance().nbRun = prefs.getInteger("nbRun");
			Model.getInstance().totalpoints = prefs.getInteger("totalpoints");
			Model.getInstance().power_unlock = prefs.getString("power_unlock");
			
			int nbAnimals = prefs.getInteger("nb_saved_animals");
			Model.getInstance().saved_animals = new int[nbAnimals];
			for (int k = 0; k < nbAnimals; k++) {
				Model.getInstance().saved_animals[k] = prefs.getInteger("saved_animals_"+k);
			}
			
			Model.getInstance().challenge = new Boolean[9][4];
			for (int level = 0; level < 9; level++) {
				for (int challenge = 0; challenge < 4; challenge++) {
					Model.getInstance().challenge[level][challenge] = prefs.getBoolean("challenge"+level+","+challenge);
				}
			}
			
		} else {
			_init();
		}
	}
}
