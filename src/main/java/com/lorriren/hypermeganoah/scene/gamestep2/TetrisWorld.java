/*
 * Runs the placement phase on a boat grid. Animal ids are queued, and each id becomes an
 * AnimalStep2 piece; the last entry of _aAnimalObject is the active piece that receives input.
 * start slides the side panels in and pops the first piece, and endStep records each placed piece
 * and pops the next. Swap slots and trash can exchange or discard the active piece. Play ends when
 * the queue empties, the boat is full or the end button is pressed; auto mode places pieces itself
 * through _validNext.
 */
package com.lorriren.hypermeganoah.scene.gamestep2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.DebugMe;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Point;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.common.ButtonInputListener;
import com.lorriren.hypermeganoah.common.WhiteButton;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep2Scene;
import com.lorriren.hypermeganoah.scene.GameStep3Scene;

import java.util.ArrayList;

public class TetrisWorld extends Group {
	
	
	
	
	
	
	private NextBloc 	_next;
	private MoreBloc 	_more;
	private DeleteBloc 	_trash;
	private SwapBloc 	_swap1;
	private SwapBloc 	_swap2;
	private SwapBloc 	_swap3;
	private WhiteButton	_endBtn;
	private WhiteButton _autoBtn;
	/**
	 * Boolean wrappers are compared with == false, which unboxes them; they must never be null.
	 */
	private Boolean _isEnd = false;
	private Boolean _isTrashing  = false;
	
	/**
	 * Built by the boat in _createBoat and added last in the constructor, so it draws above the
	 * animals.
	 */
	private CaseSystem _caseSystem;
	private Group _cntAnimal;
	
	
	private Bitmap 	_zoneBlack;
	private Quad	_leftWhiteLine;
	private Quad	_rightWhiteLine;
		
	
	
		///CONSTRUCT BOAT
	private BoatObject _boat;
	/**
	 * Bounds of the boat's empty area in this group's coordinates: boat x plus the boat's offsets.
	 * The zone, the grid and the side panels are placed from them.
	 */
	private float _xminBoat;
	private float _xmaxBoat;

	
	/**
	 * Stays -1 until updateSaveX is called; it is forwarded to every new piece.
	 */
	private int _saveX = -1;
	
	
	
	/**
	 * Ids still to come; the head is consumed by _popNextAnimal.
	 */
	private ArrayList<Integer> _animalList;
	/**
	 * Every piece created, including swapped-out and trashed ones; only the last entry is live.
	 */
	private ArrayList<AnimalStep2> 	_aAnimalObject;
	/**
	 * Pieces confirmed by endStep, in placement order; handed to step 3.
	 */
	private ArrayList<AnimalStep2> _aFinal;
	
	
	
	private GameStep2Scene _scene;
	private Boolean _isAuto = false;
	
	
	
	
	
	
	
	
	/**
	 * Order matters: _createBoat sets _caseSystem and the x bounds that _createZoneActive and
	 * _createBlocs use.
	 */
	public TetrisWorld(int idBoat, GameStep2Scene scene) {
		_scene = scene;
		_aAnimalObject = new ArrayList<AnimalStep2>();
		_aFinal = new ArrayList<AnimalStep2>();
		
		_createBoat(idBoat);

		_createZoneActive();
	
		_createBlocs();
		
		_cntAnimal = new Group();
		addActor(_cntAnimal);
		
		addActor(_caseSystem);
	}
	
	

	
	
	
	
