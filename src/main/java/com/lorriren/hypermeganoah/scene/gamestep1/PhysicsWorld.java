/*
 * Runs a Box2D simulation of the hero, a chain of whip segments and the animals, with pixel
 * coordinates divided by _ratioWorld going in and multiplied by it coming out. The constructor
 * builds the world, then the floor, then the kinematic hero, then the whip segments and the joints
 * that chain them to the hero; segments and joints are placed relative to the hero, so it must
 * exist first. Each frame, render steps the world. During that step beginContact, the world's
 * contact listener, records an animal hit by the whip tip, and after the step render glues it to
 * the tip. throwWhip, getbackWhip, inactiveWhip and supergetbackWhip move the whip between states
 * tracked by _isThrow.
 */
package com.lorriren.hypermeganoah.scene.gamestep1;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Point;
import com.lorriren.hypermeganoah.common.AbstractSpace;
import com.lorriren.hypermeganoah.common.Animal2D;

import java.util.ArrayList;

public class PhysicsWorld implements ContactListener {


	/**
	 * Two fixtures collide only when each one's category bit is in the other's mask. So the player
	 * touches only scenery, the whip touches scenery and monsters, and monsters touch scenery, the
	 * whip and each other; a scenery mask of -1 sets every bit.
	 */
	public final static short CATEGORY_PLAYER = 0x0001;
	public final static short CATEGORY_MONSTER = 0x0002;
	public final static short CATEGORY_WHIP = 0x0004;
	public final static short CATEGORY_SCENERY = 0X0008;
	public final static short MASK_PLAYER = CATEGORY_SCENERY;
	public final static short MASK_MONSTER = CATEGORY_SCENERY | CATEGORY_WHIP | CATEGORY_MONSTER;
	public final static short MASK_WHIP = CATEGORY_SCENERY | CATEGORY_MONSTER;
	public final static short MASK_SCENERY = -1;

	
	private World _world;
	private Body _heros;
	private Joint _glueJoint;
	private Joint[] _harponJoint;
	private Body[] _harponBody;
	private ArrayList<PhysicsAnimal> _aAnimal;
	/**
	 * Renders left before render retracts the whip automatically; _createGlue sets it to 7, and 0
	 * means no countdown is running.
	 */
	private int _totalW;
	private int _comptback;
	/**
	 * nbSquare of the animal to glue; getbackWhip divides the fling velocity by it, and _unGlue
	 * resets it to 0.
	 */
	private float _nextNbSquare;
	private boolean _isNoBloc;
	/**
	 * Pixels per world unit, so for example 220 px becomes 2.2 units.
	 */
	private float _ratioWorld = 100f;
	private boolean _isThrow = false;
	private boolean _isGlue = false;
	/**
	 * While nonzero, beginContact ignores contacts. _unGlue sets it, and the next render
	 * decrements it and clamps it to 0. A release inside render therefore blocks re-gluing during
	 * that frame's step.
	 */
	private float _secureWaitGlue = 0;
	/**
	 * Set by beginContact and consumed by render after the step, because Box2D locks the world
	 * during contact callbacks and a joint cannot be created there.
	 */
	private Body _nextToGlue;
	
	
	/**
	 * totalW is the floor width in pixels; xx is the hero's starting x in pixels.
	 */
	public PhysicsWorld(int totalW,int xx){
		_isNoBloc = false;
		_totalW = totalW;
		_createWorld();
		_createAnimals();
		_createFloor();
		_createHeros(xx);
		_createHarpon(WhipObject.NB_ITERATION);
		_createJoint(5);
	}


	private void _createWorld() {
	      // Gravity is -10 on y, and bodies may sleep; registering this object as the listener
	      // routes contacts to beginContact.
	      _world = new World(new Vector2(0, -10), true);
	      _world.setContactListener(this);
	}

	private void _createAnimals() {
		_aAnimal = new ArrayList<PhysicsAnimal>();
	}


	private void _createHarpon(int nbIteration) {
		_harponBody = new Body[nbIteration];
		for (int i=0;i<nbIteration;i++) {
			// Segment i starts 4i px left of and 4i px above the hero; only the final index is
			// flagged as the tip.
			_harponBody[i] = _createHarponBody(-i*4,i*4,i==nbIteration-1);
		}
		
	}

	private Body _createHarponBody(float xx,float yy,Boolean isLast) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DynamicBody;
		bodyDef.position.set(_heros.getPosition().x + (xx/_ratioWorld), _heros.getPosition().y + (yy/_ratioWorld));
	    Body body = _world.createBody(bodyDef);
	     
	    CircleShape circle = new CircleShape();
	    circle.setRadius(0.17f/_ratioWorld);

