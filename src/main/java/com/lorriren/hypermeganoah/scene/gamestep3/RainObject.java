/*
 * Fills the 1920x1080 screen with a grid of looping raindrop bitmaps held in one container group.
 * Each drop sits in its own positioned group and forever slides down by its own height in 0.22 s,
 * then snaps back, so the stacked rows look like a continuous fall. stop fades the container out
 * and then clears every drop's actions.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.utils.Bitmap;

import java.util.ArrayList;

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
		_aRain = new ArrayList<Bitmap>();
		_aGroupRain = new ArrayList<Group>();
		
		// Drops tile the 1920x1080 view by the region's size, one row above the top.
		TextureAtlas.AtlasRegion drop = App.AM.get("texture/new.txt", TextureAtlas.class).findRegion("rain");
		_ww = drop.getRegionWidth();
		_hh = drop.getRegionHeight();
		for (float xx = 0; xx < 1920; xx += _ww)
			for (float yy = 0; yy < 1080 + _hh; yy += _hh)
				_createOneRain(xx, yy);
	}
	
	// ----------------------------------------------

	private void _createOneRain(float xx, float yy)
	{
		Bitmap rain = new Bitmap("new.txt","rain");
		Group g = new Group();
		g.setPosition(xx,yy);
		_cnt.addActor(g);
		
		g.addActor(rain);
	// moveTo(0,0) has no duration, so each loop jumps back to the top at once before the next
	// fall.
	rain.addAction(Actions.forever(Actions.sequence(Actions.moveTo(0,0),
											    	Actions.moveTo(0,-_hh,0.220f))));
		_aGroupRain.add(g);
		_aRain.add(rain);
	}
	
	// ----------------------------------------------

	/**
	 * The drops fade out, then stop falling.
	 */
	public void stop()
	{
		_cnt.addAction(Actions.sequence(Actions.fadeOut(1), Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				for (int i = 0; i < _aRain.size(); i++)
					_aRain.get(i).clearActions();
			}
		})));
	}
}
