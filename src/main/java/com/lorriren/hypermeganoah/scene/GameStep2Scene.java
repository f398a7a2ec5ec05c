/*
 * Runs the second game step, in which the animals saved in step one reach the scene through the
 * static ANIMAL_SAVED and go into a TetrisWorld built for the current boat. After an optional
 * one-time "step2" scenario, the hero and camera pan left to the world. With no saved animals the
 * pan reverses and the scene returns to the dispatch menu; otherwise four on-screen controls and
 * key input drive the world. openBlackBande and gotoNextStep lead on to GameStep3Scene, while
 * quitToDispatch wraps a full cleanup in a white fade.
 */
package com.lorriren.hypermeganoah.scene;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.common.AbstractScenario;
import com.lorriren.hypermeganoah.common.basic.BasicScene;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.gamestep2.ControlItem;
import com.lorriren.hypermeganoah.scene.gamestep2.NextStep2Object;
import com.lorriren.hypermeganoah.scene.gamestep2.TetrisWorld;

import java.util.ArrayList;

public class GameStep2Scene extends BasicScene {
	
	public static String ID = "GameStep2Scene";
	public static ArrayList<Integer> ANIMAL_SAVED;
	
	/**
	 * While true, key events are not forwarded to the world; it is set during the opening pan and
	 * during a quit.
	 */
	private boolean _isProtected;
	
	private TetrisWorld _world;
	private NextStep2Object _blackBande;
	private ControlItem _controlL, _controlR, _controlD, _controlT;
	private Quad _whiteProtector;
	private AbstractScenario _scenario;
	private boolean _isEnding = false;
	
	public GameStep2Scene() {
		super(ID);
	}
	
	@Override
	protected void _createAll() {
		// _clean detached the actors of an earlier visit; _launch builds new ones.
		_world = null;
		_blackBande = null;
		_whiteProtector = null;
		// Only the first visit plays the scenario; its end() records it as seen and then launches.
		if(!ModelUtils.getScenarioStep2()) {
			_scenario = new AbstractScenario("step2") {
				
				@Override
				public void end() {
					ModelUtils.validScenarioStep2();
					_launch();					
				}
			};
		} else {
			_launch();
		}
	}
	
	private void _launch() {
		_protect();
		
		_world = new TetrisWorld(ModelUtils.getCurrentBoat(), this);
		// The world is placed on the stage under the hero at x -2300, where the camera pan ends.
		App.UNDER_HEROS_STAGE.addActor(_world);		
		_world.setPosition(-2300, 0);
		
		// The hero takes 4 seconds and the camera 5, so the game decision waits until the camera
		// has stopped.
		App.HEROS.addAction(Actions.moveTo(-560, 0, 4f, Interpolation.sineOut));
		App.CAMERA.addAction(Actions.sequence(
				Actions.moveTo(-2300, 0, 5f, Interpolation.sineOut),
				Actions.run(new Runnable(){
					public void run(){
						// A null list and an empty list both cancel, so the world is started only
						// with at least one animal.
						if(ANIMAL_SAVED == null){
							_cancelGame();
						} else if(ANIMAL_SAVED.size() == 0){
							_cancelGame();
						} else {
							_startGame();
						}
					}
				})
			)
		);
		
		_blackBande = new NextStep2Object(this);
		addActor(_blackBande);
		
		_whiteProtector = new Quad(2920, 2080, 1, 1, 1);
		_whiteProtector.setVisible(false);
		_whiteProtector.setColor(1, 1, 1, 0);
		_whiteProtector.setPosition(-500, -500);
		addActor(_whiteProtector);
	}
	
	protected void _cancelGame(){
		App.HS.sayRight(App.XM.get("text."+ ModelUtils.getLang() +".gamestep2.zero"), 5);
		
		App.HEROS.addAction(Actions.moveTo(960, 0, 4f, Interpolation.sineOut));
		// The return pan mirrors the opening one; actors are cleared and the scenario killed only
		// once the camera is back at 0.
		App.CAMERA.addAction(Actions.sequence(
				Actions.moveTo(0, 0, 5f, Interpolation.sineOut),
				Actions.run(new Runnable(){
					public void run(){
						_unprotect();
						if(_world != null) _world.clear();
						if(_blackBande != null) _blackBande.clear();
						if(_whiteProtector != null) _whiteProtector.clear();
						if(_controlL != null) _controlL.clear();
						if(_controlR != null) _controlR.clear();
						if(_controlD != null) _controlD.clear();
						if(_controlT != null) _controlT.clear();
						if(_scenario != null) {
							_scenario.kill();
						}
						App.openScene("DispatchMenuScene");
					}
				})
			)
		);
	}
	
