/*
 * Runs the game's application lifecycle. create sets global flags, builds an input stage, queues
 * every texture atlas, sound, music and font on a shared AssetManager, then loads saved data. Each
 * render advances loading; meanwhile a logo fades in, and when loading completes the logo fades
 * out. Home is then built, faded in and framed by black borders. From then on render clears the
 * screen, acts the stage, lets Home sync scrolling to the camera and draws, all inside a fixed
 * 1920 by 1080 virtual area.
 */
package com.lorriren.hypermeganoah;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.Challenge;
import com.lorriren.hypermeganoah.app.Config;
import com.lorriren.hypermeganoah.app.DebugMe;
import com.lorriren.hypermeganoah.app.FsCommand;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class MyGdxGame implements ApplicationListener {
	
	public static final String LOG = MyGdxGame.class.getSimpleName();
	
	/**
	 * _isGameCreated turns true once every asset is loaded and is never reset; _isLoadingCreate
	 * keeps the logo from being built twice.
	 */
	private boolean _isGameCreated = false, _isLoadingCreate = false;
	
	private Stage stage;
	private Home _home;
	private Image _loadingObject;
	private Texture _loadingLogo;
	
	private Quad _blackLeft, _blackRight, _blackBottom, _blackTop;
	
	
	@Override
	public void create () {
		// The Android back key is kept from the system so it reaches the stage's keyDown instead
		// of leaving the app.
		Gdx.input.setCatchBackKey(true); 
		_initApp();
		_initGDX();
		_loadAsset();
		if(Config.DEBUG_MODE){
			FsCommand.setScreen(960, 540);
		}
		// The reset runs before load, so it is the reset state that gets loaded.
		if(Config.RESET_MODE)
			ModelUtils.reset();		
		ModelUtils.load();
		if(Config.DEBUG_MODE){
			ModelUtils.setLang("fr"); 
		}
	}
	
	private void _initApp()
	{
		DebugMe.LOG = LOG;
		App.APP = this;
		if(Gdx.app.getType() == Application.ApplicationType.Desktop){
			App.IS_DESKTOP = true;
		}
		if(Gdx.app.getType() == Application.ApplicationType.Android){
			App.IS_ANDROID = true;
		}
		// Clears global run state before Home exists; in debug mode Home later sets
		// Challenge.IS_LAST again.
		App.IS_PAUSE = false;
		App.WINDOWS_WIDTH = Gdx.graphics.getWidth();
		App.WINDOWS_HEIGHT = Gdx.graphics.getHeight();
		Challenge.START_NEW_RUN = false;
		Challenge.ONCE_NOTE = false;
		Challenge.IS_LAST = false;
		Challenge.ANIMAL_SAVED = null;
		
		// UNLOCK
		Challenge.UNLOCK_CHALLENGE_1 = false;
		Challenge.UNLOCK_CHALLENGE_2 = false;
		Challenge.UNLOCK_CHALLENGE_3 = false;
		Challenge.UNLOCK_CHALLENGE_4 = false;
	}
	
	private void _initGDX()
	{
		DebugMe.e("Create GDX !!");
		// Keys go to Home once it exists, and both handlers return true, so every key counts as
		// handled even during loading.
		stage = new Stage(){
		    @Override
		    public boolean keyDown(int keycode) {
		        if(MyGdxGame.this._home != null) {
		        	MyGdxGame.this._home.pushKeyDown(keycode);
		        }
		        return true;
		    }
		    
		    @Override
		    public boolean keyUp (int keycode) {
		        if(MyGdxGame.this._home != null) {
		        	MyGdxGame.this._home.pushKeyUp(keycode);
		        }
		        return true;
		    }
		};
		Gdx.input.setInputProcessor(stage);
	}
	
	private void _loadAsset()
	{
		DebugMe.e("Load Asset !!");

		App.AM = new AssetManager();
		
		// Linear filtering for both minification and magnification smooths fonts drawn at a scale.
		BitmapFontLoader.BitmapFontParameter fparam = new BitmapFontLoader.BitmapFontParameter();

		fparam.minFilter = Texture.TextureFilter.Linear;
		fparam.maxFilter = Texture.TextureFilter.Linear;

		// Every name is loaded at every size, so 10 sizes times 4 names queue 40 font files, for
		// example font/ss_bold_24.fnt.
		int[] allFontSize = new int[] { 12, 15, 18, 24, 30, 36, 50, 60, 100, 150 };
		String[] allFontName = new String[] { "ss_extralight","ss_light","ss_regular","ss_bold" };

		App.AM.load("texture/band.txt", TextureAtlas.class);
		App.AM.load("texture/big.txt", TextureAtlas.class);
		App.AM.load("texture/cloud.txt", TextureAtlas.class);
		App.AM.load("texture/dark_sky.txt", TextureAtlas.class);
		App.AM.load("texture/light_sky.txt", TextureAtlas.class);
		App.AM.load("texture/misc.txt", TextureAtlas.class);
		App.AM.load("texture/new.txt", TextureAtlas.class);
		App.AM.load("texture/win_sky_2.txt", TextureAtlas.class);
		App.AM.load("texture/win_sky.txt", TextureAtlas.class);
		App.AM.load("texture/white.txt", TextureAtlas.class);

		App.AM.load("mp3/touch.mp3", Sound.class);
		App.AM.load("mp3/page.mp3", Sound.class);
		App.AM.load("mp3/tadaa.mp3", Sound.class);
		App.AM.load("mp3/input.mp3", Sound.class);
		App.AM.load("mp3/btn.mp3", Sound.class);
		App.AM.load("mp3/whip_back.mp3", Sound.class);
		App.AM.load("mp3/laser.mp3", Sound.class);
		App.AM.load("mp3/jump.mp3", Sound.class);
		App.AM.load("mp3/whip_go.mp3", Sound.class);
		App.AM.load("mp3/fall.mp3", Sound.class);
		App.AM.load("mp3/trash.mp3", Sound.class);
		App.AM.load("mp3/forest.mp3", Music.class);
		App.AM.load("mp3/island.mp3", Music.class);
		App.AM.load("mp3/pluie.mp3", Music.class);
		App.AM.load("mp3/desert.mp3", Music.class);
		App.AM.load("mp3/plain.mp3", Music.class);
		for(int i = 0; i< allFontSize.length; i++){
			for(int j = 0; j<allFontName.length; j++){
				App.AM.load("font/" + allFontName[j] + "_" + allFontSize[i] + ".fnt", BitmapFont.class, fparam);
			}
		}
		
	}
	
	@Override
	public void dispose() {
		stage.dispose();
		App.AM.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void render() {
		if(_isGameCreated){
			_render();
		}
		else{
			if(App.AM.update()){
				if(!_isGameCreated){
					_isGameCreated = true;
					_endLoading();
				}
			}
			else{
				// The logo is built on the first frame that loading is still unfinished, and is
				// drawn on every such frame.
				if(!_isLoadingCreate){
					_createLoading();
					_isLoadingCreate = true;
				}
				_render();
			}
		}
	}
	
	private void _endLoading(){		
		_loadingObject.addAction( Actions.fadeIn(1));		
		// When the one-second fade-out ends, the Runnable builds the game, so Home appears only
		// after the logo is gone.
		_loadingObject.addAction(Actions.sequence(
				Actions.fadeOut(1), Actions.run(new Runnable() {					//fadeout
					@Override
					public void run() {
						_createGame();
					}
				})
			));
	}
		
	private void _createLoading(){
		//create cursor
		App.CURSOR = new Pixmap(Gdx.files.internal("img/mouse_hand.png"));
		_loadingLogo = new Texture(Gdx.files.internal("img/logo.png"));
		_loadingLogo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_loadingObject = new Image(_loadingLogo);
		_loadingObject.setSize(512, 512);
		
		stage.addActor(_loadingObject);
		_loadingObject.setColor(1, 1, 1, 0);
		_loadingObject.addAction( Actions.fadeIn(1));
		
		// 704 is (1920 - 512) / 2 and 284 is (1080 - 512) / 2, which centres the 512-unit logo in
		// the 1920 by 1080 view.
		_loadingObject.setPosition(704, 284);
	}
	
	private void _render(){
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		Gdx.gl.glEnable(GL10.GL_LINE_SMOOTH);		
		Gdx.gl.glEnable(GL10.GL_POINT_SMOOTH);		
		Gdx.gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
		Gdx.gl.glHint(GL10.GL_POINT_SMOOTH_HINT, GL10.GL_NICEST);
		
		// Actions and actor logic run first; onRender then places land and stage from the camera
		// x, and only after that is the frame drawn.
		stage.act(Gdx.graphics.getDeltaTime());
		if(_home != null)
			_home.onRender();
		stage.draw();
	}
	
	private void _createGame(){
		// clear drops the logo's remaining actions before it leaves the stage and its texture is
		// freed.
		_loadingObject.clear();
		// The logo has faded out and is shown no more.
		_loadingObject.remove();
		_loadingLogo.dispose();
		_home = new Home();
		// Home starts fully transparent and reaches full opacity over one second.
		_home.setColor(1, 1, 1, 0);
		_home.addAction(Actions.fadeIn(1));
		stage.addActor(_home);
		_createBlackBorder();
		if(Config.DEBUG_MODE){
			App.DEBUG_TXT = new Text("debug mode !");
			stage.addActor(App.DEBUG_TXT);
		}
	}
	
	/**
	 * Four black quads are placed around the 1920 by 1080 area: left at x -400, right at x 1918,
	 * bottom at y -800 and top at y 1080. Added after Home, they draw over anything that reaches
	 * past the area's edges.
	 */
	private void _createBlackBorder(){

		_blackLeft = new Quad(402, 1880, 0, 0, 0);
		_blackRight = new Quad(402, 1880, 0, 0, 0);
		_blackBottom = new Quad(1922, 800, 0, 0, 0);
		_blackTop = new Quad(1922, 800, 0, 0, 0);

		_blackLeft.setPosition(-400, -400);
		_blackRight.setPosition(1918, -400);
		_blackBottom.setPosition(-1, -800);
		_blackTop.setPosition(-1, 1080);
		

		stage.addActor(_blackBottom);
		stage.addActor(_blackLeft);
		stage.addActor(_blackRight);
		stage.addActor(_blackTop);

	}

	@Override
	public void resize(int width, int height) {
		// With the aspect ratio kept, the stage stays 1920 by 1080 in virtual units and adds
		// gutters on one axis. The camera is shifted by minus the gutter sizes so that area lines
		// up between them.
		stage.setViewport(1920, 1080, true);
		stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);
	}

	@Override
	public void resume() {
	}
	
	/**
	 * From here on, each public method only forwards its call and arguments to HostServices.
	 */
	public void displayInterstitial () {
		HostServices.showInterstitial();
	}

	public void onAchievement() {
		HostServices.showAchievements();
	}

	public void onRanking() {
		HostServices.showLeaderboard();
	}

	public void addAchievement(int level, int i) {	
		HostServices.addAchievement(level, i);
	}
	
	public void achievementBestScore(int totalPts){
		HostServices.achievementBestScore(totalPts);
	}
	
}
