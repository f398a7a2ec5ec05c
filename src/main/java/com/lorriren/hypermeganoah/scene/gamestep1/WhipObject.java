/*
 * Draws the whip as a chain of thin quads joining consecutive segment positions, as returned by
 * PhysicsWorld.getWhip, with a cross bitmap at the tip. Visibility is driven by the group's alpha:
 * show sets it at once, and hide fades it over 0.4 s and then parks the physics whip.
 */
package com.lorriren.hypermeganoah.scene.gamestep1;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Point;
import com.lorriren.hypermeganoah.app.utils.Quad;

public class WhipObject extends Group {
	/**
	 * Shared with PhysicsWorld, which builds this many segments. updatePosition indexes the whip
	 * array up to this count.
	 */
	public static int NB_ITERATION = 44;
	private boolean _isShow = false;
	private PhysicsWorld _physicsWorld;
	private Quad[] _aQuad;
	private Bitmap _croix;
	
	public WhipObject(PhysicsWorld physicsWorld) {
		_physicsWorld = physicsWorld;
		setColor(1, 1, 1, 0);
		_aQuad = new Quad[NB_ITERATION];
		for (int i=0;i<NB_ITERATION; i++) {
			Quad q = new Quad(1,1,0,0,0,0.75f);
			addActor(q);
			q.setPosition(i*4 + 1000, i*4 + 1000);
			_aQuad[i] = q;
		}
		_croix = new Bitmap("new.txt","croix");
		addActor(_croix);
	}
	
	
	
	public void superhide(){
		_isShow = false;
		clearActions();
		setColor(1, 1, 1, 0);
	}
	
	public void hide(){
		if (_isShow) {
			_isShow = false;
			clearActions();
			addAction(Actions.sequence(
				Actions.fadeOut(0.4f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						_inactiveWhip();
					}
				})
	        	));
		}
	}
	private void _inactiveWhip(){
		_physicsWorld.inactiveWhip();
	}
	
	public void show(){
		if (!_isShow) {
			_isShow = true;
			clearActions();
			setColor(1, 1, 1, 1);
		}
	}
	

	/**
	 * Quad i runs from the previous point to point i, where the previous point for i=0 is the
	 * given hero position (xx, yy). Each quad is scaled to that distance in x and 2 in y, then
	 * rotated by atan2. For example, (0,0) to (3,4) gives length 5 at about 53.13°.
	 */
	public void updatePosition(float xx,float yy, Point[] whip) {
		for (int i=0;i<NB_ITERATION; i++) {
			float xb = whip[i].x - xx;
			float yb = whip[i].y - yy;
			if (i > 0) {
				xb = whip[i].x - whip[i-1].x;
				yb = whip[i].y - whip[i-1].y;
			}
			float d = (float) Math.sqrt(xb*xb + yb*yb);
			if (i > 0) {
				_aQuad[i].setPosition(whip[i-1].x,whip[i-1].y);
			} else {
				_aQuad[i].setPosition(xx,yy);
			}
			_aQuad[i].setScale(d, 2);
			_aQuad[i].setRotation((float) Math.toDegrees(Math.atan2(yb, xb)));
		}
		_croix.setPosition(whip[whip.length-1].x-10,whip[whip.length-1].y-10);
	}
	
}
