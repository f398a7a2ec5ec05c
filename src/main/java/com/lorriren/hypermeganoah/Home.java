/*
 * Builds the game's whole scene graph once and switches between its eight screens. The constructor
 * makes a root group whose updates stop while App.IS_PAUSE is set. Inside it go sky, rain, land,
 * the color effect and a scrolling stage that holds the hero layer, then every screen; most of
 * these are published through static fields on App for other code to reach. The god and pause
 * elements sit outside that root. Each frame onRender moves land and stage against the camera
 * group's x, and key events go only to the current game step screen.
 */
package com.lorriren.hypermeganoah;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.Challenge;
import com.lorriren.hypermeganoah.app.Config;
import com.lorriren.hypermeganoah.common.basic.BasicScene;
import com.lorriren.hypermeganoah.element.ColorEffetElement;
import com.lorriren.hypermeganoah.element.GodElement;
import com.lorriren.hypermeganoah.element.HeroElement;
import com.lorriren.hypermeganoah.element.LandElement;
import com.lorriren.hypermeganoah.element.PauseElement;
import com.lorriren.hypermeganoah.element.SkyElement;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.AlbumPhotoScene;
import com.lorriren.hypermeganoah.scene.BoatGalleryScene;
import com.lorriren.hypermeganoah.scene.DispatchMenuScene;
import com.lorriren.hypermeganoah.scene.GameStep1Scene;
import com.lorriren.hypermeganoah.scene.GameStep2Scene;
import com.lorriren.hypermeganoah.scene.GameStep3Scene;
import com.lorriren.hypermeganoah.scene.HomePageScene;
import com.lorriren.hypermeganoah.scene.ShopCenterScene;

import java.util.ArrayList;

public class Home extends Group {
	
	private SkyElement _sky;
	private LandElement _land; 
	private ColorEffetElement _colorEffet;
	/**
	 * _all is the root that pauses, _stage scrolls with the camera and holds the heroes, and
	 * _cntRain is published as App.CNT_RAIN.
	 */
	private Group _stage, _all, _cntRain;
	private HeroElement _heros;
	private GodElement _god;
	private PauseElement _pause;
	
	/**
	 * The empty string means no screen has been opened yet, and open relies on it to skip closing
	 * a previous screen.
	 */
	public String currentScene = "";
	
	private HomePageScene _hp;
	private DispatchMenuScene _dm;
	private AlbumPhotoScene _ap;
	private BoatGalleryScene _bg;
	private GameStep1Scene _gs1;
	private GameStep2Scene _gs2;
	private GameStep3Scene _gs3;
	private ShopCenterScene _sc;
	
	/**
	 * Lookup table for _getScene; the screens are added to _all in this same order, so later
	 * entries draw above earlier ones.
	 */
	private BasicScene _allScene[];
	
	public Home() {
		_createAll();
	}
	
	private void _createAll(){
		// Because act is skipped while App.IS_PAUSE is true, a pause freezes every child of _all,
		// while the god and pause elements added to this group directly keep updating.
		_all = new Group(){
			@Override
		    public void act(float delta) {
		        if(!App.IS_PAUSE){
		            super.act(delta);
		        }
		    }
		};
		addActor(_all);
		
		// Set before any element or screen below is constructed.
		App.HOME = this;
		App.ALL_HOME_EXCEPT_PAUSE = _all;
		
		App.CAMERA = new Group();
		App.HEROS = new Group();
		// The heroes start at x -100 unless _start moves them to 960; onRender feeds this x to the
		// hero element.
		App.HEROS.setX(-100);
		
		_all.addActor(App.CAMERA);
		_all.addActor(App.HEROS);
		_sky = new SkyElement();
		
		_land = new LandElement();
		
		App.LAND = _land;
		App.SKY = _sky;
		
		_colorEffet = new ColorEffetElement();
		_heros = new HeroElement();
		_stage = new Group();
		_cntRain = new Group();
		
		App.CNT_RAIN = _cntRain;	
		
		_all.addActor(_sky);
		_all.addActor(_cntRain);
		_all.addActor(_land);
		_all.addActor(_colorEffet);
		_all.addActor(_stage);
		// Added to _stage before _heros, so whatever goes into it draws beneath the hero element
		// and scrolls with it.
		App.UNDER_HEROS_STAGE = new Group();
		_stage.addActor(App.UNDER_HEROS_STAGE);
		_stage.addActor(_heros);
		
		App.STAGE = _stage;
		App.COLOR_EFFET = _colorEffet;
		App.HS = _heros;
		
		_hp = new HomePageScene();
		_dm = new DispatchMenuScene();
		_ap = new AlbumPhotoScene();
		_bg = new BoatGalleryScene();
		_gs1 = new GameStep1Scene();
		_gs2 = new GameStep2Scene();
		_gs3 = new GameStep3Scene();
		_sc = new ShopCenterScene();
		
		_allScene = new BasicScene[] { _hp, _dm, _ap, _bg, _gs1, _gs2, _gs3, _sc };
		for(int i = 0;i<_allScene.length;i++){
			_all.addActor(_allScene[i]); 
		}
		
		_god = new GodElement();
		App.GOD = _god;
		// Added to this group rather than _all, so it draws above every screen and is not frozen
		// by App.IS_PAUSE.
		addActor(_god);
		_pause = new PauseElement();
		addActor(_pause);
		
		_start();
	}
	
