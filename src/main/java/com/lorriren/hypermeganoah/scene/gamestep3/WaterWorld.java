package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.Challenge;
import com.lorriren.hypermeganoah.app.manager.DelugeManager;
import com.lorriren.hypermeganoah.app.manager.deluge.DelugeData;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Point;
import com.lorriren.hypermeganoah.element.HerosStaticElement;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep3Scene;
import com.lorriren.hypermeganoah.scene.gamestep2.AnimalStep2;
import com.lorriren.hypermeganoah.scene.gamestep2.BoatObject;

import java.util.ArrayList;

/**
 * Scene2d group for the flood step. Once started, a 30 Hz timer advances _compteurIteration, which
 * drives wave heights, fish spawns, the countdown and the boat balance fed to the physics world.
 */
public class WaterWorld extends Group
{
	// iteration compteur
	private int _compteurIteration = 0;
	
	// physics world
	private PhysicsBoatWorld _physicsWorld;
	
	private HerosStaticElement _heros;
	private float _hopX,  _hopY;
	
	private Group  _cntFish, _cntBulleFish;
	private ArrayList<FishObject> _aFish;
	private ArrayList<BulleFish> _aBulleFish;
	private ArrayList<AnimalObject2> _aAnimalObject;

	private AncreObject _ancre;
	private WaveObject _wave;
	
	private float _xboat;
	private float _balanceValue;
	
	private TimeCompteur _timeCompteur;
	
	private ArrayList<Integer> _bulleToKill;
	
	private Group _stageCnt;
	
	// input
	private String _isTouch = "no";
	
	private boolean _inputPossible = false, _endGame = false;
	
	private FishMachine _fishMachine;
	private WaveMachine _waveMachine;
	
	private Timer.Task _timer;
	
	// The boat picture that the hero's cell shows.
	private Texture _boatTexture;
	
	private Boolean _isFish = false;
	
	private GameStep3Scene _scene;
	
	// smooth accéléro
	private float[] _previousAcc = new float[6];
	
	private float _t1, _t2;
	
	private DelugeData _delugeData;
	
	private int _currentLevel;
	
	
	public WaterWorld(ArrayList<AnimalStep2> listAnimal, TimeCompteur timeCompteur, GameStep3Scene scene)
	{
		for(int i = 0; i < _previousAcc.length; i++)
			_previousAcc[i]=0;
		
		// gameplay
		_scene = scene;
		
		_timeCompteur = timeCompteur;

		// stage container
		_stageCnt = new Group();
		addActor(_stageCnt);
		
		_aAnimalObject = new ArrayList<AnimalObject2>();
		
		AbstractBoat absBoat = new AbstractBoat(ModelUtils.getCurrentBoat(), listAnimal);
		
	
		// img boat
		BoatObject bo = new BoatObject(ModelUtils.getCurrentBoat());
		
		float xboat = bo.getCenterX();
		
		// setup phisics world
		_physicsWorld = new PhysicsBoatWorld(this);
		_physicsWorld.createBoat(absBoat, xboat);
	
		// heros
		_heros = new HerosStaticElement(App.HS.getHair());
		addActor(_heros);
		_heros.setPosition(10, -60+120);
		
		// posx du bateau dans le world physique
		_xboat = xboat;
		
		// create animals
		for (int i=0; i<absBoat.getCases().size(); i++)
			_createOneAnimal(absBoat.getCases().get(i), bo, _xboat);
		// bo is only read for its layout; its pictures are never shown.
		bo.dispose();
		
		
		_cntFish = new Group();
		_cntBulleFish = new Group();
		
		_ancre = new AncreObject();
		_ancre.setPosition(960, 185);
		
		_wave = new WaveObject();
		
		
		// ajout de tous les containers
		addActor(_cntFish);
		addActor(_wave);
		addActor(_ancre);
		addActor(_cntBulleFish);
		
		
		// challenge
		if (Challenge.IS_LAST)
			_currentLevel = 11;
		else
			_currentLevel = ModelUtils.getLevel();
		
		
		
		// parse deluge
		_delugeData = DelugeManager.getInstance().getDeluge(_currentLevel);
		
		
		// création de la vague
		_waveMachine = new WaveMachine(_delugeData.aWave, _delugeData.dureeWave, _delugeData.startYWave);
		
		// création de la machine à poisson
		_fishMachine = new FishMachine(_delugeData, (_waveMachine.maxFrame - 120), _waveMachine.frameStart);
		
		
		// on cache le menu HS
		App.HS.hide();
	}
	

