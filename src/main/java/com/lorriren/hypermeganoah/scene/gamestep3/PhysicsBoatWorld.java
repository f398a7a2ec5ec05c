/*
 * Runs a Box2D world in which the boat's cases and launched fish move, keeps the boat on the water
 * surface, and drops from its lists any animal or fish that touches the floor. createBoat builds
 * one kinematic main body plus bodies that are either shared between linked cases or created per
 * case, and addFish adds a fish with a launch velocity. Each render call steps the world by 1/30 s
 * and steers the main body toward the height and slope of waves 9 and 10, tilted by the player's
 * balance. It then removes the animals and fish queued by the contact callbacks, which only record
 * ids. Positions go out in pixels by multiplying metres by the ratio of 100.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Dimension;
import com.lorriren.hypermeganoah.app.utils.Point;

import java.util.ArrayList;

public class PhysicsBoatWorld implements ContactListener
{
	/**
	 * Every case built by createBoat, boat parts and animals alike; several entries can share one
	 * main body.
	 */
	private ArrayList<PhysicsAnimal2> _aCases;
	private Body _floor;
	/**
	 * Ids queued by the contact callbacks during a step; render consumes this list and resets it
	 * to null.
	 */
	private ArrayList<Integer> _aToKill;
	private ArrayList<Integer> _fishToKill;
	private float _userAngle;
	private float _waveAngle;
	private World _world;
	/**
	 * Pixels per metre: screen values are divided by it going into Box2D and multiplied by it
	 * coming out, so 960 px is 9.6 m.
	 */
	private float _ratioWorld = 100;
	private int _totalW = 1920;
	private Body _mainBody;
	public static final int NB_WAVE = 20;
	private boolean _isAngleReset = false;
	private WaterWorld _wWorld;
	private ArrayList<Fish2d> _aFish;

	public PhysicsBoatWorld(WaterWorld wWorld)
	{
		_wWorld = wWorld;

		_aCases = new ArrayList<PhysicsAnimal2>();

		_createWorld();
		_createFloor();
		
	}

	public void render(float balanceValue, float resistance)
	{
		// Fixed step of 1/30 s, the same interval the velocity formulas below divide by.
		_world.step(1 / 30f, 6, 2);

		//assigné la postion en y au bateau
		Bitmap wave1 = _wWorld.getWave(9);
		Bitmap wave2 = _wWorld.getWave(10);
		//placer le bateau contre la vague
		// The boat's target height is the midpoint of waves 9 and 10, converted to metres.
		float nextY = (-WaveObject.DECALY + wave1.getY()/2 + wave2.getY()/2 + 1080)/_ratioWorld;
		// Clamps to 1.85 m, the top of the floor box (centre 0.925 m plus half-height 0.925 m), so
		// the boat never goes below it.
		if (nextY < 185/_ratioWorld)//minimum height
			nextY = 185/_ratioWorld;
		
		float currentY = _mainBody.getPosition().y;
		// Velocity that closes the whole gap in one step, e.g. 0.1 m off gives 0.1 / (1/30) = 3
		// m/s; a kinematic body ignores forces, so this velocity alone moves it.
		_mainBody.setLinearVelocity(0, ((nextY - currentY)/ (1 / 30f)));
		
		//assigné la rotation au bateau
		float currentA = _mainBody.getAngle();
		// Slope of the segment between the two wave points, in radians.
		_waveAngle = (float) Math.atan2(wave1.getY() - wave2.getY() , wave1.getX() - wave2.getX());
		_userAngle = balanceValue * (float) (Math.PI/6);//-30°/30°
		float nextA = _waveAngle-_userAngle;
		// Rate that would close the angle gap in one step, divided by resistance, so a resistance
		// of 2 covers half the gap per step; resistance must be non-zero.
		_mainBody.setAngularVelocity(((nextA - currentA)/ (1 / 30f))/resistance);

		//update,kill les box2d_liste
		int i, k;
		
		
		// Bodies are only deactivated here, after step has returned, because Box2D forbids
		// changing bodies while the world is locked inside contact callbacks.
		if (_aToKill != null)
		{
			for (i = 0; i < _aToKill.size(); i++)
			{
				for (k = 0; k < _aCases.size(); k++)
				{
					if (_aCases.get(k).id == _aToKill.get(i))
					{
						_wWorld.removeAnimal(_aCases.get(k).id);
						_aCases.get(k).getMainBody().setActive(false);
						_aCases.remove(k);
					}
				}
			}
		}
		// Reset even when nothing matched, so the next step starts a fresh queue.
		_aToKill = null;
		
		/////:remove_FISH
		if (_fishToKill != null)
		{
			for (i = 0; i < _fishToKill.size(); i++)
			{
				for (k = 0; k < _aFish.size(); k++)
				{
					if (_aFish.get(k).id == _fishToKill.get(i))
					{
						_wWorld.removeFish(_aFish.get(k).id);
						_aFish.get(k).body.setActive(false);
						_aFish.remove(k);
					}
				}
			}
		}
		_fishToKill = null;
	}

	// -------------------------------------------------------

	public float getUserAngle()
	{
		return _userAngle;
	}

	public float getWaveAngle()
	{
		return _waveAngle;
	}

	// -------------------------------------------------------

	public void resetPosBoat()
	{
		if (!_isAngleReset)
		{
			float currentA = _mainBody.getAngle();
			// At most 0.159... rad: cancel the whole angle in one step, then _isAngleReset makes
			// later calls do nothing.
			if (Math.abs(currentA) <= 0.15915494309189535)
			{
				_mainBody.setAngularVelocity((-currentA/ (1 / 30f)));
				_isAngleReset = true;
			} else
			{
				// Outside that range it turns toward zero at 0.159... rad per step, about 4.77
				// rad/s, until the angle falls within range.
				_mainBody.setAngularVelocity((float) (((currentA > 0) ? -1 : 1) * 0.15915494309189535/ (1 / 30f)));
			}
		} 
	}

	// -------------------------------------------------------

	private void _createWorld()
	{
		// Gravity of 10 m/s² downward; true lets resting bodies sleep.
		_world = new World(new Vector2(0.0f, -10.0f), true);		
		_world.setContactListener(this);
	}

	// -------------------------------------------------------

	private void _createFloor()
	{
		// Create a polygon shape
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(new Vector2(0, 92.5f/_ratioWorld));
		_floor = _world.createBody(groundBodyDef);

		// Polygon shape
		PolygonShape groundBox = new PolygonShape();
		// Half-width 1920 * 5 / 100 = 96 m, so the floor spans -96 m to 96 m; it is static because
		// the BodyDef keeps its default type.
		groundBox.setAsBox(_totalW * 5 / _ratioWorld, 92.5f/_ratioWorld);

		// physics definition
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = groundBox;
		fixtureDef.density = 0.0f;
		// A mask of -1 has every bit set, so the floor side accepts every category.
		fixtureDef.filter.categoryBits = 0x0008;
		fixtureDef.filter.maskBits = -1;

		_floor.createFixture(fixtureDef);

		//dispose
		groundBox.dispose();
	}

	// -------------------------------------------------------

	public void createBoat(AbstractBoat abstractBoat, float xboat)
	{
		int i;
		Body body;
		ArrayList<CaseBoat> cases = abstractBoat.getCases();

		for (i = 0; i < cases.size(); i++)
		{

			// The first case becomes the kinematic main body at (9.6 m, 1.85 m), the body render
			// steers; later cases get a body from _getLink.
			if (i == 0)
			{
				BodyDef bodyDef = new BodyDef();
				bodyDef.type = BodyDef.BodyType.KinematicBody;
				bodyDef.position.set(960 / _ratioWorld, 185/_ratioWorld);
				body = _world.createBody(bodyDef);
				_mainBody = body;
			}
			else 
			{
					
				body = _getLink(abstractBoat.getListWithIdInside(cases.get(i).id), cases.get(i).id);
			}
			
			
			AnimalBody animalBody = new AnimalBody(cases.get(i).id, xboat, body, cases.get(i).xx * 60f, cases.get(i).yy * 60f, cases.get(i).space, _world, _ratioWorld);

			PhysicsAnimal2 pa = new PhysicsAnimal2(cases.get(i).id, animalBody, cases.get(i).space.dim, cases.get(i).idAnimal < 0, cases.get(i).space.nbPixel);
			_aCases.add(pa);
		}

	}

	// -------------------------------------------------------

	private Body _getLink(ListId list, int id)
	{
		// Returns the main body of the first other id in the list that is already in _aCases, so
		// linked cases share one body; with one entry or no match it creates a new dynamic body at
		// the boat's start point.
		int i,k;

		if (list.size() > 1)
		{
			for (i = 0; i < list.size(); i++)
			{

				if (list.get(i) != id)
				{
					int idToTest = list.get(i);
					for (k = 0; k < _aCases.size(); k++)
					{
						if (_aCases.get(k).id == idToTest)
						{
							return _aCases.get(k).getMainBody();
						}
					}
				}
			}
		}

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(960/_ratioWorld, 185/_ratioWorld);
		return _world.createBody(bodyDef);
	}

	// -------------------------------------------------------

	public ArrayList<PhysicsAnimal2> getAnimalFullList()
	{
		return _aCases;
	}

	// -------------------------------------------------------

	public int[] getAnimalList()
	{
		int i;
		int[] out = new int[_aCases.size()];
		for (i = 0; i < _aCases.size(); i++)
		{
			out[i] = _aCases.get(i).id;
		}

		return out;
	}

	// -------------------------------------------------------

	public Point getAnimalPosition(int id)
	{
		PhysicsAnimal2 animal = getAnimalById(id);
		// An id not in the list makes getAnimalById return null, and this line then throws a
		// NullPointerException.
		return new Point(animal.getCenter().x * _ratioWorld, animal.getCenter().y * _ratioWorld);
	}

	// -------------------------------------------------------

	public Float getAnimalAngle(int id)
	{
		PhysicsAnimal2 animal = getAnimalById(id);
		// Radians, unlike getFishAngle, which returns degrees.
		return animal.getMainBody().getAngle();
	}

	// -------------------------------------------------------

	public PhysicsAnimal2 getAnimalById(int id)
	{
		int i;

		for (i = 0; i < _aCases.size(); i++)
		{
			if (_aCases.get(i).id == id)
			{
				return _aCases.get(i);
			}
		}
		return null;
	}

	// $fish --------------------------------------------------------


	// -------------------------------------------------------

	public ArrayList<Fish2d> getFishFullList()
	{
		return _aFish;
	}

	// -------------------------------------------------------

	public void addFish(int id, int level, float xpos, float angle , float force)
	{
		// Levels other than 1 to 3 leave dim null.
		Dimension dim = null;
		if (level == 1)
			dim = new Dimension(60f, 30f);
		if (level == 2)
			dim =  new Dimension(90f, 45f);
		if (level == 3)
			dim = new Dimension(120f, 60f);
//angle(degree):360->PI*2	
			float bodyAngle = (float) ((angle-90)/360 * Math.PI*2);//decallage angle for b2d
			// Example: angle 90 gives a body angle of 0 and a force angle of 0, so the velocity is
			// (force, 0); angle 0 gives a force angle of PI/2, straight up.
			float forceAngle = (float) ((90-angle)/360 * Math.PI*2);//decallage angle for force
		Fish2d fish = new Fish2d(id, level, _world, xpos, _ratioWorld, bodyAngle, dim);
		
		// Created lazily, so the fish getters see null before the first addFish.
		if (_aFish == null)
		{
			_aFish = new ArrayList<Fish2d>();
		}
		_aFish.add(fish);
		fish.body.setLinearVelocity((float) Math.cos(forceAngle)*force,(float) Math.sin(forceAngle)*force);
	}

	// -------------------------------------------------------

	public int[] getFishList()
	{
		int i;
		int[] out = null;
		// Returns null, not an empty array, while no fish exist.
		if (_aFish == null)
		{
			
		} else
		{
			out = new int[_aFish.size()];
			for (i = 0; i < _aFish.size(); i++)
			{
				out[i] = _aFish.get(i).id;
			}
		}

		return out;
	}

	// -------------------------------------------------------

	public Point getFishPosition(int id)
	{
		Fish2d fish = getFishById(id);
		return new Point(fish.body.getPosition().x * _ratioWorld, fish.body.getPosition().y * _ratioWorld);
	}

	// -------------------------------------------------------

	public Float getFishAngle(int id)
	{
		Fish2d fish = getFishById(id);
		// Radians to degrees: PI gives 180.
		return (float) (fish.body.getAngle()/(Math.PI*2)*360);
	}

	// -------------------------------------------------------

	public Fish2d getFishById(int id)
	{
		int i;

		// Throws if no fish has been added yet, since _aFish is still null.
		for (i = 0; i < _aFish.size(); i++)
		{
			if (_aFish.get(i).id == id)
			{
				return _aFish.get(i);
			}
		}
		return null;
	}

	// -------------------------------------------------------
	// IMPLEMENT_CONTACT_LISTENER=================================
	//box2d
	@Override
	public void beginContact(Contact contact)
	{
		// All four callbacks run the same test, so one contact can queue the same id several
		// times.
		_testContact(contact);
	}
	
	// -------------------------------------------------------
	
	private void _testContact(Contact contact) 
	{
		Body a = contact.getFixtureA().getBody();
		Body b = contact.getFixtureB().getBody();
		int i;

		for (i = 0; i < _aCases.size(); i++)
		{
			// Boat cases are skipped, so only animal cases die on the floor; the first match
			// returns, so one call queues at most one group.
			if (!_aCases.get(i).isBoat)
			{
				if (((a == _aCases.get(i).getMainBody()) && (b == _floor)) || ((b == _aCases.get(i).getMainBody()) && (a == _floor)))
				{
					_killBody(i);
					return;
				}
			}
		}
		
		
		/////:check_FISH
		if (_aFish != null)
		{
			for (i = 0; i < _aFish.size(); i++)
			{
				if (((a == _aFish.get(i).body) && (b == _floor)) || ((b == _aFish.get(i).body) && (a == _floor)))
				{
					_killFish(i);
					return;
				}
			}
		}
	}

	// -------------------------------------------------------

	private void _killFish(int i)
	{
		if (_fishToKill == null)
		{
			_fishToKill = new ArrayList<Integer>();
		}
		_fishToKill.add(_aFish.get(i).id);
	}

	// -------------------------------------------------------

	private void _killBody(int i)
	{
		// Queues every case that shares the touched case's main body, since deactivating that body
		// takes them all out together.
		if (_aToKill == null)
		{
			_aToKill = new ArrayList<Integer>();
		}
		Body b = _aCases.get(i).getMainBody();
		int k;

		//all animal with the same mainbody
		for (k = 0; k < _aCases.size(); k++)
		{
			if (_aCases.get(k).getMainBody() == b)
				_aToKill.add(_aCases.get(k).id);
		}
	}

	// -------------------------------------------------------

	@Override
	public void endContact(Contact contact)
	{
		_testContact(contact);
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold)
	{
		_testContact(contact);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse)
	{
		_testContact(contact);
	}

	// -------------------------------------------------------
	public float getRatio()
	{
		return _ratioWorld;
	}
}
