/*
 * Runs the first game step. On the first visit a one-time "step1" scenario plays before a
 * GameWorld is built for the land named by the static LAND. A menu then lets the player either
 * carry the saved animals to GameStep2Scene or replay on another land. Saved ids, hair count and
 * case count carry across replays through fields, while _bPlain to _bIce track which lands the
 * menu may still offer. Every exit passes through _end and _endEnding, which fade a white quad in,
 * reset the shared App actors, and then fade out to restart or open the next scene.
 */
package com.lorriren.hypermeganoah.scene;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.Challenge;
import com.lorriren.hypermeganoah.app.manager.LevelManager;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.common.AbstractScenario;
import com.lorriren.hypermeganoah.common.basic.BasicScene;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.gamestep1.AbstractAnimal;
import com.lorriren.hypermeganoah.scene.gamestep1.GameWorld;
import com.lorriren.hypermeganoah.scene.gamestep1.NextStep1Object;

import java.util.ArrayList;

public class GameStep1Scene extends BasicScene {
	
	public static final String ID = "GameStep1Scene";
	/**
	 * Every branch compares with LAND.equals, so it must be non-null when the scene launches; any
	 * value other than "plain", "desert", "forest" or "ice" selects no land.
	 */
	public static String LAND;
	
	/**
	 * Ids from every openMenu call of the visit build up here, so replays on other lands add to
	 * the list that gotoNextStep hands on.
	 */
	private ArrayList<Integer> _aAnimalSaved;
	private GameWorld _world;
	
	/**
	 * True while the menu may still offer that land.
	 */
	private Boolean _bPlain;
	private Boolean _bDesert;
	private Boolean _bForest;
	private Boolean _bIce;
	
	private NextStep1Object _nextStepMenu;
	private Quad _whiteProtector;
	private String _nextScene;
	private AbstractScenario _scenario;
	
	private int _currentHair;
	private int _currentCase;
	
	/**
	 * Stops _end from running twice, for example on a second tap during the fade.
	 */
	private boolean _isEnding = false;
	
	public GameStep1Scene(){
		super(ID);
	}
	
	@Override
	protected void _createAll(){
		// _clean detached the quad of an earlier visit; _start builds a new one.
		_whiteProtector = null;
		// An earlier exit left the scene untouchable through _end.
		_unProtect();
		_isEnding = false;
		Challenge.START_NEW_RUN = true;
		
		// Only the first visit plays the scenario; its end() records it as seen and then launches.
		if(!ModelUtils.getScenarioStep1()) {
			_scenario = new AbstractScenario("step1") {
				
				@Override
				public void end() {
					ModelUtils.validScenarioStep1();
					_launch();					
				}
			};
		} else {
			_launch();
		}
	}
	
	private void _launch(){
		Challenge.UNLOCK_CHALLENGE_1 = false;
		Challenge.UNLOCK_CHALLENGE_2 = false;
		Challenge.UNLOCK_CHALLENGE_3 = false;
		Challenge.UNLOCK_CHALLENGE_4 = false;
		// Plain starts offered and the other lands only if unlocked; the block below then
		// withdraws the current land, so a player on "desert" is offered plain plus any unlocked
		// forest or ice.
		_bPlain = true;
		_bForest = ModelUtils.ifForestUnlock();
		_bDesert = ModelUtils.ifDesertUnlock();
		_bIce = ModelUtils.ifIceUnlock();
		_aAnimalSaved = new ArrayList<Integer>();
		_currentCase = 0;
		// openMenu later overwrites this with the count reached, and _start passes it to the next
		// world.
		_currentHair = ModelUtils.getBestBlackHair();
		
		if(LAND.equals("plain")){
			App.LAND.changeLand(0);
			_bPlain = false;
		}
		if(LAND.equals("desert")){
			App.LAND.changeLand(1);
			_bDesert = false;
		}
		if(LAND.equals("forest")){
			App.LAND.changeLand(2);
			_bForest = false;
		}
		if(LAND.equals("ice")){
			App.LAND.changeLand(3);
			_bIce = false;
		}
		
		_start();
	}
	
	private void _restart(){
		_whiteProtector.clear();
		_whiteProtector = null;
		_start();
	}
	
