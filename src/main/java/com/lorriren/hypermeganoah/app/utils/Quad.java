/*
 * Draws a solid rectangle by stretching the white region of the new.txt atlas to the given size
 * and tinting it through the Image colour.
 */
package com.lorriren.hypermeganoah.app.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorriren.hypermeganoah.app.App;

public class Quad extends Group {
	
	private Image quad;

	public Quad(int w, int h) 
	{
			// Left untinted, so the rectangle shows the region's own white.
			TextureAtlas.AtlasRegion white = App.AM.get("texture/new.txt", TextureAtlas.class).findRegion("white");
			quad = new Image(white);
			quad.setSize(w,h);
			addActor(quad);		
	}
	

    public Quad(int w, int h, float r, float g, float b, float a) 
    {
		 	TextureAtlas myTextures = App.AM.get("texture/new.txt", TextureAtlas.class);		
		 	TextureAtlas.AtlasRegion white = myTextures.findRegion("white");
	 		// Pure black, with all three channels at 0, switches to the black region; any other
	 		// colour tints white, so 0.5, 0, 0 gives half-intensity red.
	 		if (r == 0 && g == 0 && b == 0) white = myTextures.findRegion("black");
	 		
	 		quad = new Image(white);
	 		quad.setSize(w,h);
			addActor(quad);	
			quad.setColor(r,g,b,a);
	}
	
    public Quad(int w, int h, float r, float g, float b) 
    {
		 	TextureAtlas myTextures = App.AM.get("texture/new.txt", TextureAtlas.class);		
		 	TextureAtlas.AtlasRegion white = myTextures.findRegion("white");
	 		if (r == 0 && g == 0 && b == 0) white = myTextures.findRegion("black");
	 		    
	 		quad = new Image(white);
	 		quad.setSize(w,h);
	 		addActor(quad);	
	 		quad.setColor(r,g,b,1f);
	}
    
}
