/*
 * Shows one named region from a texture atlas held by App.AM as an Image child sized to that
 * region, and reports the region's size as its own.
 */
package com.lorriren.hypermeganoah.app.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorriren.hypermeganoah.app.App;

public class Bitmap extends Group {
	
	private TextureRegion _region; 
	private Image _actor;
	
	public Bitmap(String atlasName, String bmpName)
	{
	    this(atlasName, bmpName, true);
	}
	
	
	public Bitmap(String atlasName, String bmpName, Boolean isSmooth) 
	{
	    TextureAtlas myTextures = App.AM.get("texture/"+atlasName, TextureAtlas.class);
		_region = myTextures.findRegion(bmpName);
		// The filter is set on the whole texture, so it changes every region sharing that atlas
		// page, and the last Bitmap built decides it.
		if (!isSmooth) _region.getTexture().setFilter(Texture.TextureFilter.Nearest,Texture.TextureFilter.Nearest);
		else _region.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		_actor = new Image(_region);
		_actor.setSize(_region.getRegionWidth(),_region.getRegionHeight());
		addActor(_actor);
		
	}

    public Image getImage()
    {
		return _actor;
    }
	
	/**
	 * Returns the region size, ignoring any scale applied to this group.
	 */
	public float getWidth()
	{
	    return _region.getRegionWidth();
	}
	
	public float getHeight()
	{
	    return _region.getRegionHeight();
	}
}