	private void _start(){
		// Stays 0 if LAND matches none of the four names.
		int lvl = 0;

		if(LAND.equals("plain")) lvl = ModelUtils.getPlainLevel();
		if(LAND.equals("forest")) lvl = ModelUtils.getForestLevel();
		if(LAND.equals("desert")) lvl = ModelUtils.getDesertLevel();
		if(LAND.equals("ice")) lvl = ModelUtils.getIceLevel();
		
		int distance = LevelManager.getInstance().getDistance(LAND, lvl);
		AbstractAnimal[] animals = LevelManager.getInstance().getAnimalsFromLevel(LAND, lvl);
		
		// The distance is integer-divided, so 2550 becomes 25.
		_world = new GameWorld(this, distance/100, _currentCase, _currentHair, animals);					
		addActor(_world);
		
		// The camera pans to x 400 over one second before startGame runs.
		App.CAMERA.addAction(Actions.sequence(
				Actions.moveTo(400, 0, 1, Interpolation.sineOut),
				Actions.run(
					new Runnable(){
						public void run(){
							_world.startGame();
						}
					}
				)
			));
		
		_nextStepMenu = new NextStep1Object(this);
		addActor(_nextStepMenu);
		
		// Added last so it draws above the world and the menu; it stays hidden and transparent
		// until _end fades it in.
		_whiteProtector = new Quad(2920, 2080, 1, 1, 1);
		_whiteProtector.setVisible(false);
		_whiteProtector.setColor(1, 1, 1, 0);
		_whiteProtector.setPosition(-500, -500);
		addActor(_whiteProtector);
	}
	
	public void gotoNextStep() {
		LAND = "plain";
		GameStep2Scene.ANIMAL_SAVED = _aAnimalSaved;
		_nextScene = GameStep2Scene.ID;
		_end();
	}
	
	/**
	 * Both counts are kept for the next _start in case the player picks another land.
	 */
	public void openMenu(int nbHair, int nbCase, ArrayList<Integer> aIds){
		SoundManager.playSound("tadaa");
		_currentHair = nbHair;
		
		for(int i = 0; i < aIds.size(); i++){
			_aAnimalSaved.add(aIds.get(i));
		}

		_nextStepMenu.open(_bPlain, _bForest, _bDesert, _bIce);
		_currentCase = nbCase;
	}
	
	public void chooseLand(String landChoose){
		LAND = landChoose;
		// "myself" makes the fade-out callback in _endEnding rebuild the world here through
		// _restart.
		_nextScene = "myself";
		_end();
	}
	
	private void _unProtect(){
		setTouchable(Touchable.enabled);
	}
	
	private void _openNextScene(){
		App.openScene(_nextScene);
	}
	
	public void quitToDispatch(){
		LAND = "plain";
		_nextScene = "DispatchMenuScene";
		_end();
	}
	
	/**
	 * Touch is disabled and running camera and hero actions are cleared before the 0.3 second
	 * fade-in, which then runs _endEnding; without a quad the cleanup runs at once.
	 */
	private void _end(){
		if(!_isEnding){
			setTouchable(Touchable.disabled);
			_isEnding = true;
			
			App.CAMERA.clearActions();
			App.HEROS.clearActions();

			if(_whiteProtector != null) {
				_whiteProtector.clearActions();
				_whiteProtector.setVisible(true);
				_whiteProtector.addAction(Actions.sequence(
					Actions.fadeIn(0.3f),
					Actions.run(
						new Runnable(){
							public void run(){
								_endEnding();
							}
						}
					)
				));
			} else {
				_endEnding();
			}
		}
	}
	
	private void _endEnding(){
		if(_world != null){
			_world.clean();
			_world.clear();
			_world = null;
		}
		if(_scenario != null) {
			_scenario.kill();
		}
		_scenario = null;
		
		App.HEROS.clearActions();
		App.CAMERA.clearActions();
		App.CAMERA.setPosition(0, 0);
		App.HEROS.setPosition(960, 0);
		App.HS.resetBodyPosition();
		
		if(_nextStepMenu != null) _nextStepMenu.clear();
		
		// Applies the land for the new LAND and withdraws it from the menu flags, so after
		// choosing "ice" a later menu no longer offers ice.
		if(LAND.equals("plain")) {
			App.LAND.directChangeLand(0);
			_bPlain = false;
		}
		if(LAND.equals("desert")){
			App.LAND.directChangeLand(1);
			_bDesert = false;
		}
		if(LAND.equals("forest")){
			App.LAND.directChangeLand(2);
			_bForest = false;
		}
		if(LAND.equals("ice")){
			App.LAND.directChangeLand(3);
			_bIce = false;
		}
		
		if(_nextScene != null && _nextScene.equals("DispatchMenuScene")){
			App.HS.resetHairColor();
		}
		
		// The one second fade-out clears _isEnding and restores touch before choosing between a
		// replay and a scene change.
		if(_whiteProtector != null) {
			_whiteProtector.addAction(Actions.sequence(
				Actions.fadeOut(1f),
				Actions.run(
					new Runnable(){
						public void run(){
							_isEnding = false;
							_unProtect();
							if(_nextScene.equals("myself")) {
								_restart();
							} else {
								_openNextScene();
							}
						}
					}
				)
			));
		} else {
			_openNextScene();
		}
	}
	
	/**
	 * After this the next openMenu passes false for every land.
	 */
	public void blockOtherLand(){
		_bPlain = false;
		_bDesert = false;
		_bForest = false;
		_bIce = false;
	}
}
