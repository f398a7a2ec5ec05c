/*
 * Builds the main dispatch menu and decides what it shows on each visit. If Challenge.IS_LAST or
 * ModelUtils.getNoCheat() is set, only an EndObject is shown. Otherwise the player sees an intro
 * scenario once, and then two layered groups. _cnt holds the menus that slide in from off screen.
 * _over holds the challenge pop-up, which fades in on top and swaps input with _cnt. Picking a
 * destination stores its scene id in _nextScene, plays the reverse slide-out, and opens that scene
 * when the last animation ends.
 */
package com.lorriren.hypermeganoah.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.Challenge;
import com.lorriren.hypermeganoah.app.FsCommand;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.common.AbstractScenario;
import com.lorriren.hypermeganoah.common.ButtonInputListener;
import com.lorriren.hypermeganoah.common.WhiteButton;
import com.lorriren.hypermeganoah.common.basic.BasicScene;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.dispatchmenu.EndObject;
import com.lorriren.hypermeganoah.scene.dispatchmenu.NoteObject;

import java.util.ArrayList;

public class DispatchMenuScene extends BasicScene{
	
	public static final String ID = "DispatchMenuScene";
	
	/**
	 * Set by _end and cleared by _endEnding, so repeated taps during the one-second exit animation
	 * start only one transition.
	 */
	private boolean _isEnding = false;
	/**
	 * Written by each destination button just before it calls _end. _endEnding passes it to
	 * App.openScene.
	 */
	private String _nextScene = "";
	private NoteObject _noteObject;
	private Group _popUpConfirm;
	/**
	 * Kept across calls so that _createAll can clear the previous end screen before building the
	 * menu again, for example when EndObject.quit calls back into it.
	 */
	private EndObject _end;
	
	// challenge;
	private Text _levelTxt;
	private WhiteButton _challengeBtn;
	
	private Quad _bgOver;
	private Bitmap _closeOverBtn;
	
	
	/**
	 * Overlay layer for the challenge pop-up. It starts fully transparent and untouchable, and
	 * _openPopup and _closePopup flip it against _cnt.
	 */
	private Group _over;
	/**
	 * Main content layer. Every menu actor except the confirmation group and the end screen is
	 * added here, so disabling its touchability blocks the whole menu at once.
	 */
	private Group _cnt;
	
	private Text _title1Txt;
	private Text _title2Txt;
	private Text _title3Txt;

	private WhiteButton _storeBtn;
	private WhiteButton _albumBtn;
	private WhiteButton _boatBtn;
	private WhiteButton _plainBtn;
	private WhiteButton _desertBtn;
	private WhiteButton _forestBtn;
	private WhiteButton _iceBtn;
	private WhiteButton _lastBtn;
	
	private Bitmap _desertIcon;
	private Bitmap _forestIcon;
	private Bitmap _iceIcon;
	private Bitmap _plainIcon;
	private Bitmap _fb;
	private Bitmap _achievement;
	private Bitmap _ranking;
	
	public DispatchMenuScene() {
		super(ID);
	}

	@Override
	protected void _createAll(){
		
		if(_end != null){
			_end.clear();
		}
		// _clean dropped the previous visit's confirmation group, so it is built again.
		_popUpConfirm = null;

		App.SKY.restartCloud();
		
		// When either flag is true, the end screen replaces the whole menu. None of the button and
		// text fields are built on this path.
		if(Challenge.IS_LAST || ModelUtils.getNoCheat()){
			_endGame(Challenge.ANIMAL_SAVED);
		}else{

			// The intro scenario is shown only until it has been validated. In that case _start is
			// deferred to the scenario's end callback, so the menu appears after the intro instead
			// of under it.
			if(!ModelUtils.getScenarioIntro()){
				new AbstractScenario("intro"){
					public void end(){
						ModelUtils.validScenarioIntro();
						_start();
					}
				};
			}else{
				_start();
			}
			
			// The note is shown at most once: validNote records it. Otherwise, if a new run was
			// just started, the flag is cleared first so the interstitial is requested only once
			// per run.
			if(Challenge.ONCE_NOTE && !ModelUtils.ifNote() && ModelUtils.getOneRun()){
				_noteObject = new NoteObject();
				addActor(_noteObject);
				ModelUtils.validNote();
			}else if(Challenge.ONCE_NOTE && Challenge.START_NEW_RUN){
				Challenge.START_NEW_RUN = false;
				App.APP.displayInterstitial();
			}
			
			// Set after the checks above, so this visit's checks see the value from before, while
			// later visits see true.
			Challenge.ONCE_NOTE = true;
		}
	}
	
