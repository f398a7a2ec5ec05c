/*
 * Runs the end-of-game sequence. It resets the game model, shows "the end", then either goes
 * straight to the zero ending or shows each saved couple in turn. The sequence runs on callbacks:
 * _popAnimal shows one AnimalEnd while the hero and camera slide 400 px right, and the animal
 * speaks once the camera arrives. When its bubble ends, it shows its points and calls _popAnimal
 * again. After the last couple, the total picks the good or bad ending; each records the score,
 * plays a scenario and then offers a restart button.
 */
package com.lorriren.hypermeganoah.scene.dispatchmenu;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.Challenge;
import com.lorriren.hypermeganoah.app.DebugMe;
import com.lorriren.hypermeganoah.app.manager.AnimalInfoList;
import com.lorriren.hypermeganoah.app.manager.level.AnimalInfoData;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.common.AbstractScenario;
import com.lorriren.hypermeganoah.common.ButtonInputListener;
import com.lorriren.hypermeganoah.common.WhiteButton;
import com.lorriren.hypermeganoah.model.ModelUtils;

import java.util.ArrayList;

public class EndObject extends Group {
	private ArrayList<Integer>	_coupleSaved;
	private ArrayList<Boolean>	_isBonusAnimal;
	private int					_currentAnimal;
	private int 				_totalPts;
	private WhiteButton			_quitBtn;
	private Quad 				_whiteProtector;
	/**
	 * The total needed for the good ending; _endAnimal requires an exact match.
	 */
	private int 	MAX_SCORE = 315;
	private float _speed = 5;
	/**
	 * Counts chicken rounds; _chickenFever adds nothing after the tenth call.
	 */
	private int _it = 0;
	private AnimalEnd _currentA;
	private ArrayList<Bitmap> _aChicken;
	private Group _cntChicken;
	private Group _cntAnimal;
	private Bitmap _endBmp;
	
	private ArrayList<Integer> _animalSaved;
	
	
	public EndObject(ArrayList<Integer> animalSaved) {
		DebugMe.e("new endObject()");
		_cntAnimal = new Group();
		App.UNDER_HEROS_STAGE.addActor(_cntAnimal);
		
		App.SKY.setWin();
		
		_endBmp = new Bitmap("big.txt", "the_end");
		this.addActor(_endBmp);
		
		_endBmp.setPosition(960 - _endBmp.getWidth()/2, 1080 - _endBmp.getHeight() - 20);
		_endBmp.setColor(1,1,1,0);
		_endBmp.addAction(Actions.fadeIn(1));
		
        this._resetValue();
        
		// A null list, an empty list and a list giving no couples all lead to the zero ending,
		// where _totalPts keeps its default of 0.
		if (animalSaved == null) {
			this._showEndZero();
		}
		else if (animalSaved.size() == 0) {
			this._showEndZero();	
		}
		else {
			_animalSaved = animalSaved;
			_coupleSaved = ModelUtils._getCouple(_animalSaved);
			if (_coupleSaved.size() == 0) {
				this._showEndZero();
			}
			else {
				this._showAnimals(_coupleSaved, _animalSaved);
			}
		}
	}
	
	private void _showAnimals(ArrayList<Integer> coupleSaved, ArrayList<Integer> animalSaved) {
		this._currentAnimal = 0;
		this._calculateScoreAndBonus(coupleSaved, animalSaved);
		this._popAnimal();		
	}
	
	private void _popAnimal() {
		if (this._currentAnimal >= _coupleSaved.size()) {
			// Fini
			this._endAnimal();
		}
		else {
			// A faire
			this._showAnimal(_coupleSaved.get(this._currentAnimal), _isBonusAnimal.get(this._currentAnimal));		
			// _currentAnimal indexes both _coupleSaved and _isBonusAnimal, which have equal
			// length. It is bumped after the show so the next callback moves on.
			this._currentAnimal ++;
		}
	}
	
