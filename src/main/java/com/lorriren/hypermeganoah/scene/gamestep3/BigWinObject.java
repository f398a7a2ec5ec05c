/*
 * Shows a results panel with localized labels on the left and score values on the right. The panel
 * starts hidden below the screen, and open slides it up. A click anywhere on the group closes it:
 * the panel slides back down, and only then does it call endShowScore on the scene.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.common.ButtonInputListener;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep3Scene;

public class BigWinObject extends Group {

	private GameStep3Scene _scene3;
	private Group _cnt;
	private Bitmap _bg;
	private boolean _isClose = false;
	private Text _titleTf;
	private Text _lSavedCoupleTf;
	private Text _lAloneAnimalTf;
	private Text _lBonusLevelTf;
	private Text _lTotalPointTf;
	private Text _rSavedCoupleTf;
	private Text _rAloneAnimalTf;
	private Text _rBonusLevelTf;
	private Text _rTotalPointTf;
	private Quad _line;
	
	public BigWinObject(GameStep3Scene scene, int scoreCouple, int totalAlone, int scoreAlone, int bonusMultiplicator, int totalPoint) {
		_scene3 = scene;
		_cnt = new Group();
		addActor(_cnt);
		
		_bg = new Bitmap("big.txt","bloc_win");
		
		// The text keys follow the pattern text.<lang>.gamestep3.<name>.
		_titleTf = new Text(App.XM.get("text." + ModelUtils.getLang() + ".gamestep3.resultat"), "ss_extralight", 150);
		_lSavedCoupleTf = new Text(App.XM.get("text." + ModelUtils.getLang() + ".gamestep3.saved_couple"), "ss_regular", 60);
		_lAloneAnimalTf = new Text(App.XM.get("text." + ModelUtils.getLang() + ".gamestep3.alone_animal"), "ss_regular", 60);
		_lBonusLevelTf = new Text(App.XM.get("text." + ModelUtils.getLang() + ".gamestep3.bonus_level"), "ss_regular", 60);
		_lTotalPointTf = new Text(App.XM.get("text." + ModelUtils.getLang() + ".gamestep3.total_point"), "ss_regular", 60);
		
		_rSavedCoupleTf = new Text(""+scoreCouple, "ss_bold", 60);
		// For example, totalAlone 3 and scoreAlone 150 read "(3x) 150".
		_rAloneAnimalTf = new Text("(" + totalAlone + "x) "+scoreAlone, "ss_bold", 60);
		_rBonusLevelTf = new Text("x"+bonusMultiplicator, "ss_bold", 60);
		_rTotalPointTf = new Text(""+totalPoint, "ss_bold", 60);
		
		_line = new Quad((int)(_bg.getWidth() - 140), 6, 0, 0, 0);
		_line.setPosition(80, 159);
		
		// The title is centred across the background width.
		_titleTf.setPosition(_bg.getWidth() / 2 - _titleTf.getWidth() / 2, 530);

		_lSavedCoupleTf.setPosition(80, 350);
		_lAloneAnimalTf.setPosition(80, 270);
		_lBonusLevelTf.setPosition(80, 190);
		_lTotalPointTf.setPosition(80, 70);
		
		// Right-aligned, with each value's right edge 60 px inside the background.
		_rSavedCoupleTf.setPosition(_bg.getWidth() - 60 - _rSavedCoupleTf.getWidth(), 350);
		_rAloneAnimalTf.setPosition(_bg.getWidth() - 60 - _rAloneAnimalTf.getWidth(), 270);
		_rBonusLevelTf.setPosition(_bg.getWidth() - 60 - _rBonusLevelTf.getWidth(), 190);
		_rTotalPointTf.setPosition(_bg.getWidth() - 60 - _rTotalPointTf.getWidth(), 80);
		
		// Children draw in the order they are added, so the background covers the title where they
		// overlap, and the line and texts draw over the background.
		_cnt.addActor(_titleTf);
		_cnt.addActor(_bg);
		_cnt.addActor(_line);
		
		_cnt.addActor(_lSavedCoupleTf);
		_cnt.addActor(_lAloneAnimalTf);
		_cnt.addActor(_lBonusLevelTf);
		_cnt.addActor(_lTotalPointTf);
		
		_cnt.addActor(_rSavedCoupleTf);
		_cnt.addActor(_rAloneAnimalTf);
		_cnt.addActor(_rBonusLevelTf);
		_cnt.addActor(_rTotalPointTf);
		
		
		// Centred on x=960 and placed the background's height plus 400 px below zero, so the panel
		// is off screen until open is called.
		_cnt.setPosition(960- _bg.getWidth() / 2,-_bg.getHeight() - 400);
		
		addListener(new ButtonInputListener() {
			@Override
			public void playSound() {
				// Once closing has started, clicks make no sound and do not call close again.
				if (!_isClose) {
					SoundManager.playSound("btn");
				}
			}
			
			@Override
			public void onClick() {
				if (!_isClose) {
					close();	
				}
			} 
		});
	}
	
	public void open() {
		// Slides up to y=385 over 0.5 seconds.
		_cnt.addAction(Actions.moveTo(960 - _bg.getWidth() / 2, 385, 0.5f, Interpolation.sineOut));
	}
	
	public void close() {
		_isClose = true;
		// Blocks further input during the slide out.
		setTouchable(Touchable.disabled);
		// endShowScore waits until the slide out is finished.
		_cnt.addAction(Actions.sequence(Actions.moveTo(960 - _bg.getWidth() / 2,-_bg.getHeight() - 400, 0.5f, Interpolation.sineIn), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				_scene3.endShowScore();
			}
		})));
	}
}