	private void _endGame(ArrayList<Integer> animalSaved){
		// The end screen needs input enabled, because a prior _end call may have disabled touch on
		// the whole scene.
		setTouchable(Touchable.enabled);
		
		_end = new EndObject(animalSaved){

			@Override
			public void quit() {
				// Rebuilds the scene. Since _end is non-null by now, _createAll clears this end
				// object before deciding again what to show.
				_createAll();
			}
			
		};
		
		addActor(_end);
	}
	
	private void _start(){
		
		_cnt = new Group();
		_over = new Group();
		
		// _over is added after _cnt so the overlay draws above the menu.
		addActor(_cnt);
		addActor(_over);
		setTouchable(Touchable.enabled);
		_cnt.setTouchable(Touchable.enabled);
		_over.setTouchable(Touchable.disabled);
		_over.setColor(1, 1, 1, 0);
		
		_createFb();
		// Without this flag, the left menu, challenge, last-run and leaderboard controls are never
		// created and stay null. _end and _confirm guard on that.
		if(ModelUtils.getOneRun()){
			_createGooglePlus();
			_createLeftMenu();
			_createChallengeMenu();
			_createPopUpChallenge();
			_createLastBtn();
		}
		
		_createRightMenu();
	}
	
	private void _createGooglePlus() {
		
		_achievement = new Bitmap("misc.txt", "gplus_achievement");
		_ranking = new Bitmap("misc.txt", "gplus_leaderboard");
		
		_cnt.addActor(_ranking);
		_cnt.addActor(_achievement);
		
		_achievement.setY(20);
		_ranking.setY(20);
		
		_achievement.setColor(1, 1, 1, 0);
		_ranking.setColor(1, 1, 1, 0);
		_achievement.addAction(Actions.fadeIn(0.5f));
		_ranking.addAction(Actions.fadeIn(0.5f));
		
		// Right-aligns the leaderboard icon 50 units from the 1920 edge, and places the
		// achievement icon 100 units to its left.
		_ranking.setX(1920 - _ranking.getWidth() - 50);
		_achievement.setX(_ranking.getX() - _achievement.getWidth() - 100);
		
		_achievement.addListener(new ButtonInputListener() {
			
			@Override
			public void playSound() {
				SoundManager.playSound("btn");
			}
			
			@Override
			public void onClick() {
				App.APP.onAchievement();
			}
		});
		
		_ranking.addListener(new ButtonInputListener() {
			
			@Override
			public void playSound() {
				SoundManager.playSound("btn");
			}
			
			@Override
			public void onClick() {
				App.APP.onRanking();
			}
		});
		
	}

	private void _createFb() {
		
		_fb = new Bitmap("misc.txt", "facebook");
		_cnt.addActor(_fb);
		_fb.setPosition(20, 20);
		_fb.setColor(1, 1, 1, 0);
		_fb.addAction(Actions.fadeIn(0.5f));
		
		_fb.addListener(new ButtonInputListener() {
			
			@Override
			public void playSound() {
				SoundManager.playSound("btn");
			}
			
			@Override
			public void onClick() {
				FsCommand.openLink(App.XM.get("text.facebook"));
			}
		});
		
	}

	private void _openPopup(){

		// Only one layer takes input at a time, so taps under the dimmed overlay cannot reach the
		// menu.
		_cnt.setTouchable(Touchable.disabled);
		_over.setTouchable(Touchable.enabled);
		
		_over.addAction(Actions.fadeIn(0.3f, Interpolation.linear));
	}
	
	private void _closePopup(){

		_cnt.setTouchable(Touchable.enabled);
		_over.setTouchable(Touchable.disabled);
		
		_over.addAction(Actions.fadeOut(0.3f, Interpolation.linear));
	}
	
