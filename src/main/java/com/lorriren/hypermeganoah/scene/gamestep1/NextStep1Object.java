/*
 * Builds the end-of-run panel: a black band with a message, up to four terrain buttons each paired
 * with a bubble icon, and a boat button with its icon. The panel starts transparent and ignores
 * touches until open is called. open shows only the terrains passed as true, centres them as one
 * row around x=960 and fades every shown pair in after a short delay. Clicking a button calls back
 * into the scene with chooseLand or gotoNextStep, and close fades the whole group out.
 */
package com.lorriren.hypermeganoah.scene.gamestep1;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.common.BandeauNoir;
import com.lorriren.hypermeganoah.common.WhiteButton;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep1Scene;

public class NextStep1Object extends Group {

	private BandeauNoir _bandeNoir;
	private WhiteButton _boatBtn;
	private GameStep1Scene _scene;
	
	// -- terrain choice -- 
	private Actor _plainBtn, _desertBtn, _forestBtn, _iceBtn;
	private Bitmap _plainIcon, _desertIcon, _forestIcon, _iceIcon;
	
	public NextStep1Object(GameStep1Scene s) {
		_scene = s;
		
		_createBandeNoir();
		_createLandBtn();
		_createBoatBtn();
			
		// Hidden and not clickable until open.
		setColor(1,1,1,0);
		setTouchable(Touchable.disabled);
	}
	
	private Bitmap _boatIcon;
	
	public void close() {
		// Touch is cut at once, so buttons cannot be clicked during the 0.5 s fade.
		addAction(Actions.fadeOut(.5f));
		setTouchable(Touchable.disabled);
	}
	
	/**
	 * The Boolean flags are unboxed by setVisible and the if tests, so they must not be null.
	 */
	public void open(Boolean bPlain, Boolean bForest, Boolean bDesert, Boolean bIce) {
		// Alpha goes back to 1 because the constructor and close leave the group at 0.
		setColor(1,1,1,1);
		setTouchable(Touchable.enabled);
		
		float bandeH = _bandeNoir.open();
		
		_plainIcon.setVisible(bPlain);
		_plainBtn.setVisible(bPlain);
		
		_desertIcon.setVisible(bDesert);
		_desertBtn.setVisible(bDesert);
		
		_forestIcon.setVisible(bForest);
		_forestBtn.setVisible(bForest);
		
		_iceIcon.setVisible(bIce);
		_iceBtn.setVisible(bIce);
		
		// The terrain row sits above the screen's middle (540), just past half the height the band
		// returns, and each button is 20 higher than its icon.
		_plainIcon.setY(540 + bandeH / 2+10);
		_plainBtn.setY(540 + bandeH / 2+10+20);
		
		_desertIcon.setY(540 + bandeH / 2+10);
		_desertBtn.setY(540 + bandeH / 2+10+20);
		
		_forestIcon.setY(540 + bandeH / 2+10);
		_forestBtn.setY(540 + bandeH / 2+10+20);
		
		_iceIcon.setY(540 + bandeH / 2+10);
		_iceBtn.setY(540 + bandeH / 2+10+20);
		
		_boatIcon.setY(30);
		_boatBtn.setY(50);
		
		// centrer en x
		int qt = 0;
		if (bPlain==true)
			qt++;

		if (bForest==true)
			qt++;	
		
		if (bDesert==true)
			qt++;
		
		if (bIce==true)
			qt++;
		
		int sizeBtn = 417;  // icone (131)+30+256 = 417
		int spaceBtn = 50;
		
		// Row width with qt shown buttons, e.g. qt=2 gives 2*417+50=884, so p=960-442=518.
		int tt = sizeBtn*qt + (qt-1)*spaceBtn; // nombre de bouton*taille + (nombre de bouton-1)*taille espace entre bouton
		
		int p = (int) (960 - tt/2f); // position de la premiere icone
		
				
		// Each shown pair starts transparent, waits 0.5 s, then fades in over 1 s.
		_boatIcon.setColor(1,1,1,0);
		_boatBtn.setColor(1,1,1,0);
		
		_boatIcon.addAction(Actions.sequence(Actions.delay(.5f), Actions.fadeIn(1)));
		_boatBtn.addAction(Actions.sequence(Actions.delay(.5f), Actions.fadeIn(1)));
		
		// The boat pair is centred alone: icon x=960-208.5=751.5, button 161 further right.
		_boatIcon.setX(960 - sizeBtn/2f);
		_boatBtn.setX(_boatIcon.getX()+131+30);
		
		// Left-to-right order is plain, forest, desert, ice, each step moving p by 467.
		if (bPlain) {
			_plainIcon.setColor(1,1,1,0);
			_plainBtn.setColor(1,1,1,0);
			
			_plainIcon.addAction(Actions.sequence(Actions.delay(.5f), Actions.fadeIn(1)));
			_plainBtn.addAction(Actions.sequence(Actions.delay(.5f), Actions.fadeIn(1)));
			
			
			_plainIcon.setX(p);
			_plainBtn.setX(p+131+30);
			p += sizeBtn + spaceBtn;
		}
		
		if (bForest) {
			_forestIcon.setColor(1,1,1,0);
			_forestBtn.setColor(1,1,1,0);
			
			_forestIcon.addAction(Actions.sequence(Actions.delay(.5f), Actions.fadeIn(1)));
			_forestBtn.addAction(Actions.sequence(Actions.delay(.5f), Actions.fadeIn(1)));
			
			_forestIcon.setX(p);
			_forestBtn.setX(p+131+30);
			p += sizeBtn + spaceBtn;
		}
		
		if (bDesert) {
			_desertIcon.setColor(1,1,1,0);
			_desertBtn.setColor(1,1,1,0);
			
			_desertIcon.addAction(Actions.sequence(Actions.delay(.5f), Actions.fadeIn(1)));
			_desertBtn.addAction(Actions.sequence(Actions.delay(.5f), Actions.fadeIn(1)));
			
			_desertIcon.setX(p);
			_desertBtn.setX(p+131+30);
			p += sizeBtn + spaceBtn;
		}
		
		if (bIce) {
			_iceIcon.setColor(1,1,1,0);
			_iceBtn.setColor(1,1,1,0);
			
			_iceIcon.addAction(Actions.sequence(Actions.delay(.5f), Actions.fadeIn(1)));
			_iceBtn.addAction(Actions.sequence(Actions.delay(.5f), Actions.fadeIn(1)));
			
			// Ice is always last, so p is not advanced.
			_iceIcon.setX(p);
			_iceBtn.setX(p+131+30);
		}
	}
		