	private void _showAnimal(int idAnimal, Boolean isBonus) {
		AnimalEnd animal = new AnimalEnd(idAnimal, isBonus) {			
			@Override
			public void onEndAnimal() {
				_currentA.silent();
				_popAnimal();
			}
		};
		
		_currentA = animal;
		
		_cntAnimal.addActor(animal);
		
		// The animal is placed 660 px right of the hero. After the hero moves 400 px, it stands
		// 260 px ahead of him.
		animal.setPosition(App.HEROS.getX() + 400 + 260, 185);
		App.HEROS.addAction(Actions.moveBy(400, 0, 1.5f, Interpolation.sineOut));
		
		App.CAMERA.addAction(Actions.sequence(Actions.moveBy(400, 0, 1.5f, Interpolation.sineOut), Actions.run(new Runnable() {		
			@Override
			public void run() {
				_currentA.speak();				
			}
		})));
	}	
	
	private void _endAnimal() {
		// Score maximal atteint
		if (_totalPts == MAX_SCORE) {
			_goodEnd();
		}
		else {
			_badEnd();
		}
	}  
	
	private void _showScore(int score) {
		DebugMe.e("_showScore()");
		
		// The unlock branch below depends on _totalPts, not on the score argument. For example,
		// the zero ending has _totalPts 0 and so unlocks the worst final score.
		ModelUtils.setBestFinalScore(this._totalPts);
		
		if (this._totalPts == MAX_SCORE) {
			// Best final score
			ModelUtils.unlockBestFinalScore();
		}
		else if (this._totalPts == 0) {
			// Worst final score
			ModelUtils.unlockWorstFinalScore();
		}
		else {
			// Normal final score
			ModelUtils.unlockNormalFinalScore();
		}
		
		String txt = "" + score + "/" + MAX_SCORE + "pts";
		
		Text t = new Text(txt, "ss_bold", 150);
		
		this.addActor(t);
		
		// The label starts 300 px below its final place, 100 px under "the end", and slides up
		// into it while fading in.
		t.setPosition(960 - t.getWidth()/2, _endBmp.getY() - 100 - t.getHeight() - 300);
		
		t.setColor(1,1,1,0);
		
		t.addAction(Actions.moveBy(0, 300, 1));
		t.addAction(Actions.fadeIn(1));
	}
	
	private void _badEnd() {
		this._showScore(this._totalPts);
		new AbstractScenario("badend") {			
			@Override
			public void end() {
				_showQuit();
			}
		};
	}	

	private void _goodEnd() {
		this._showScore(this._totalPts);
		new AbstractScenario("goodend") {			
			@Override
			public void end() {
				_chickenFever();
				_showQuit();
			}
		};
	}
	
	private void _showEndZero() {
		this._showScore(this._totalPts);
		new AbstractScenario("zeroend") {			
			@Override
			public void end() {
				_showQuit();
			}
		};
	}
	
