/*
 * Adds Box2D fixtures to a body it is given: one rectangular fixture for each rectangle of the
 * animal's final form, converted from grid cells to world units. destroyAll removes the whole body
 * from the world.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.lorriren.hypermeganoah.app.utils.Rectangle;
import com.lorriren.hypermeganoah.common.AbstractSpace;

import java.util.ArrayList;

public class AnimalBody {

	private World _world;
	private float _ratioWorld;
	private float _xx;
	private float _yy;
	private Body _body;
	private float _xDecal;
	
	public AnimalBody(int id, float xDecal, Body body, float xx, float yy, AbstractSpace absAnimal, World world, float ratioWorld) {
		
		_world = world;
		_ratioWorld = ratioWorld;
		_xx = xx;
		_yy = yy;
		_body = body;
		_xDecal = xDecal;
		ArrayList<Rectangle> rects = absAnimal.getFinalForm();
		for (int i = 0; i < rects.size(); i++) {
			_createOneBloc(rects.get(i).x, rects.get(i).y, rects.get(i).width, rects.get(i).height, absAnimal);
		}
	}
	
	private void _createOneBloc(float xx, float yy, float ww, float hh, AbstractSpace absAnimal) {
		//create one bloc
		float xpos = xx * 60;
		// A grid cell is 60 px.
		float ypos = yy * 60;
		FixtureDef fixtureDef;
		PolygonShape poly;
		poly = new PolygonShape();
		Vector2[] v = new Vector2[4];
		
		// Each corner is offset by (_xx - _xDecal, _yy) and divided by _ratioWorld. The far edges
		// are pulled in by 0.5 px, so a cell spans 59.5 px. For example, with xx=1, ww=2, _xx=100,
		// _xDecal=0 and ratio 100, x runs from 1.6 to 2.795.
		v[0] = new Vector2((_xx + xpos - _xDecal) / _ratioWorld, (_yy + ypos) / _ratioWorld);
		v[1] = new Vector2((_xx + (60 * ww - 0.5f + xpos) - _xDecal) / _ratioWorld, (_yy + ypos) / _ratioWorld);
		v[2] = new Vector2((_xx + (60 * ww - 0.5f + xpos) - _xDecal) / _ratioWorld, (_yy + (60 * hh - 0.5f + ypos)) / _ratioWorld);
		v[3] = new Vector2((_xx + xpos - _xDecal) / _ratioWorld, (_yy + (60 * hh - 0.5f + ypos)) / _ratioWorld);
		
		poly.set(v);
		fixtureDef = new FixtureDef();
		fixtureDef.shape = poly;
		fixtureDef.density = 0.0005f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.1f; // That is the bounce
		// Category 0x2, mask 0xE: this fixture can hit categories 0x2, 0x4 or 0x8, provided the
		// other fixture's mask also includes 0x2.
		fixtureDef.filter.maskBits = 0xE; //1110
		fixtureDef.filter.categoryBits = 0x2; //0010
		_body.createFixture(fixtureDef);
		// createFixture copies the shape, so the native PolygonShape can be freed here.
		poly.dispose();
		
	}
	
	public void destroyAll() {
		// Destroying the body also destroys every fixture that was created on it.
		_world.destroyBody(_body);
	}
	
	public Body getMainBody() {
		return _body;
	}
}