	/**
	 *  on lance l'anim une fois le level créé
	 */
	public void start()
	{
		_heros.rotateMe();
		_heros.addAction(Actions.moveBy(-_hopX, 0, 1));
		// Hop onto the boat in one second, matching the one-second horizontal move: rise for _t1,
		// fall for _t2, then start the frame timer.
		_heros.addAction(Actions.sequence( Actions.moveBy(0, -_hopY+120*2, _t1, Interpolation.sineOut), Actions.moveBy(0, -120*2, _t2, Interpolation.sineIn), Actions.run(new Runnable(){ public void run(){ _startWorld(); }} ) ) );
	}


	/**
	 * Nombre de frame !
	 */
	public int getMaxFrame()
	{
		// Counts only the frames of the wave phase, frameEnd - frameStart.
		return _waveMachine.maxFrame;
	}
	
	
	/**
	 * Création d'un poisson 
	 * 
	 * @param idFish
	 */
	protected void _generateFish(int idFish, int level, float xpos, float angle, float force)
	{
		if (_aBulleFish == null)
			_aBulleFish = new ArrayList<BulleFish>();
		
		// create poisson
		BulleFish bulle = new BulleFish(idFish, this, level, xpos, angle, force);
		_cntBulleFish.addActor(bulle);
		
		_aBulleFish.add(bulle);
	}
	
	/**
	 * Only queues the id. The bubble is removed by _cleanFish at the start of the next frame.
	 */
	public void killBulleFish(int id)
	{
		if (_bulleToKill == null)
			_bulleToKill = new ArrayList<Integer>();
		
		_bulleToKill.add(id);
	}
	
	
	/**
	 * Kill fish 
	 */
	private void _cleanAllFish()
	{
		if (_aFish != null)
		{
			for (int i=0; i<_aFish.size(); i++)
				_aFish.get(i).die();
			
			_aFish.clear();
			_aFish = null;
		}
	}
	
	// clean fish 
	private void _cleanFish()
	{
		
		if (_bulleToKill != null && _aBulleFish != null)
		{
			// check tt les bulles 
			for (int k=0; k < _bulleToKill.size(); k++)
			{
				for (int i=0; i<_aBulleFish.size(); i++)
				{
					if (_aBulleFish.get(i).id == _bulleToKill.get(k).intValue())
					{
						// clean
						BulleFish bulle = _aBulleFish.get(i);
						_cntBulleFish.removeActor(bulle);
						_aBulleFish.remove(i);
						bulle.clear();
						
						// finir boucle
						i = _aBulleFish.size()+1;
					}
				}
			}
			
			_bulleToKill.clear();
			_bulleToKill = null;
			
		}
	}
	
	
	
	/**
	 * Show fish
	 * 
	 * @param id
	 */
	public void showFish(int id, int level, float xpos, float angle, float force)
	{
		_isFish = true;
		
		// create poisson
		FishObject fish = new FishObject(id, level);
		_cntFish.addActor(fish);
		
		// add fish
		if (_aFish == null)
			_aFish = new ArrayList<FishObject>();
		
		_aFish.add(fish);
		
		// create physics
		_physicsWorld.addFish(id, level, xpos, angle, force);
	}
	
	
	/**
	 * Generate fish
	 */
	private void _genFish()
	{
		for (int i=0; i<_fishMachine.size(); i++)
		{
			// A spawn fires only on the exact frame it names. Its index in the machine becomes the
			// bubble id.
			if (_compteurIteration == _fishMachine.get(i).frame)
				_generateFish(i, _fishMachine.get(i).level, _fishMachine.get(i).xpos, _fishMachine.get(i).angle, _fishMachine.get(i).force);
		}
	}
	
	
	