	/**
	 * Each call is one round. The first comes from the good ending, and every chicken click starts
	 * another, up to 10 rounds. Each round adds 20 chickens at random points in 1920x1080. Older
	 * chickens stay in _cntChicken, since only the list is emptied. _speed falls by a quarter per
	 * round (3.75, then 2.81, and so on), so spins get faster, and the scale cycles between a
	 * random 0.2-1.2 and 5/_speed.
	 */
	protected void _chickenFever() {
		this._it ++;
		if (this._it <= 10) {
			if (this._cntChicken == null) {
				this._cntChicken = new Group();
				this.addActor(this._cntChicken);
			}
			this._speed = this._speed * 3 / 4;
			if (this._aChicken != null)
				this._aChicken.clear();
			
			this._aChicken = new ArrayList<Bitmap>();
			
			for (int i = 0; i < 20; i++) {
				Bitmap chicken = new Bitmap("misc.txt", "animal_chicken");
				chicken.setPosition((float) Math.random() * 1920, (float) Math.random() * 1080);
				this._cntChicken.addActor(chicken);
				
				this._aChicken.add(chicken);
				
				chicken.addListener(new ButtonInputListener() {										
					@Override
					public void onClick() {
						_chickenFever();
					}
				});
				chicken.addAction(Actions.forever(Actions.rotateBy((Math.random() < 0.5) ? -360 : 360, _speed)));
		
				float sc = (float) (0.2f + Math.random());
				chicken.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(sc, sc, this._speed), Actions.scaleTo(5f/this._speed, 5f/this._speed, this._speed))));
			}
		}
	}
	
	
	private void _calculateScoreAndBonus(ArrayList<Integer> coupleSaved, ArrayList<Integer> animalSaved) {
		this._isBonusAnimal = new ArrayList<Boolean>();
		this._totalPts = 0;
		for (int i = 0; i < coupleSaved.size(); i ++) {
			int pts = this._getPoints(coupleSaved.get(i), coupleSaved, animalSaved);
			// A zero-point result still counts as a bonus, since only negative points mark a
			// malus.
			this._isBonusAnimal.add(pts >= 0);			
			this._totalPts += pts;
		}
	}
	
	/**
	 * The rules are checked in this order and only the first that applies counts. A malusMore
	 * animal needs at least three of its id among all saved animals, counting duplicates. A hated
	 * animal among the couples gives -5. A loved animal must be among the couples. Otherwise the
	 * plain points apply. For example, saved [2,2,2,5] with malusMore on 2 gives c=3 and full
	 * points.
	 */
	private int _getPoints(int idAnimal, ArrayList<Integer> coupleSaved, ArrayList<Integer> animalSaved) {
		// Renvoie les points gagnes, ou -5 en cas de malus
		AnimalInfoData info = AnimalInfoList.getInstance().getAnimalInfo(idAnimal);
		
		// Au moins 3 exemplaires sauves
		if (info.malusMore) {
			// Compte 
			int c = 0;
			for (int i = 0; i < animalSaved.size(); i++) {
				if (animalSaved.get(i) == idAnimal)
					c++;
			} 
			return (c >= 3) ? info.point : -5;
		}
		else if (info.malusHate != "")  {
			// A deteste !!!!
			int idOtherAnimal = AnimalInfoList.getInstance().getAnimalIdByName(info.malusHate);
			for (int i = 0; i < coupleSaved.size(); i++) {
				if (coupleSaved.get(i) == idOtherAnimal)
					return -5;
			}
			return info.point;
		}
		else if (info.malusLove != "") {
			// A aime
			int idOtherAnimal = AnimalInfoList.getInstance().getAnimalIdByName(info.malusLove);
			for (int i = 0; i < coupleSaved.size(); i++) {
				if (coupleSaved.get(i) == idOtherAnimal)
					return info.point;
			}
			return -5;
		}
		else {
			return info.point;
		}		
	}
	
	private void _showQuit() {
		this._quitBtn = new WhiteButton(WhiteButton.DIM_416x85, App.XM.get("text."+ ModelUtils.getLang() + ".common.restart"), "ss_regular") {
			
			@Override
			public void onClickMe() {		
				// The white quad fades in over one second before anything is reset, so the camera
				// and hero jumps happen behind it.
				_whiteProtector.setVisible(true);
				_whiteProtector.addAction(Actions.sequence(Actions.fadeIn(1), Actions.run(new Runnable() {					
					@Override
					public void run() {
						// Remise en place de la camera
						App.CAMERA.setPosition(0, 0);
						App.HEROS.setPosition(960, 0);						
						_cntAnimal.clear();						
						App.SKY.unsetWin();
						
						quit();
					}
				})));
			}
		};
		
		
		_quitBtn.setPosition(960 - _quitBtn.getWidth()/2, 50);
		
		// At 2920x2080 and placed at -500,-500, the quad covers the 1920x1080 screen with a 500 px
		// margin. It is added before the button, so the button is drawn on top.
		_whiteProtector = new Quad(1000+960+960,1000+540+540, 1, 1, 1);
		_whiteProtector.setVisible(false);
		_whiteProtector.setColor(1,1,1,0);
		
		_whiteProtector.setPosition(-500, -500);
		
		this.addActor(_whiteProtector);
		this.addActor(_quitBtn);
	}
	
	
	/**
	 * Hook called after the restart reset. It is empty here and meant to be overridden by the
	 * creator.
	 */
	public void quit() {}
    
    // Reset des valeurs essentiel du modele
    private void _resetValue() {
    	Challenge.IS_LAST = false;
    	
        ModelUtils.endGame();
    }
}