	    FixtureDef fixtureDef = new FixtureDef(); 
	    fixtureDef.shape = circle; 
	    fixtureDef.density = 0.9f; 
	    fixtureDef.friction = 0.1f; 
	    fixtureDef.restitution = 0.1f;
	    

	    if (isLast){
			fixtureDef.filter.maskBits = MASK_WHIP;
		    fixtureDef.filter.categoryBits = CATEGORY_WHIP;
	    }else{
			fixtureDef.filter.maskBits = MASK_WHIP;
		    fixtureDef.filter.categoryBits = CATEGORY_WHIP;
	    }
	    
	    // Segments start inactive, so they neither move nor collide until throwWhip activates
	    // them.
	    body.setActive(false);
	    body.createFixture(fixtureDef);
	    circle.dispose();
	    
		return body;
	}

	private void _createJoint(float distance) {
		int nbIteration = _harponBody.length;
		_harponJoint = new Joint[nbIteration];
		Body oldB = _heros;
		for (int i=0;i<nbIteration;i++) {
			Body newB = _harponBody[i];
			DistanceJointDef joint = new DistanceJointDef();
			joint.bodyA = oldB;
			joint.bodyB = newB ;
			joint.collideConnected = false;
			joint.dampingRatio = 0;
			// The total length is split evenly: with distance 5 and 44 segments each link is
			// 5/44/100 ≈ 0.00114 units. The first link attaches to the hero.
			joint.length = (distance/nbIteration)/_ratioWorld;
			_harponJoint[i] = _world.createJoint(joint);
			oldB = newB;
		}
	}

	private void _createHeros(int xx){
		BodyDef bodyDef = new BodyDef();
		// Kinematic, so it ignores gravity and collisions and moves only by the velocity set in
		// setHerosPosition.
		bodyDef.type = BodyType.KinematicBody;
		bodyDef.position.set(xx/_ratioWorld,220/_ratioWorld);
	    bodyDef.angle = 0.1f;
	    _heros = _world.createBody(bodyDef);
	     
	    CircleShape circle = new CircleShape();
	    circle.setRadius(30/_ratioWorld);

	    FixtureDef fixtureDef = new FixtureDef(); 
	    fixtureDef.shape = circle; 
	    fixtureDef.density = 0.5f; 
	    fixtureDef.friction = 0.3f; 
	    fixtureDef.restitution = 0.6f;
	    fixtureDef.filter.maskBits = MASK_PLAYER;
	    fixtureDef.filter.categoryBits = CATEGORY_PLAYER;
	    
	    
	    _heros.createFixture(fixtureDef);
	    circle.dispose();
	}
	private void _createFloor(){
		    BodyDef groundBodyDef = new BodyDef();
		    // Centre and half-extents are both (totalW/2, 92.5) px, so the box spans x 0..totalW
		    // and y 0..185 px. No body type is set, which leaves it static.
		    groundBodyDef.position.set(new Vector2(_totalW/2f/_ratioWorld, 92.5f/_ratioWorld));
		    Body groundBody = _world.createBody(groundBodyDef); 
		     
		    PolygonShape groundBox = new PolygonShape();
		    groundBox.setAsBox(_totalW/2f/_ratioWorld, 92.5f/_ratioWorld);
		    
	
		    FixtureDef fixtureDef = new FixtureDef(); 
		    fixtureDef.shape = groundBox; 
		    fixtureDef.density = 0f;
		    fixtureDef.filter.categoryBits = CATEGORY_SCENERY;
		    fixtureDef.filter.maskBits= MASK_SCENERY;

		    groundBody.createFixture(fixtureDef);
		    groundBox.dispose();
	}

	
	/**
	 * Returns false only when the glue countdown reaches 0 this frame and getbackWhip actually
	 * retracts the whip. The countdown runs before the step, and glue creation runs after it,
	 * because beginContact fills _nextToGlue during the step.
	 */
	public Boolean render(float slowmotion){
             
	     Boolean result = true;
         _secureWaitGlue --;
         if (_secureWaitGlue < 0){
         	_secureWaitGlue = 0;
         }
	     if (_comptback > 0){
	    	 _comptback--;
	    	 if (_comptback == 0 ){
	    		 
	    		 result = (getbackWhip())?false:true;
	    	 }
	     }
	     // The step is 1/30 s divided by slowmotion, so slowmotion 2 gives 1/60 s; the solver uses
	     // 6 velocity and 2 position iterations.
	     _world.step(1/30f/slowmotion, 6, 2);
	     
	     _checkContact();
	     if (_nextToGlue != null){
	    	 _createGlue();
	     }
	     return result;
	     
	}
	
	/**
	 * The id must be present, because getAnimalById returns null for an unknown id. Any glue on
	 * this animal's body is released first, so _glueJoint and the glue flags are cleared before
	 * the body is destroyed.
	 */
	public void killOneAnimal(int id){
		if (_glueJoint != null && (_glueJoint.getBodyA() == getAnimalById(id).getMainBody() ||  _glueJoint.getBodyB() == getAnimalById(id).getMainBody())){
			_unGlue();
		}
		getAnimalById(id).destroyAll();
		_aAnimal.remove(getAnimalById(id));
	}
	public void generateOneAnimal(int id, float xpos, float ypos, AbstractSpace absAnimal,Boolean isBloc) {
		PhysicsAnimal pa = new PhysicsAnimal(id,new Animal2D(id,xpos,ypos,absAnimal,_world,_ratioWorld),absAnimal.dim,isBloc,absAnimal.nbPixel);
		_aAnimal.add(pa);
	}
	
	
	/**
	 * Linear scan that returns the first animal with a matching id, or null if none matches.
	 */
	public PhysicsAnimal getAnimalById(int id) {
		for (int i=0;i<_aAnimal.size();i++) {
			if (_aAnimal.get(i).id == id) {
				return _aAnimal.get(i);
			}
		}
		return null;
	}
	public PhysicsAnimal getAnimal(int i) {
		return _aAnimal.get(i);
	}
	
	public int[] getAnimalList() {
		int[] out = new int[_aAnimal.size()];
		for (int i=0;i<_aAnimal.size();i++) {
			out[i] = _aAnimal.get(i).id;
		}
		return out;
	}
	
	public Point getAnimalPosition(int id) {
		return new Point(getAnimalById(id).getCenter().x * _ratioWorld,getAnimalById(id).getCenter().y * _ratioWorld);
	}
	
	public Float getAnimalAngle(int id) {
		return getAnimalById(id).getMainBody().getAngle();
	}

	
	/**
	 * Collects ids of animals whose centre is at or above (1140-80)/100 = 10.6 units, that is 1060
	 * px.
	 */
	public ArrayList<Integer> listAnimalsToSave() {
		Boolean again = true;
		ArrayList<Integer> out = new ArrayList<Integer>();
		while (again){
			again = false;
		for (int i=0;i<_aAnimal.size();i++) {
			if (_aAnimal.get(i).getCenter().y >= (1140-(80f))/_ratioWorld ) {
				out.add(_aAnimal.get(i).id);
			}
		}
		}
		return out;
	}

	public Point getHerosPosition(){
	    return new Point(_heros.getPosition().x * _ratioWorld,_heros.getPosition().y * _ratioWorld);
	}
	
	/**
	 * Sets a velocity that brings the hero to the target in exactly one step: the offset divided
	 * by the step time. For example, a target 30 px away at slowmotion 1 gives 0.3/(1/30) = 9
	 * units/s. The hero sits 24 px right of and 220 px above the given point.
	 */
	public void setHerosPosition(float xx, float yy,float slowmotion){

		float newXheros = (xx/_ratioWorld)+(24/_ratioWorld);
		float newYheros = (yy/_ratioWorld)+(220/_ratioWorld);
		
		float xf = (newXheros - _heros.getPosition().x) / (1/30f/slowmotion);
		float yf = (newYheros - _heros.getPosition().y) / (1/30f/slowmotion);

		_heros.setLinearVelocity(xf,yf);
		
	}
	
	
	/**
	 * Ignored while the whip is already out. The angle in degrees is normalised to [0,360), so -90
	 * becomes 270, which is 3π/2 rad. Every segment is placed at the hero, one unit further left
	 * when throwing leftward, then given the same velocity of magnitude 2000/100 = 20 units/s.
	 */
	public void throwWhip(float ang){
		if ( _isThrow)return;
		_isThrow = true;
		SoundManager.playSound("whip_go");
		float f = ang%360;
		if (f < 0) f += 360;
		float angThrow =  (float) (f/360f*Math.PI*2f);
		int nbIteration = _harponBody.length;
		

		float xt = 2000*((float) (Math.cos(angThrow)/_ratioWorld)) ;
		float yt = 2000*((float) (Math.sin(angThrow)/_ratioWorld)) ;

				
		
		for (int i=0;i<nbIteration;i++) {
			if (xt < 0)
				_harponBody[i].setTransform(_heros.getPosition().x - 1, _heros.getPosition().y,0);
			else
				_harponBody[i].setTransform(_heros.getPosition().x, _heros.getPosition().y,0);
			_harponBody[i].setActive(true);
		}
		for (int i=0;i<nbIteration;i++) {
			_harponBody[i].setLinearVelocity(xt,yt);
		}
	}
	/**
	 * Returns false when the whip is not out. Each segment is pulled toward the hero at 10 times
	 * its offset. After the loop, xF and yF hold the tip's offset, so a glued animal is flung with
	 * (27·xF, 17·yF)/nbSquare just before the glue is released.
	 */
	public Boolean getbackWhip(){
		if ( !_isThrow)return false;
		_isThrow = false;
		SoundManager.playSound("whip_back");
		_comptback = 0;
		int nbIteration = _harponBody.length;
		float xF = 0;
		float yF = 0;
		for (int i=0;i<nbIteration;i++) {
			 xF = (_heros.getPosition().x - _harponBody[i].getPosition().x);
			 yF = (_heros.getPosition().y - _harponBody[i].getPosition().y);
			_harponBody[i].setLinearVelocity(xF*10,yF*10);
		}
		
		if (_nextToGlue != null && _isGlue){
			_nextToGlue.setLinearVelocity((27*xF)/_nextNbSquare, (17*yF)/_nextNbSquare);
			_unGlue();
		}
		return true;
	}
	
	
	/**
	 * Parks every segment 10000 units below the hero and deactivates it; the glue and the
	 * countdown are left untouched.
	 */
	public void inactiveWhip() {
		_isThrow = false;
		int nbIteration = _harponBody.length;
		for (int i=0;i<nbIteration;i++) {
			_harponBody[i].setTransform(_heros.getPosition().x - 1,_heros.getPosition().y-(10000),0);
			_harponBody[i].setActive(false);
		}
	}
	
	
	/**
	 * Does the same as inactiveWhip, but also cancels the countdown and releases any glue.
	 */
	public void supergetbackWhip(){
		_isThrow = false;
		_comptback = 0;
		int nbIteration = _harponBody.length;
				for (int i=0;i<nbIteration;i++) {
					_harponBody[i].setTransform(_heros.getPosition().x - 1,_heros.getPosition().y-(10000),0);
					_harponBody[i].setActive(false);
				}
		_unGlue();
	}
	
	public Point[] getWhip() {
		Point[] p = new Point[_harponBody.length];
		for (int i=0;i<_harponBody.length;i++) {
			p[i] = new Point(_harponBody[i].getPosition().x * _ratioWorld,_harponBody[i].getPosition().y * _ratioWorld);
		}
		return p;
	}
	
	/**
	 * Does nothing unless something is glued.
	 */
	private void _unGlue(){
		if (_isGlue){
			_world.destroyJoint(_glueJoint);
			_glueJoint = null;
			_secureWaitGlue = 1/30f;
			_nextToGlue = null;
			_nextNbSquare = 0;
			_isGlue = false;
		}
	}
	
	/**
	 * Joins the whip tip to the target at 0.01 units and starts the 7-render countdown to
	 * automatic retraction.
	 */
	private void _createGlue() {
		if (_isGlue)return;
		_isGlue = true;
		DistanceJointDef g = new DistanceJointDef();
	    g.bodyA = _harponBody[_harponBody.length-1];
	    g.bodyB = _nextToGlue;
	    g.collideConnected = false;
		g.length = 0.01f;
	    _glueJoint = _world.createJoint(g);
	    _comptback = 7;
	}
	
	private void _checkContact(){
		
	}
	
	public Boolean ifThrow(){
		return _isThrow;
	}

	
	public void setNoRock(boolean b) {
		_isNoBloc = b;
	}
	
	
	@Override
    public void beginContact(Contact contact) {
            
			
            
            // Contacts count only while the whip is out, nothing is glued yet and the release
            // guard has cleared.
            if ( !_isThrow || _isGlue || _secureWaitGlue != 0)return;

            Body bodyA = contact.getFixtureA().getBody();
            Body bodyB = contact.getFixtureB().getBody();
            
            for (int i=0;i<_aAnimal.size();i++) {
		        	   // Animals flagged as blocks are skipped after setNoRock(true).
		        	   if ( getAnimal(i).isBloc && _isNoBloc)
		        		   continue;
		        	   
		        	   if (getAnimal(i).getMainBody() == null)
		        		   continue;
		        	   
		               	// Only the tip segment can glue. Box2D's fixture order is arbitrary, so
		               	// both orderings are tested, and the first matching animal wins.
		               	if  (bodyA == _harponBody[_harponBody.length-1] && bodyB == getAnimal(i).getMainBody() 
		               	|| bodyB == _harponBody[_harponBody.length-1] && bodyA == getAnimal(i).getMainBody())  {
		        		   _nextToGlue = getAnimal(i).getMainBody();
		        		   _nextNbSquare = getAnimal(i).nbSquare;
		        		break;
		        	   }
            }
           

            
            
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
	

}