	private void _createBlocs() {
		
		_next = new NextBloc();
		addActor(_next);
		// Next and more panels start at y 1080, off the top of the screen; start slides them down.
		_next.setPosition(_xmaxBoat+20,1080);
		
		_more = new MoreBloc();
		addActor(_more);
		_more.setPosition(_xmaxBoat+20,1080);
		
		
		// Each optional panel exists only if its power is available, so later code null-checks
		// them.
		if(ModelUtils.ifPowerTrashAvailable()) {
			_trash = new DeleteBloc();
			_trash.addListener(new ButtonInputListener() {
				@Override
				public void playSound() {
					SoundManager.playSound("trash");
				}
				
				@Override
				public void onClick() {
					
					// Taps are ignored during auto mode or while a trash run is in progress; touch
					// stays off until endtrashMe.
					if( _isTrashing  == false && _isAuto == false) {
						_isTrashing = true;
						_trash.setTouchable(Touchable.disabled);
						_trashMe();
					}
				}
			});
			addActor(_trash);
			// Starts below the screen at y -420; start moves it up to y 20.
			_trash.setPosition(960 - _trash.getW()/2, -420);
		}
		
		if(ModelUtils.ifPowerSwap1Available()) {
			_swap1 = new SwapBloc();
			addActor(_swap1);
			_swap1.addListener(new ButtonInputListener() {
				@Override
				public void onClick() {
					if( _isAuto == false) {
						_swapMe(_swap1);
					}
				}
			});
			// Right edge sits 20 px left of the boat zone; start spreads the three slots
			// vertically.
			_swap1.setPosition(_xminBoat-20-_swap1.getW(),1080);
		}
		
		if(ModelUtils.ifPowerSwap2Available()) {
			_swap2 = new SwapBloc();
			addActor(_swap2);
			_swap2.addListener(new ButtonInputListener() {
				@Override
				public void onClick() {
					if( _isAuto == false) {
						_swapMe(_swap2);
					}
				}
			});
			_swap2.setPosition(_xminBoat-20-_swap2.getW(),1080);
		}
		
		if(ModelUtils.ifPowerSwap3Available()) {
			_swap3 = new SwapBloc();
			addActor(_swap3);
			_swap3.addListener(new ButtonInputListener() {
				@Override
				public void onClick() {
					if( _isAuto == false) {
						_swapMe(_swap3);
					}
				}
			});
			_swap3.setPosition(_xminBoat-20-_swap3.getW(),1080);
		}
	}

	
	
	

	
	
	private void _createBoat(int idBoat) {
		_boat = new BoatObject(idBoat);
		addActor(_boat);
		_boat.setPosition(960-_boat.getCenterX(),185);
		
		_caseSystem = _boat.genCaseSystem();
	
		_xminBoat = _boat.getX() + _boat.getEmptyXmin();
		_xmaxBoat = _boat.getX() + _boat.getEmptyXmax();
		
		_caseSystem.setPosition(_xminBoat,185);
	
	}
	
	
	
	
	
	
	private void _createZoneActive() {
		_zoneBlack = new Bitmap("new.txt","step2_top_degrade",false);
		// Stretches the gradient to the zone width against a 1000 px base; a 600 px zone gives a
		// scale of 0.6.
		_zoneBlack.setScaleX((_xmaxBoat-_xminBoat)/1000f);
		_zoneBlack.setPosition(_xminBoat,1080-_zoneBlack.getHeight());
		
		// Each line is 4 px wide and runs from its boat edge height up to y 1080.
		_leftWhiteLine = new Quad(4, (int)(1080 - _boat.getY1()), 1, 1, 1, 0.25f);
		_rightWhiteLine = new Quad(4, (int)(1080 - _boat.getY2()), 1, 1, 1, 0.25f);
		
		_leftWhiteLine.setPosition(_xminBoat-4, _boat.getY1());
		_rightWhiteLine.setPosition(_xmaxBoat, _boat.getY2());
		
		addActor(_zoneBlack);
		addActor(_leftWhiteLine);
		addActor(_rightWhiteLine);
	}

	
	
	
	
	
	private void _createAutoBtn() {
		// Created at most once, and never after the game ended.
		if(  _isEnd == false && _autoBtn == null ) {
			
			_autoBtn = new WhiteButton(WhiteButton.DIM_416x85,App.XM.get("text."+ModelUtils.getLang()+".gamestep2.auto"),"ss_regular") {
				public void onClickMe() {
					_autoFill();
				}
			};
			addActor(_autoBtn);
			// Starts at y -100; the move of 150 brings it to y 50.
			_autoBtn.setPosition(1490,-100);
			_autoBtn.addAction(Actions.moveBy(0, 150,0.5f,Interpolation.sineOut));
		}
	}
	
	
	
	
	
	
	private void _createEndRunBtn() {
		if(  _isEnd == false && _isAuto == false && _endBtn == null ) {
			
			// The auto button is hidden once manual play has placed a piece.
			if( _autoBtn != null ) {
				_autoBtn.setTouchable(Touchable.disabled);
				_autoBtn.setVisible(false);
			}
			
			_endBtn = new WhiteButton(WhiteButton.DIM_312x63,App.XM.get("text."+ModelUtils.getLang()+".gamestep2.endrun"),"ss_bold") {
				public void onClickMe() {
					_stopGame();
				}
			};
			addActor(_endBtn);
			// Ends at y 90 after the move of 150.
			_endBtn.setPosition(1580,-60);
			_endBtn.addAction(Actions.moveBy(0, 150,0.5f,Interpolation.sineOut));
		}
	}
	
	
	
	
	
	
	protected void _autoFill() {

		// The guard keeps a second click from starting another auto chain.
		if( _isAuto == false) {
			_isAuto = true;
			
			if( _autoBtn != null ) {
				_autoBtn.setTouchable(Touchable.disabled);
				_autoBtn.setVisible(false);
			}
			
			_validNext();
		}
	}
	
	
	
	
	
	

