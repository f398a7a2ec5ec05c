package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.utils.Bitmap;

import java.util.ArrayList;

/**
 * Rain drops, each wrapped in a group that holds its position.
 */
public class RainObject extends Group
{
	private ArrayList<Bitmap> _aRain;
	private ArrayList<Group> _aGroupRain;
	private float _hh;
	private float _ww;
	private Group _cnt = new Group();
	
	public RainObject()
	{
		addActor(_cnt);
	}
	
	// ----------------------------------------------

	private void _createOneRain(float xx, float yy)
	{
		Bitmap rain = new Bitmap("new.txt","rain");
		Group g = new Group();
		g.setPosition(xx,yy);
		_cnt.addActor(g);
		
		g.addActor(rain);
	// moveTo is relative to the group: the drop snaps back to 0,0, then falls _hh in 0.22 s,
	// forever.
	rain.addAction(Actions.forever(Actions.sequence(Actions.moveTo(0,0),
											    	Actions.moveTo(0,-_hh,0.220f))));
		_aGroupRain.add(g);
		_aRain.add(rain);
	}
	
	// ----------------------------------------------

	public void stop()
	{
	}
}