	/**
	 * Disabling touch on _all blocks input to every screen and element inside it, while the god
	 * and pause elements still receive touches.
	 */
	public void protect(){
		_all.setTouchable(Touchable.disabled);
	}
	
	public void unprotect(){
		_all.setTouchable(Touchable.enabled);
	}
	
	/**
	 * Debug mode jumps straight into game step 2 with two saved animals of 0 and the
	 * last-challenge flag on. Otherwise a stored one-run flag from ModelUtils opens the dispatch
	 * menu with heroes at x 960, and without it the home page opens.
	 */
	private void _start(){
		if(Config.DEBUG_MODE){
			App.HEROS.setPosition(960, 0);			
			GameStep2Scene.ANIMAL_SAVED = new ArrayList<Integer>();
			GameStep2Scene.ANIMAL_SAVED.add(0);
			GameStep2Scene.ANIMAL_SAVED.add(0);
			Challenge.IS_LAST = true;
			open(GameStep2Scene.ID);
		}
		else{
			if(ModelUtils.getOneRun()){
				App.HEROS.setPosition(960, 0);
				open("DispatchMenuScene");
			}
			else{
				open("HomePageScene");
			}
		}
	}
	
	/**
	 * Prepares the pause element for any screen but the home page. Then, when the id is not the
	 * current one, it closes the current screen if there is one, records the new id, opens the
	 * pause element unless going home, and opens the new screen.
	 */
	public void open(String idScene){
		if(idScene != "HomePageScene")
			_pause.create();
		if(currentScene != idScene){
			if(currentScene != "")
				_getScene(currentScene).close();
			currentScene = idScene;
			if(currentScene != "HomePageScene")
				_pause.open();
			// If no screen in _allScene has this id, _getScene returns null and this call throws a
			// NullPointerException.
			_getScene(currentScene).open();
		}
	}
	
	/**
	 * Only the three game step screens react; on any other screen this does nothing.
	 */
	public void quitGameToMenu(){
		if(currentScene.equals("GameStep1Scene"))
			_gs1.quitToDispatch();
		if(currentScene.equals(GameStep2Scene.ID))
			_gs2.quitToDispatch();
		if(currentScene.equals("GameStep3Scene"))
			_gs3.quitToDispatch();
	}

	/**
	 * Called each frame after stage.act and before drawing, so positions changed during act are
	 * applied in the same frame.
	 */
	public void onRender(){
		_moveToCamera(App.CAMERA.getX());
		_heros.moveTo(App.HEROS.getX());
	}
	
	/**
	 * A camera at x 500 shifts the stage, and so the heroes, 500 units left, while the land
	 * scrolls itself through moveTo.
	 */
	private void _moveToCamera(float xx){
		_land.moveTo(xx);
		_stage.setX(-xx);
	}
	
	/**
	 * Linear search by id; returns the first match, or null when none matches.
	 */
	private BasicScene _getScene(String idScene){
		for(int i = 0; i<_allScene.length;i++){
			if(_allScene[i].id.equals(idScene))
				return _allScene[i];
		}
		return null;
	}
	
	/**
	 * Key events reach game step 2 or 3 only while that screen is current; the key-down handler
	 * below applies the same rule.
	 */
	public void pushKeyUp(int keycode) {
		if(_gs2 != null && currentScene.equals(GameStep2Scene.ID))
			_gs2.pushKeyUp(keycode);
		if(_gs3 != null && currentScene.equals("GameStep3Scene"))
			_gs3.pushKeyUp(keycode);		
	}

	public void pushKeyDown(int keycode) {
		if(_gs2 != null && currentScene.equals(GameStep2Scene.ID))
			_gs2.pushKeyDown(keycode);
		if(_gs3 != null && currentScene.equals("GameStep3Scene"))
			_gs3.pushKeyDown(keycode);
	}
	
}