	/**
	 * The temporary group only carries a delayed action. _popNextAnimal calls this before it
	 * creates the new piece, so the 4/30 s delay lets that piece exist by the time _onvalidNext
	 * reads the last entry.
	 */
	private void _validNext() {
		Group tmp = new Group();
		addActor(tmp);
		tmp.addAction(Actions.sequence(Actions.delay(4f/30f),Actions.run(new Runnable() {
			@Override
			public void run() {
				_onvalidNext();
			}
	     })));
	}
	
	
	
	
	
	
	
	
	
	/**
	 * Asks getLeftDownFree for free cells, passing the cells already tried so each call can give a
	 * new one. The active piece is offered each cell until tryToValid accepts one.
	 */
	protected void _onvalidNext() {
		ArrayList<Point> aP = new ArrayList<Point>();
		Point p;
		Boolean b = false;
		AnimalStep2 animal = _aAnimalObject.get(_aAnimalObject.size()-1);
		DebugMe.e(">NEXT");
		// The loop ends when a cell is accepted or the (1000,1000) sentinel ends the game.
		while( b == false ) {
			b = true;
			
			p = _caseSystem.getLeftDownFree(aP);
			DebugMe.e("("+p.x+","+p.y+")");
			aP.add(p);
			// (1000,1000) means no free cell is left
			if( p.x == 1000 && p.y == 1000 ) {
				_fullBoat();
				break;
			} else {
				b = animal.tryToValid(p);
			}
		}
	}

	
	
	
	
	
	
	private void _fullBoat() {
		_stopGame();
	}
	

	
	
	
	
	
	public void start(ArrayList<Integer> aAnimal) {
		
		// Slots stack downward with 20 px gaps: for a height h, slot 1 tops at 1080-h-35, slot 2
		// at 1080-2h-55 and slot 3 at 1080-3h-75.
		if(_swap1 != null) _swap1.addAction(Actions.moveTo(_swap1.getX(),1080-_swap1.getH()-35,0.5f,Interpolation.sineOut));
		if(_swap2 != null) _swap2.addAction(Actions.moveTo(_swap2.getX(),1080-_swap2.getH()*2-55,0.5f,Interpolation.sineOut));
		if(_swap3 != null) _swap3.addAction(Actions.moveTo(_swap3.getX(),1080-_swap3.getH()*3-75,0.5f,Interpolation.sineOut));
		if(_trash != null) _trash.addAction(Actions.moveTo(_trash.getX(),20,0.5f,Interpolation.sineOut));
		
		_next.addAction(Actions.moveTo(_next.getX(),1080-_next.getH()-35,0.5f,Interpolation.sineOut));
		_more.addAction(Actions.moveTo(_more.getX(),1080-_more.getH()-320,0.5f,Interpolation.sineOut));

		// The list is stored, not copied, so popping removes entries from the caller's list too.
		_animalList = aAnimal;
		_popNextAnimal();
		
		// The auto button is offered only when getOneRun is true.
		if( ModelUtils.getOneRun() == true ) _createAutoBtn();
	}
	
	
	
	
	
	

	/**
	 * A swapped-back id becomes a new piece without touching the queue or the next preview.
	 */
	private void _popAnimal(int swapAnimal) {
		_nextAnimal(swapAnimal);
	}
	
	
	
	
	
