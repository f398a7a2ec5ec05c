/*
 * Holds one physics animal's id, its Animal2D body, its dimension, a block flag and its size
 * counted in 60x60 squares. Its methods hand on to the Animal2D main body for position and
 * teardown.
 */
package com.lorriren.hypermeganoah.scene.gamestep1;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.lorriren.hypermeganoah.app.utils.Dimension;
import com.lorriren.hypermeganoah.common.Animal2D;

public class PhysicsAnimal {
	public Animal2D body;
	public Dimension dim;
	public Boolean isBloc;
	public int id, nbSquare;
 
	public PhysicsAnimal(int iId, Animal2D bBody, Dimension dDim, Boolean bBloc, int nbPixel) {
		id = iId;
		isBloc = bBloc;
		body = bBody;
		dim = dDim;
		
		// Integer division by 3600 (60*60), e.g. 10000 pixels give 2 squares, and anything under
		// 3600 gives 0.
		nbSquare = nbPixel / 3600;  // .. carré de 60
	}
	
	public Vector2 getCenter() {
		// The centre is the main body's physics position.
		return body.getMainBody().getPosition();
	}
	
	public Body getMainBody() {
		return body.getMainBody();
	}
	
	public void destroyAll() {
		body.destroyAll();
	}
}