	protected void _startGame() {
		// Input is enabled only after the pan, so nothing reaches the world before start.
		_unprotect();
		
		App.SKY.stopCloud();
		
		_world.start(ANIMAL_SAVED);
		
		_controlL = new ControlItem("control_left", this);
		_controlR = new ControlItem("control_right", this);
		_controlT = new ControlItem("control_turn", this);
		_controlD = new ControlItem("control_down", this);
		addActor(_controlL);
		addActor(_controlR);
		addActor(_controlT);
		addActor(_controlD);
		
		// Left, turn and right sit 180 apart starting at x 40, and down alone at x 1230, all at y
		// 20.
		_controlL.setPosition(40, 20);
		_controlT.setPosition(220, 20);
		_controlR.setPosition(400, 20);
		_controlD.setPosition(1230, 20);
	}
	
	private void _protect() {
		_isProtected = true;
		setTouchable(Touchable.disabled);
	}
	private void _unprotect() {
		_isProtected = false;
		setTouchable(Touchable.enabled);
	}
	
	public void openBlackBande() {
		_blackBande.open();
		
		// Removing the controls stops further touches from reaching the world once the band is
		// open.
		if(_controlL != null) _controlL.clear();
		if(_controlR != null) _controlR.clear();
		if(_controlD != null) _controlD.clear();
		if(_controlT != null) _controlT.clear();
	}
	
	public void gotoNextStep() {
		// The animals are handed over before the world is cleared on the next line.
		_world.saveAnimalToStep3();
		
		_world.clear();
		_blackBande.clear();
		
		App.openScene("GameStep3Scene");
	} 
	
	/**
	 * Key events are gated by _isProtected; the touch methods below are reached only through the
	 * controls, which exist only after _startGame.
	 */
	public void pushKeyUp(int keycode) {
		if(_world != null && !_isProtected) _world.pushKeyUp(keycode);
	}
	public void pushKeyDown(int keycode) {
		if(_world != null && !_isProtected) _world.pushKeyDown(keycode);
	}
	public void touchLeft() {
		if(_world != null) _world.touchLeft();
	}
	public void touchRight() {
		if(_world != null) _world.touchRight();
	}
	public void touchDown() {
		if(_world != null) _world.touchDown();
	}
	public void touchTurn() {
		if(_world != null) _world.touchTurn();
	}
	
	public void quitToDispatch(){
		// Further calls are ignored until the final callback in _end clears _isEnding.
		if(!_isEnding){
			_isEnding = true;
			_protect();
			if(_whiteProtector != null){
				_whiteProtector.setVisible(true);
				_whiteProtector.addAction(Actions.sequence(
					Actions.fadeIn(0.3f),
					Actions.run(new Runnable(){
						public void run(){
							_end();
						}
					})
				));
			} else {
				_end();
			}
		}
	}
	
	/**
	 * Actors are cleared and the hero and camera snapped to x 960 and 0 while the quad is opaque;
	 * the one second fade-out then reveals them before the dispatch menu opens.
	 */
	protected void _end(){
		if(_world != null) _world.clear();
		if(_blackBande != null) _blackBande.clear();
		if(_controlL != null) _controlL.clear();
		if(_controlR != null) _controlR.clear();
		if(_controlD != null) _controlD.clear();
		if(_controlT != null) _controlT.clear();
		if(_scenario != null) {
			_scenario.kill();
		}
		_scenario = null;
		App.HEROS.clearActions();
		App.CAMERA.clearActions();
		App.HEROS.setX(960);
		App.CAMERA.setX(0);
		if(_whiteProtector != null){
			_whiteProtector.addAction(Actions.sequence(
				Actions.fadeOut(1f),
				Actions.run(new Runnable(){
					public void run(){
						_isEnding = false;
						_whiteProtector.setVisible(false);
						
						App.openScene("DispatchMenuScene");
					}
				})
			));
		} else {
			_isEnding = false;						
			App.openScene("DispatchMenuScene");
		}
	}
}