	private void _popNextAnimal() {
		// An empty queue ends the game with noMoreAnimal true, since the last piece was already
		// placed.
		if( _animalList.size() == 0 ) {
			_noMoreAnimal();
		} else {
			if( _isAuto ) _validNext();
			

			int currentAnimal = _animalList.get(0);
			
			_nextAnimal(currentAnimal);
			
			_animalList.remove(0);
			
			
			// -1 clears the preview once the queue is empty.
			if( _animalList.size() == 0 )	_next.changeAnimal(-1);
			else 							_next.changeAnimal(_animalList.get(0));
			
			_more.updateNb(_animalList.size());
		}
	}

	
	
	
	
	
	private void _nextAnimal(int currentAnimal) {
		// Each piece gets the boat's max position, the grid, this world for callbacks and the
		// saved x.
		AnimalStep2 animalObject = new AnimalStep2(currentAnimal,_boat.getMaxPosition(),_caseSystem,this,_saveX);
		_cntAnimal.addActor(animalObject);
		animalObject.setX(_xminBoat);
		
		_aAnimalObject.add(animalObject);
		
	}	
	
	
	

	public void endStep() {

		// The active piece is recorded as placed before a new piece replaces it as the last entry.
		_aFinal.add(_aAnimalObject.get(_aAnimalObject.size()-1));
		if(ModelUtils.ifPowerGlueAnimalAvailable()) _checkAndLightCommunAnimal();

		
		_popNextAnimal();
		// Shows the end button after the first placement; later calls do nothing because of its
		// guard.
		_createEndRunBtn();
	
	}


	
	
	
	
	/**
	 * Grows a cluster from the last placed animal: in each pass, any earlier final animal not yet
	 * in the cluster that isCloseTo a member is added. Passes repeat until one adds nothing. For
	 * example, if A (new) touches B and B touches C, B is added, then C, and all three light up.
	 */
	private void _checkAndLightCommunAnimal() {
		
		
		AnimalStep2 lastAnimal = _aFinal.get(_aFinal.size()-1);
		ArrayList<AnimalStep2> toIlluminate = new ArrayList<AnimalStep2>();
		int k,i,j;
		Boolean b,bb;
		
		toIlluminate.add(lastAnimal);
		
		b = true;
		while( b ) {
			b = false;
			for(  k=0;k<toIlluminate.size();k++) {
				
				for( i=0;i<_aFinal.size()-1;i++) {
					bb = true;

					for( j=0;j<toIlluminate.size();j++) {
						if(_aFinal.get(i).equals(toIlluminate.get(j))) {
							bb = false;
						}
					}
					
					if(bb == true) {
						if( toIlluminate.get(k).isCloseTo(_aFinal.get(i)) ) {
							toIlluminate.add(_aFinal.get(i));
							// Pushing i past the end leaves the inner loop after one addition; the
							// while loop then rescans.
							i = _aFinal.size()+10;
							b = true;
						}
					}
				}
			}
		}
		// A lone animal is not lit.
		if(toIlluminate.size() >= 2) {
			for(  k=0;k<toIlluminate.size();k++) {
				toIlluminate.get(k).illuminate();
			}
		}
	}

	
	
	
	
	
	private void _noMoreAnimal() {
		App.HS.sayRight(App.XM.get("text."+ModelUtils.getLang()+".gamestep2.nomore"),4);
		_endGame(true);
	}
	
	
	
	
	
	private void _stopGame() {
		_endGame(false);
	}
	
	
	
	
	