	private void _end(){
		
		// Also disables touch on the whole scene, so no other control can change _nextScene during
		// the exit.
		if(_isEnding) return;
		setTouchable(Touchable.disabled);
		_isEnding = true;
		
		if(ModelUtils.getOneRun()){
			// Targets equal the start positions from _createLeftMenu and _createChallengeMenu. The
			// slide-in is reversed with sineIn over one second.
			_storeBtn.addAction(Actions.moveTo(-430, 422, 1, Interpolation.sineIn));
			_albumBtn.addAction(Actions.moveTo(-430, 320, 1, Interpolation.sineIn));
			_boatBtn.addAction(Actions.moveTo(-430, 218, 1, Interpolation.sineIn));
			_levelTxt.addAction(Actions.moveTo(990 - (_levelTxt.getWidth() / 2), 322, 1, Interpolation.sineIn));
			_levelTxt.addAction(Actions.fadeOut(1, Interpolation.linear));
			// The level text and challenge button each move down 50 units (from 372 to 322 and
			// from 436 to 386) while fading out.
			_challengeBtn.addAction(Actions.moveTo(834, 386, 1, Interpolation.sineIn));
			_challengeBtn.addAction(Actions.fadeOut(1, Interpolation.linear));
			_lastBtn.addAction(Actions.moveTo(536, -100, 1, Interpolation.sineIn));
		}
		_fb.addAction(Actions.fadeOut(0.5f));
		
		if(_ranking != null){
			_ranking.addAction(Actions.fadeOut(0.5f));
		}
		if(_achievement != null){
			_achievement.addAction(Actions.fadeOut(0.5f));
		}
		
		// Titles return to their off-screen start x of 3300. The second row keeps the 32-unit gap
		// between its two words.
		_title1Txt.addAction(Actions.moveTo(3300, 936, 1, Interpolation.sineIn));
		_title2Txt.addAction(Actions.sequence(Actions.delay(0.1f), Actions.moveTo(3300 - _title2Txt.getWidth() - 32 - _title3Txt.getWidth(), 814, 1, Interpolation.sineIn)));
		_title3Txt.addAction(Actions.sequence(Actions.delay(0.1f), Actions.moveTo(3300 - _title3Txt.getWidth(), 814, 1, Interpolation.sineIn)));
		
		_plainIcon.addAction(Actions.moveTo(2088, 670, 1, Interpolation.sineIn));
		_plainBtn.addAction(Actions.moveTo(2260, 682, 1, Interpolation.sineIn));
		_forestIcon.addAction(Actions.moveTo(2088, 526, 1, Interpolation.sineIn));
		_forestBtn.addAction(Actions.moveTo(2260, 538, 1, Interpolation.sineIn));
		_desertIcon.addAction(Actions.moveTo(2088, 382, 1, Interpolation.sineIn));
		_desertBtn.addAction(Actions.moveTo(2260, 394, 1, Interpolation.sineIn));
		_iceIcon.addAction(Actions.moveTo(2088, 238, 1, Interpolation.sineIn));
		// Only the ice button's sequence ends with a callback. Its move is the one-second step
		// that triggers the scene change, which therefore happens when that move completes.
		_iceBtn.addAction(Actions.sequence(Actions.moveTo(2260, 250, 1, Interpolation.sineIn), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				_endEnding();
			}
		})));
	}
	
	private void _endEnding(){
		_isEnding = false;
		App.openScene(_nextScene);
	}
	
	private void _createLastBtn(){

		_lastBtn = new WhiteButton(WhiteButton.DIM_856x85, _getString("last"), "ss_bold"){
			@Override
			public void onClickMe() {
				_askForConfirm();
			}
		};
		// Starts 100 units below the bottom edge and slides up to y 44.
		_lastBtn.setPosition(536, -100);
		_cnt.addActor(_lastBtn);
		_lastBtn.addAction(Actions.moveTo(536, 44, 1, Interpolation.sineOut));
		
	}
	
	protected void _askForConfirm() {
		// Shows the confirmation question through App.GOD before the overlay is made visible.
		App.GOD.sayAndStop(_getString("confirm"));
		
		// The confirmation group is built on first use in each visit and then only shown or
		// hidden.
		if(_popUpConfirm == null){
			_popUpConfirm = new Group();
			addActor(_popUpConfirm);
			
			// The dark quad is offset by -250 and sized past the view so it covers the screen
			// fully. It sits under the two buttons and also blocks taps on the menu behind it.
			Quad bgOver = new Quad(2500, 1600, 0, 0, 0, 0.88f);
			_popUpConfirm.addActor(bgOver);
			bgOver.setPosition(-250, -250);
			
			WhiteButton yesBtn = new WhiteButton(WhiteButton.DIM_256x85, _getString("yes"), "ss_bold"){
				@Override
				public void onClickMe() {
					_confirm();
				}
			};
			WhiteButton noBtn = new WhiteButton(WhiteButton.DIM_256x85, _getString("no"), "ss_regular"){
				@Override
				public void onClickMe() {
					_hideConfirm();
				}
			};
			
			// Both buttons are vertically centred on y 540 by subtracting half their height.
			yesBtn.setPosition(684, 540 - (yesBtn.getHeight() / 2));
			noBtn.setPosition(980, 540 - (noBtn.getHeight() / 2));
			
			_popUpConfirm.addActor(yesBtn);
			_popUpConfirm.addActor(noBtn);
			
		}
		_popUpConfirm.setVisible(true);
			
	}
	
	private void _confirm(){
		// Starts the last run. The next _createAll sees IS_LAST and shows the end screen with this
		// fresh, empty ANIMAL_SAVED list. Navigation buttons are hidden, but the land buttons
		// stay, so the player can only start the run.
		Challenge.IS_LAST = true;
		Challenge.ANIMAL_SAVED = new ArrayList<Integer>();
		ModelUtils.setNoCheat();
		App.GOD.say(_getString("goodluck"));
		_popUpConfirm.setVisible(false);
		_lastBtn.setVisible(false);
		_storeBtn.setVisible(false);
		_albumBtn.setVisible(false);
		_boatBtn.setVisible(false);
		
		// Checked for null before hiding; the other hidden buttons in this method are not checked.
		if(_challengeBtn != null){
			_challengeBtn.setVisible(false);
		}
	}
	
	private void _hideConfirm(){
		App.GOD.silent();
		// The group is only hidden, not removed, so the next confirmation request reuses it.
		_popUpConfirm.setVisible(false);
	}

	private void _createLeftMenu(){
		
		
		_storeBtn = new WhiteButton(WhiteButton.DIM_416x85, _getString("store"), "ss_bold"){

			@Override
			public void onClickMe() {
				// Every destination button follows this pattern: store the target scene id, then
				// let _end animate out and open it.
				_nextScene = "ShopCenterScene";
				_end();
			}
		};
		_albumBtn = new WhiteButton(WhiteButton.DIM_416x85, _getString("album"), "ss_regular"){
			
			@Override
			public void onClickMe() {
				_nextScene = "AlbumPhotoScene";
				_end();
			}
		};
		_boatBtn = new WhiteButton(WhiteButton.DIM_416x85, _getString("boat"), "ss_regular"){
			
			@Override
			public void onClickMe() {
				_nextScene = "BoatGalleryScene";
				_end();
			}
		};
		
		_storeBtn.setPosition(-430, 422);
		_albumBtn.setPosition(-430, 320);
		_boatBtn.setPosition(-430, 218);
		
		_cnt.addActor(_storeBtn);
		_cnt.addActor(_albumBtn);
		_cnt.addActor(_boatBtn);
		
		// The buttons enter from x -430 to x 44, staggered by 0.2 s each from top to bottom.
		_storeBtn.addAction(Actions.moveTo(44, 422, 1, Interpolation.sineOut));
		_albumBtn.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(44, 320, 1, Interpolation.sineOut)));
		_boatBtn.addAction(Actions.sequence(Actions.delay(0.4f), Actions.moveTo(44, 218, 1, Interpolation.sineOut)));
		
	}

	private void _createRightMenu(){
		

		_title1Txt = new Text(_getString("start"), "ss_light", 100);
		_title2Txt = new Text(_getString("your"), "ss_light", 150);
		_title3Txt = new Text(_getString("journey"), "ss_bold", 150);
		
		_title1Txt.setPosition(3300, 936);
		// Right-aligns the second title row at 3300, with a 32-unit gap between its two words. For
		// widths 300 and 400, the words start at 2568 and 2900 off screen, then end at 1028 and
		// 1360, so the row ends at 1760.
		_title2Txt.setPosition(3300 - _title2Txt.getWidth() - 32 - _title3Txt.getWidth(), 814);
		_title3Txt.setPosition(3300 - _title3Txt.getWidth(), 814);
		
		_cnt.addActor(_title1Txt);
		_cnt.addActor(_title2Txt);
		_cnt.addActor(_title3Txt);
		
		_title1Txt.addAction(Actions.moveTo(1760 - _title1Txt.getWidth(), 936, 1, Interpolation.sineOut));
		_title2Txt.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(1760 - _title2Txt.getWidth() - 32 - _title3Txt.getWidth(), 814, 1, Interpolation.sineOut)));
		_title3Txt.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(1760 - _title3Txt.getWidth(), 814, 1, Interpolation.sineOut)));
		
		
		// land
		_plainBtn = new WhiteButton(WhiteButton.DIM_256x85, _getString("land_plain"), "ss_bold"){
			
			@Override
			public void onClickMe() {
				GameStep1Scene.LAND = "plain";
				_nextScene = "GameStep1Scene";
				_end();
			}
		};
		// A locked land gets the generic lock label in the regular font. It is also made
		// untouchable further down, so its click handler cannot run.
		_desertBtn = new WhiteButton(WhiteButton.DIM_256x85, ModelUtils.ifDesertUnlock() ? _getString("land_desert") : _getString("lock"), ModelUtils.ifDesertUnlock() ? "ss_bold" : "ss_regular"){
			
			@Override
			public void onClickMe() {
				GameStep1Scene.LAND = "desert";
				_nextScene = "GameStep1Scene";
				_end();
			}
		};
		_forestBtn = new WhiteButton(WhiteButton.DIM_256x85, ModelUtils.ifForestUnlock() ? _getString("land_forest") : _getString("lock"), ModelUtils.ifForestUnlock() ? "ss_bold" : "ss_regular"){
			
			@Override
			public void onClickMe() {
				GameStep1Scene.LAND = "forest";
				_nextScene = "GameStep1Scene";
				_end();
			}
		};
		_iceBtn = new WhiteButton(WhiteButton.DIM_256x85, ModelUtils.ifIceUnlock() ? _getString("land_iceland") : _getString("lock"), ModelUtils.ifIceUnlock() ? "ss_bold" : "ss_regular"){
			
			@Override
			public void onClickMe() {
				GameStep1Scene.LAND = "ice";
				_nextScene = "GameStep1Scene";
				_end();
			}
		};
		
		// Top-to-bottom order on screen is plain, forest, desert, ice, which differs from the
		// order the actors are added.
		_plainBtn.setPosition(2260, 682);
		_forestBtn.setPosition(2260, 538);
		_desertBtn.setPosition(2260, 394);
		_iceBtn.setPosition(2260, 250);
		
		_cnt.addActor(_plainBtn);
		_cnt.addActor(_desertBtn);
		_cnt.addActor(_forestBtn);
		_cnt.addActor(_iceBtn);
		
		_plainIcon = new Bitmap("misc.txt", "bulle_plain");
		_desertIcon = new Bitmap("misc.txt", ModelUtils.ifDesertUnlock() ? "bulle_desert" : "bulle_desert_lock");
		_forestIcon = new Bitmap("misc.txt", ModelUtils.ifForestUnlock() ? "bulle_forest" : "bulle_forest_lock");
		_iceIcon = new Bitmap("misc.txt", ModelUtils.ifIceUnlock() ? "bulle_island" : "bulle_island_lock");
		
		
		_plainIcon.setPosition(2088, 670);
		_forestIcon.setPosition(2088, 526);
		_desertIcon.setPosition(2088, 382);
		_iceIcon.setPosition(2088, 238);
		
		_cnt.addActor(_plainIcon);
		_cnt.addActor(_desertIcon);
		_cnt.addActor(_forestIcon);
		_cnt.addActor(_iceIcon);
		

		// Icons and buttons both move 700 units left (2088 to 1388, 2260 to 1560), so each icon
		// stays 172 units left of its button. Rows are staggered by 0.2 s.
		_plainIcon.addAction(Actions.moveTo(1388, 670, 1, Interpolation.sineOut));
		_plainBtn.addAction(Actions.moveTo(1560, 682, 1, Interpolation.sineOut));
		_forestIcon.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(1388, 526, 1, Interpolation.sineOut)));
		_forestBtn.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(1560, 538, 1, Interpolation.sineOut)));
		_desertIcon.addAction(Actions.sequence(Actions.delay(0.4f), Actions.moveTo(1388, 382, 1, Interpolation.sineOut)));
		_desertBtn.addAction(Actions.sequence(Actions.delay(0.4f), Actions.moveTo(1560, 394, 1, Interpolation.sineOut)));
		_iceIcon.addAction(Actions.sequence(Actions.delay(0.6f), Actions.moveTo(1388, 238, 1, Interpolation.sineOut)));
		_iceBtn.addAction(Actions.sequence(Actions.delay(0.6f), Actions.moveTo(1560, 250, 1, Interpolation.sineOut)));
		
		// Lock state is read again here, so it matches the labels and icons chosen above when
		// built in the same call.
		if(!ModelUtils.ifDesertUnlock()){
			_desertBtn.setTouchable(Touchable.disabled);
		}
		if(!ModelUtils.ifForestUnlock()){
			_forestBtn.setTouchable(Touchable.disabled);
		}
		if(!ModelUtils.ifIceUnlock()){
			_iceBtn.setTouchable(Touchable.disabled);
		}
		
	}
	
	private void _createChallengeMenu(){
		
		// At level 10 the label reads max instead of the number. The challenge button is created
		// but not added, and _createPopUpChallenge returns early.
		if(ModelUtils.getLevel() != 10){
			_levelTxt = new Text(_getString("level") + " " + ModelUtils.getLevel(), "ss_bold", 50);
		}else{
			_levelTxt = new Text(_getString("level") + " max", "ss_bold", 50);
		}
		_challengeBtn = new WhiteButton(WhiteButton.DIM_312x63, _getString("challenge"), "ss_regular"){
			
			@Override
			public void onClickMe() {
				_openPopup();
			}
		};
		
		// Centres the level text on x 990 using its width. It then rises 150 units to y 372 while
		// fading in.
		_levelTxt.setPosition(990 - (_levelTxt.getWidth() / 2), 222);
		_challengeBtn.setPosition(834, 286);
		_cnt.addActor(_levelTxt);
		
		if(ModelUtils.getLevel() != 10){
			_cnt.addActor(_challengeBtn);
		}

		_levelTxt.setColor(1, 1, 1, 0);
		_challengeBtn.setColor(1, 1, 1, 0);
		
		_levelTxt.addAction(Actions.moveTo(990 - (_levelTxt.getWidth() / 2), 372, 1, Interpolation.sineOut));
		_levelTxt.addAction(Actions.fadeIn(1, Interpolation.linear));
		_challengeBtn.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(834, 436, 1, Interpolation.sineOut)));
		_challengeBtn.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeIn(1, Interpolation.linear)));
	}
	
	private void _createPopUpChallenge(){
		
		if(ModelUtils.getLevel() == 10) return;
		
		_bgOver = new Quad(2500, 1600, 0, 0, 0, 0.88f);
		_over.addActor(_bgOver);
		_bgOver.setPosition(-250, -250);
		
		_closeOverBtn = new Bitmap("misc.txt", "close_button");
		_over.addActor(_closeOverBtn);
		// The close button is centred on x 960, half of the 1920 width used for layout.
		_closeOverBtn.setPosition(960 - (_closeOverBtn.getWidth() / 2), 220);
		_closeOverBtn.addListener(new ButtonInputListener() {
			
			@Override
			public void playSound() {
				SoundManager.playSound("btn");
			}
			
			@Override
			public void onClick() {
				_closePopup();
			}
		});
		
		Group allTxt = new Group();
		_over.addActor(allTxt);
		
		Text titleOver = new Text(_getString("bigchallenge"), "ss_light", 150, new Color(1,1,1,1.0f));
		_over.addActor(titleOver);
		titleOver.setPosition(960 - (titleOver.getWidth() / 2), 850);
		
		// Rows are stacked downward at negative y, each one its own height plus 30 below the
		// previous. yref ends as the total stack height and maxx as the widest row.
		int yref = 0;
		int maxx = 0;
		for(int i=0; i<4; i++){
			
			Text txtOver = new Text(ModelUtils.getChallengeLabel(i), "ss_regular", 36, new Color(1,1,1,1.0f));
			yref += txtOver.getHeight() + 30;
			txtOver.setPosition(0, -yref);
			
			if(maxx < txtOver.getWidth()) maxx = (int)txtOver.getWidth();
			allTxt.addActor(txtOver);
			
			// A finished challenge gets a 5-unit white bar drawn over its row, 20 units above the
			// row's y, as wide as its text.
			if(ModelUtils.ifChallengeDone(i)){
				Quad line = new Quad((int)txtOver.getWidth(), 5, 1, 1, 1, 1);
				allTxt.addActor(line);
				line.setPosition(0, -yref+20);
			}
		}
		// Centres the block at x 960 and around y 605. For four rows of height 40, yref ends at
		// 280, so the group sits at y 745 and the rows land at y 675, 605, 535 and 465.
		allTxt.setPosition(960 - (maxx / 2f), 605 + yref / 2f);
		
	}
	
	// TOOLS
	
	private String _getString(String s){
		// Keys are built from the current language and the dispatch prefix. For example, "store"
		// with language code L looks up "text.L.dispatch.store".
		return App.XM.get("text."+ModelUtils.getLang() + ".dispatch." + s);
	}
	
}
