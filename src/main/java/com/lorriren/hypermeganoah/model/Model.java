/*
 * Holds the whole persisted game state in one lazily created shared instance; its fields keep Java
 * defaults, null for the Boolean and reference fields, until ModelUtils loads or initializes them.
 */
package com.lorriren.hypermeganoah.model;

public class Model {
	static private Model INSTANCE;
	
	static public Model getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new Model();
		}
		return INSTANCE;
	}
	
	public int level;
	public String power_unlock = "";
	public int totalpoints;
	public String lang;
	public Boolean is_sound;
	public Boolean did_one_run;
	public Boolean dont_cheat;
	public Boolean note;
	public Boolean facebook;
	public int nbRun;
	public int bestscore;
	public int bestfinalscore;
	public Boolean challenge[][];
	public Boolean is_first_game;
	
	public Boolean is_normal_end;
	public Boolean is_worst_end;
	public Boolean is_best_end;
	
	public ScenarioData scenario;
	
	public int[] saved_animals;
}