	private void _createOneAnimal(CaseBoat c, BoatObject bo, float xboat)
	{
		Group bmpCnt = new Group();
		_stageCnt.addActor(bmpCnt);
		AnimalObject2 ao;
		
		// The hero's cell shows the whole boat texture instead of a block bitmap. Level 3 takes
		// precedence over level 2, then 1.
		if (bo.getPosHeros().x == c.xx && bo.getPosHeros().y == c.yy)
		{
			int lvlBloc = 1;
			if (ModelUtils.ifPowerBlocShipLevel3Available())
			{
				lvlBloc = 3;
			}
			else if (ModelUtils.ifPowerBlocShipLevel2Available())
			{
				lvlBloc = 2;
			}
			
			// A single zero is prefixed, so id 3 gives "03".
			String ssId = "0" + bo.id;
			
			// here you get the image
			_boatTexture = new Texture(Gdx.files.internal("img/boat/boat_"+ssId+"_"+lvlBloc+"x.png"));
			_boatTexture.setFilter (Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

			Image boatImage = new Image(_boatTexture);
			boatImage.setSize(2048, 1024);
			addActor(boatImage);
			bmpCnt.addActor(boatImage);
			boatImage.setPosition(-60.0f*c.xx, -60.0f*c.yy);
			
			ao = new AnimalObject2(boatImage, c.xx*60.0f-_xboat, c.yy*60.0f, c.id, c.idAnimal, bmpCnt, c.space.rotation, c.space.dim, c.space.getNbCase());

		}
		else
		{
			
			// Other ship blocks return early and get no AnimalObject2, so they are never moved by
			// _updateAnimals.
			if ((c.bmpName).equals("bloc_ship_2x") ||  (c.bmpName).equals("bloc_ship_3x") ||  (c.bmpName).equals("bloc_ship"))
			{
				return;
			}
			
			Bitmap bmp = new Bitmap("misc.txt", c.bmpName);
			Bitmap bmpWhite = new Bitmap("white.txt", c.bmpName);
			
			
			bmpCnt.addActor(bmp);
			bmpCnt.addActor(bmpWhite);
			
			bmp.setRotation(c.space.rotation*90);
			bmpWhite.setRotation(c.space.rotation*90);
			
			// Rotation turns the bitmap around its 0,0 corner. Shifting by width or height brings
			// it back into the positive quadrant of its container.
			if (bmp.getRotation() == 90.0f)
			{
				bmp.setPosition(bmp.getHeight(), 0);
				bmpWhite.setPosition(bmp.getHeight(), 0);
			}
			
			if (bmp.getRotation() == 180.0f)
			{
				bmp.setPosition(bmp.getWidth(), bmp.getHeight());
				bmpWhite.setPosition(bmp.getWidth(), bmp.getHeight());
			}
			if (bmp.getRotation() == 270.0f)
			{
				bmp.setPosition(0, bmp.getWidth());
				bmpWhite.setPosition(0, bmp.getWidth());
			}
			
			bmpWhite.setVisible(false);
			
			ao = new AnimalObject2(bmp, c.xx*60.0f-_xboat, c.yy*60.0f, c.id, c.idAnimal, bmpCnt, c.space.rotation, c.space.dim, c.space.getNbCase());
			ao.setWhite(bmpWhite);
			
		
		}
	
		
		
		
		// The origin is minus the cell offset passed to AnimalObject2, so every cell container
		// pivots around the same point.
		bmpCnt.setOrigin(-c.xx*60.0f+_xboat, -c.yy*60.0f);
		
		bmpCnt.setPosition(960+ao.xd, ao.yd+185);
		
		if (bo.getPosHeros().x == c.xx && bo.getPosHeros().y == c.yy)
		{  
			bmpCnt.addActor(_heros);
			
			
			// The hero sits at local (_hopX+10, _hopY+60), which is (1740, 185) in this group.
			// start() moves it by -_hopX and a net -_hopY, landing at local (10, 60).
			_hopX = -bmpCnt.getX()+(3*580) - 10; 
			_hopY = -bmpCnt.getY()+185 - 60;
			
			_heros.setPosition(_hopX+10, _hopY+60);
			
			// Splits one second in proportion to the rise, |240 - _hopY|, and the fall, 240. For
			// _hopY = -240: t2 = 240/720 = 1/3 and t1 = 2/3.
			_t2 = (  Math.abs(-120*2) / (Math.abs(-_hopY+120*2) +Math.abs(-120*2)) );
			_t1 = 1.0f - _t2;
		}
		
		// ajout animalobject
		_aAnimalObject.add(ao);
	}
	

	public Bitmap getWave(int i)
	{
		return _wave.getWave(i);
	}
	
	
	
	
	/**
	 * Start physics world
	 */
	protected void _startWorld()
	{
		_timer = new Timer.Task(){
			@Override
			public void run() 
			{ 
				_enterFrame(); 
			} 
		};
		// Runs _enterFrame every 1/30 s, so one iteration is one frame at 30 fps.
		Timer.schedule(_timer, 0, 1/30f);
	}
	
	
	/**
	 * ENTER FRAME
	 */
	protected void _enterFrame()
	{
		// Paused or finished frames do not advance the counter, so the wave and spawns freeze.
		if (App.IS_PAUSE || _endGame)
			return;
		
		_genFish();
		_cleanFish();
		
		// check si on est en période de d'engin ou pas
		float resistance = 1;
		
		if (ModelUtils.ifPowerBlocShipLevel2Available())
		{
			resistance = 1.5f;
		}
			
		// Checked after level 2 so that level 3 wins with 2.
		if (ModelUtils.ifPowerBlocShipLevel3Available())
		{
			resistance = 2f;
		}
		
		
		// The bounds are strict: input and the countdown run only from frameStart+1 to frameEnd-1.
		// Outside that window, resistance falls back to 1.
		if (_compteurIteration > _waveMachine.frameStart && _compteurIteration < _waveMachine.frameEnd)
		{
			_inputPossible = true;
			_timeCompteur.minusOne();
			
			// on montre le panneau d'info : 
			_ancre.show();
		}
		else
		{
			_inputPossible = false;
			resistance = 1;
		}
		
		// on est à la fin de la vague ? 
		if (_compteurIteration >= _waveMachine.frameEnd)
		{
			_ancre.hide();
			_inputPossible = false;
			_isTouch = "no";
			
			// After the wave, balance eases to zero by 0.015 per frame, snapping once within
			// 0.015. From 1 this takes about 67 frames.
			if (Math.abs(_balanceValue) < 0.015f)
				_balanceValue = 0;
			else if (_balanceValue > 0)
				_balanceValue -= 0.015f;
			else if (_balanceValue < 0)
				_balanceValue += 0.015f;
			
			_scene.zoomIn();
			
			// clean fish
			_cleanAllFish();
		}
		
		if (_compteurIteration >= _waveMachine.nbFrame)
		{
			// Setting _endGame stops later frames early, so the exit hop and finishGame run only
			// once.
			_endGame = true;
			_heros.rotateMeBack();
			_heros.addAction(Actions.moveBy(_hopX, 0, 1));
			_heros.addAction(Actions.sequence(  Actions.moveBy(0, +120*2, _t2, Interpolation.sineOut), 
												Actions.moveBy(0, _hopY-120*2, _t1, Interpolation.sineIn), 
												Actions.run(new Runnable(){ public void run(){ 
													
													// callback fin du level à la scene.
													ArrayList<Integer> aSurvivant = new ArrayList<Integer>();
													for (int i=0; i<_aAnimalObject.size(); i++)
														if (_aAnimalObject.get(i).animalId >= 0)
															aSurvivant.add(_aAnimalObject.get(i).animalId);
													
													_scene.finishGame(aSurvivant);
													
													App.HS.show();
													_heros.setVisible(false);
												}} ) ) 
				);
		}
		
		// update kébord si touche pomé
		if (_isTouch == "left")
			_balanceValue -= 0.05f;

		if (_isTouch == "right")
			_balanceValue += 0.05f;
		
		
		// Inside the window on Android, the smoothed accelerometer replaces the balance, scaled by
		// 0.4. A reading of 2.5 gives 1.0 before clamping to [-1, 1].
		if (_inputPossible && App.IS_ANDROID)
		_balanceValue = _getAccelerometer()*0.4f;
		
		if (_balanceValue > 1)
		_balanceValue = 1;
		
		if (_balanceValue < -1)
		_balanceValue = -1;
		
		// run physics
		_physicsWorld.render(_balanceValue, resistance);
		
		// update ancre
		_ancre.setA((float) (_physicsWorld.getWaveAngle() * (180 / Math.PI)) );
		_ancre.setCursorA((float) (_physicsWorld.getUserAngle() * (180 / Math.PI)) );
		
		// update tt les animaux
		_updateAnimals();
		
		// update tt les poissons
		_updateFishs();
		
		// update
		_wave.update(_waveMachine.getPosition(_compteurIteration));
		
		// Incremented last, so frame 0 of the wave data is used first.
		_compteurIteration++;
	}

	
	private float _getAccelerometer()
	{
		return exponentialSmoothing(Gdx.input.getAccelerometerY(), _previousAcc);
	}

	

	/**
	 * Averages the input with the stored samples. It then shifts the window, dropping the oldest
	 * and appending the average rather than the raw input. With all zeros stored and an input of
	 * 7, it returns 1.
	 */
	private float exponentialSmoothing(float input, float[] samples){
	    // Compute moyenne
	    float moyenne = 0;
	    float[] out = new float[samples.length];
	    for (int i = 0; i < samples.length; i++){
	    	moyenne += samples[i];
	    	if (i>0)
	    		out[i-1] = samples[i];
	    }
	    
	    moyenne += input;
        moyenne /=  samples.length+1;
        
        out[samples.length-1] = moyenne;
	    
        _previousAcc = out;
        
	    return moyenne;
	}
	
	
	/**
	 * Update poissons
	 */
	private void _updateFishs()
	{
		// tabPhysics
		ArrayList<Fish2d> fishs = _physicsWorld.getFishFullList();
		
		if (fishs != null)
		{
			// ratio
			float ratioWorld = _physicsWorld.getRatio();
			
			// boucle sur tous les world object
			for (int i = 0; i < fishs.size(); i++)
			{
				
				// Get physics fish
				Fish2d fish2d = fishs.get(i);
	
				// Get fish object
				FishObject fishObject = _getFishbyId(fish2d.id);
	
				// Get world position
				Point pos = new Point( fish2d.body.getPosition().x * ratioWorld, fish2d.body.getPosition().y * ratioWorld);
				
				if (fishObject != null) 
				{
					// Radians to degrees, e.g. π gives 180.
					fishObject.update(pos, (float) (fish2d.body.getAngle() / (2*Math.PI) * 360));
				}
				
			}
		}
	
	}
		
		
	/**
	 * Retourne le poisson par son ID
	 * @param id
	 * @return
	 */
	private FishObject _getFishbyId(int id)
	{
		
		// Null until a fish is shown, and again after _cleanAllFish.
		if (_aFish != null)
		{
			for (int i = 0; i < _aFish.size(); i++)
			    if (_aFish.get(i).id == id)
			        return _aFish.get(i);
			
			return null;
		}
		else
		{
			return null;
		}
	}
		
		
	// ----------------------------------------
	//
	// UPDATE ANIMAL
	// 
	// ----------------------------------------
	
	private void _updateAnimals()
	{
		// tabPhysics
		ArrayList<PhysicsAnimal2> animals = _physicsWorld.getAnimalFullList();
		
		
		// ratio
		float ratioWorld = _physicsWorld.getRatio();
		
		// boucle sur tous les world object
		for (int i = 0; i < animals.size(); i++)
		{
			
			// Get physics animal
			PhysicsAnimal2 pa = animals.get(i);

			// Get animal object
			AnimalObject2 an = _getAnimalbyId(pa.id);

			if (an != null) 
			{
				// Get world position
				Point pos = new Point( pa.getCenter().x * ratioWorld, pa.getCenter().y * ratioWorld);
				
				an.bmpCnt.setPosition( an.xd + pos.x, an.yd+pos.y);
				an.bmpCnt.setRotation((float) (pa.getMainBody().getAngle() / (2*Math.PI) * 360));
			}

		}
	
	}
	
	
	
	/**
	 * Get animal
	 * @param id
	 * @return
	 */
	private AnimalObject2 _getAnimalbyId(int id)
	{
	
		for (int i = 0; i < _aAnimalObject.size(); i++)
		    if (_aAnimalObject.get(i).id == id)
		        return _aAnimalObject.get(i);
		
		
		return null;
	}
	
	
	/**
	 * IF ANIMAL DIE....
	 * Raz l'animal
	 */
	public void removeAnimal(int id)
	{
		for (int i = 0; i < _aAnimalObject.size(); i++)
		{
			if (_aAnimalObject.get(i).id == id)
			{
				// die() runs before the object leaves the list.
				_aAnimalObject.get(i).die();
				_aAnimalObject.remove(i);
				
			}
		}
	}
	
	
	/**
	 * Kill fish
	 * @param id
	 */
	public void removeFish(int id)
	{
		if (_aFish != null)
		{
			for (int i = 0; i < _aFish.size(); i++)
			{
				if (_aFish.get(i).id == id)
				{
					_aFish.get(i).die();
					_aFish.remove(i);
					
				}
			}
		}
	}

	
	// -- GET IS FISH LIVE
	public Boolean ifFish()
	{
		return _isFish;
	}

	
	// clean
	public void clean()
	{
		// STOP TIMER
		if (_timer != null)
			_timer.cancel();
		if (_boatTexture != null)
			_boatTexture.dispose();
	}
	
	// ------------------------------------------
	//
	// ACTION PUSH KEY
	//
	// ------------------------------------------
	public void pushKeyDown(int keycode)
	{
		// Keys pressed outside the input window are ignored.
		if (_inputPossible)
		{
			if (keycode == Input.Keys.LEFT || keycode == Input.Keys.Q || keycode == Input.Keys.A)
				_isTouch = "left";
			
			
			if (keycode == Input.Keys.RIGHT || keycode == Input.Keys.D)
				_isTouch = "right";
		}
	}
	
	// keyUp touch KEY
	public void pushKeyUp(int keycode)
	{
				
		// Any key release stops the tilt, whichever key was held.
		_isTouch = "no";
	}

}