	/**
	 * noMoreAnimal is true when the queue ran out, with the last animal already placed; false when stopped
	 * early, so the unplaced current animal fades out.
	 */
	private void _endGame(Boolean noMoreAnimal) {
		// _isEnd blocks the input methods and button creation from here on.
		_isEnd = true;
		
		SoundManager.playSound("tadaa");
		
		setTouchable(Touchable.disabled);
		_caseSystem.cleanCroix();
		_boat.cleanBoat();

		if(_endBtn != null ) {
			_endBtn.clearActions();
			_endBtn.setVisible(false);
		}
		
		_zoneBlack.addAction(Actions.fadeOut(0.5f));
		_leftWhiteLine.addAction(Actions.fadeOut(0.5f));
		_rightWhiteLine.addAction(Actions.fadeOut(0.5f));
		
		
		// When play is stopped or the boat is full, the last piece was never placed, so it fades;
		// when the queue ran out it already sits in _aFinal.
		if( noMoreAnimal == false) 		_aAnimalObject.get(_aAnimalObject.size()-1).addAction(Actions.fadeOut(0.5f));

		// Panels leave the way they came: slots and previews move up 1000 px, trash moves down.
		if(_swap1 != null)  _swap1.addAction(Actions.moveBy(0, 1000,0.5f,Interpolation.sineOut));
		if(_swap2 != null) _swap2.addAction(Actions.moveBy(0, 1000,0.5f,Interpolation.sineOut));
		if(_swap3 != null) _swap3.addAction(Actions.moveBy(0, 1000,0.5f,Interpolation.sineOut));
		if(_trash != null) _trash.addAction(Actions.moveBy(0, -1000,0.5f,Interpolation.sineOut));
		_next.addAction(Actions.moveBy(0, 1000,0.5f,Interpolation.sineOut));
		_more.addAction(Actions.moveBy(0, 1000,0.5f,Interpolation.sineOut));
		
		_scene.openBlackBande();
	}
	
	
	
	
	
	
	protected void _swapMe(SwapBloc swap) {

		if( _aAnimalObject != null && _aAnimalObject.size() > 0 ) {
			
			// An empty slot stores the active id, discards the active piece and pops the next
			// queued one. A filled slot trades: the stored id becomes the new piece without
			// consuming the queue.
			if( swap.getCurrentAnimal() == -1 ) {

				swap.changeAnimal(_aAnimalObject.get(_aAnimalObject.size()-1).idAnimal);
				_aAnimalObject.get(_aAnimalObject.size()-1).clear();
				_popNextAnimal();
				
			} else {
		
				int swapAnimal = swap.getCurrentAnimal();
				
				swap.changeAnimal(_aAnimalObject.get(_aAnimalObject.size()-1).idAnimal);
				_aAnimalObject.get(_aAnimalObject.size()-1).clear();
				
				_popAnimal(swapAnimal);
			}
		}
	}
	
	
	
	
	
	
	private void _trashMe() {
		
		if( _aAnimalObject != null && _aAnimalObject.size() > 0 ) {
			
			_trash.switchEmpty();
			// The queue advances only in endtrashMe, which also re-enables the trash panel.
			_aAnimalObject.get(_aAnimalObject.size()-1).gotoTrash(_trash.getX(),_trash.getY());
		}
	}
	
	
	
	
	
	
	/**
	 * Finishes the trash run started in _trashMe and pops the next animal.
	 */
	public void endtrashMe() {
		_isTrashing = false;
		_trash.setTouchable(Touchable.enabled);
		_trash.switchFull();
		_popNextAnimal();
	}
	

	
	
	
	
	
	@Override
	public void clear() {
		// Children are removed first, then the boat's resources are released.
		super.clear();
		_boat.dispose();
	}

	public void saveAnimalToStep3() {
		// Publishes the placed list through a static field, by reference.
		GameStep3Scene.ANIMAL_LIST = _aFinal;  
	}
	
	
	
	
	
	/**
	 * Input reaches only the active piece, and only during manual play before the end.
	 */
	public void pushKeyDown(int keycode) {
		if (_isEnd == false && _isAuto == false && _aAnimalObject != null && _aAnimalObject.size() > 0 ) _aAnimalObject.get(_aAnimalObject.size()-1).pushKeyDown(keycode);
	}
	public void pushKeyUp(int keycode) {
		if (_isEnd == false && _isAuto == false && _aAnimalObject != null && _aAnimalObject.size() > 0 ) _aAnimalObject.get(_aAnimalObject.size()-1).pushKeyUp(keycode);
	}
	public void touchLeft() {
		if (_isEnd == false && _isAuto == false && _aAnimalObject != null && _aAnimalObject.size() > 0 ) _aAnimalObject.get(_aAnimalObject.size()-1).gotoLeft();
	}
	public void touchRight() {
		if (_isEnd == false && _isAuto == false && _aAnimalObject != null && _aAnimalObject.size() > 0 ) _aAnimalObject.get(_aAnimalObject.size()-1).gotoRight();
	}
	public void touchDown() {
		if (_isEnd == false && _isAuto == false && _aAnimalObject != null && _aAnimalObject.size() > 0 ) _aAnimalObject.get(_aAnimalObject.size()-1).valid();
	}
	public void touchTurn() {
		if (_isEnd == false && _isAuto == false&& _aAnimalObject != null && _aAnimalObject.size() > 0 ) _aAnimalObject.get(_aAnimalObject.size()-1).rotate();
	}
	
	
	
	
	
	
	/**
	 * The stored x is handed to pieces created afterwards.
	 */
	public void updateSaveX(int xpos) {
		_saveX = xpos;
	}
	
	
	
	
	
}
