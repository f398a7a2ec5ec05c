/*
 * Wraps an AnimalBody with its id, size and boat flag. Its methods pass center and teardown
 * through to that body.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.lorriren.hypermeganoah.app.utils.Dimension;

public class PhysicsAnimal2 {

	public int id;
	public  Boolean isBoat;
	public AnimalBody body;
	public Dimension dim;
	public int nbSquare;
	
	public PhysicsAnimal2(
			int iId,
			AnimalBody bBody,
			Dimension dDim, 
			Boolean bBoat,
			int nbPixel
			) {
		id = iId;
		isBoat = bBoat;
		body = bBody;
		dim = dDim;
		// Integer division truncates. For example, 10800 pixels gives 3, and 5000 gives 1.
		nbSquare = nbPixel/3600;
	}
	
	public Vector2 getCenter() {
		return body.getMainBody().getPosition();
	}
	
	public Body getMainBody() {
		return body.getMainBody();
	}
	
	public void destroyAll() {
		body.destroyAll();
	}

}