	private void _createBandeNoir() {
		// The message is looked up per current language.
		String t = App.XM.get("text."+ModelUtils.getLang()+".gamestep1.endrun");
		_bandeNoir = new BandeauNoir(t);
		
		addActor(_bandeNoir);
	}
	
	private void _createLandBtn() {
		// Each button passes its own terrain key to the scene, and ice uses "ice" although its
		// text key is land_iceland.
		_plainBtn = new WhiteButton(WhiteButton.DIM_256x85, _getString("land_plain"), "ss_bold") {
			@Override public void onClickMe() {
				_scene.chooseLand("plain");
			}
		};
		
		_desertBtn = new WhiteButton(WhiteButton.DIM_256x85, _getString("land_desert"), "ss_bold") {
			@Override public void onClickMe() {
				_scene.chooseLand("desert");
			}
		};
		
		_forestBtn = new WhiteButton(WhiteButton.DIM_256x85, _getString("land_forest"), "ss_bold") {
			@Override public void onClickMe() {
				_scene.chooseLand("forest");
			}
		};
		
		_iceBtn = new WhiteButton(WhiteButton.DIM_256x85, _getString("land_iceland"), "ss_bold") {
			@Override public void onClickMe() {
				_scene.chooseLand("ice");
			}
		};
		
		addActor(_plainBtn);
		addActor(_desertBtn);
		addActor(_forestBtn);
		addActor(_iceBtn);
		
		// Icons are added after the buttons, so they draw on top of them.
		_plainIcon = new Bitmap("misc.txt", "bulle_plain");
		_desertIcon = new Bitmap("misc.txt", "bulle_desert");
		_forestIcon = new Bitmap("misc.txt", "bulle_forest");
		_iceIcon = new Bitmap("misc.txt", "bulle_island");
		
		addActor(_plainIcon);
		addActor(_desertIcon);
		addActor(_forestIcon);
		addActor(_iceIcon);
	}
	
	private String _getString(String s) {
		// Builds keys of the form text.<lang>.dispatch.<name>.
		return App.XM.get("text."+ModelUtils.getLang()+".dispatch."+s);
	}
	
	private void _createBoatBtn() {
		String t = App.XM.get("text."+ModelUtils.getLang()+".gamestep1.to_boat");
		_boatBtn = new WhiteButton(WhiteButton.DIM_256x85, t, "ss_bold") {
			@Override public void onClickMe() {
				_scene.gotoNextStep();
			}
		};
		// This icon comes from the "new.txt" sheet, unlike the others, which use "misc.txt".
		_boatIcon = new Bitmap("new.txt", "icon_boat");
		
		addActor(_boatBtn);
		addActor(_boatIcon);
	}
}
