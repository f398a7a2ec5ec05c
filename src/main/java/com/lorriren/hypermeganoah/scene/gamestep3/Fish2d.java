/*
 * Builds a dynamic Box2D box body for one fish, sized from dim and scaled into world units by
 * ratioWorld. It starts at xpos, and its y is 185 plus its own height.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.lorriren.hypermeganoah.app.utils.Dimension;

public class Fish2d {
	public Body body;
	public int id;
	
	public Fish2d(int iId, int level,World w,float xpos,float ratioWorld, float angle, Dimension dim) {
		id = iId;
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(xpos/ratioWorld,((185f)/ratioWorld)+(dim.height/ratioWorld));		
		body = w.createBody(bodyDef);
		
 		PolygonShape poly = new PolygonShape();
		poly.setAsBox((dim.width/2f)/ratioWorld,(dim.height/2f)/ratioWorld);
 	    
 		FixtureDef fixtureDef = new FixtureDef();
 		fixtureDef.shape = poly;
 		// Density falls as level rises: level 1 gives 0.0015, and level 3 gives 0.0005.
 		fixtureDef.density = 0.0015f/level;
 		fixtureDef.friction = 0.8f;
 		fixtureDef.restitution = 0.1f; // Make it bounce a little bit 
 		// The fixture is in category bit 2 and collides with categories 2, 4 and 8, so fish also
 		// collide with each other.
 		fixtureDef.filter.maskBits = 2 | 4 | 8;
 		fixtureDef.filter.categoryBits = 1 << 1;
 		
 		body.createFixture(fixtureDef);
 		poly.dispose();
 		
 		// The position is set again here together with the rotation, which is the given angle plus
 		// π/2 radians.
 		body.setTransform(xpos/ratioWorld,((185f)/ratioWorld)+(dim.height/ratioWorld),(float) (angle+(Math.PI/2)));
	}
	
}
