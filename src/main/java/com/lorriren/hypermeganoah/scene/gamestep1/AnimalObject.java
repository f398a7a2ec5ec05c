/*
 * Bundles an animal's bitmap, a white copy of it and a laser line bitmap with ids, a dimension and
 * a case count. save() plays a laser effect that swaps the animal for its fading white copy.
 */
package com.lorriren.hypermeganoah.scene.gamestep1;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Dimension;

public class AnimalObject
{
	public int		id;
	public int		animalId;
	public int		nbCase;
	public Bitmap	bmp;
	public Bitmap	line;
	public Bitmap	bmpWhite;
	public Dimension dim;
	
	public AnimalObject(int _id, int _animalId, Bitmap _bmp, Bitmap _bmpWhite, Bitmap _line, Dimension _dim, int _nbCase)
	{
		id = _id;
		nbCase = _nbCase;
		animalId = _animalId;
		bmp = _bmp;
		bmpWhite = _bmpWhite;
		dim = _dim;
		line = _line;
	}
	
	public void save()
	{
		SoundManager.playSound("laser");
		
		bmpWhite.setVisible(true);
		bmpWhite.setPosition(bmp.getX(), bmp.getY());
		bmpWhite.setRotation(bmp.getRotation());
		
		// Clears bmp before the effect starts. Its position is still read below to place the line.
		bmp.clear();
		
		//LASER
		line.setRotation(-90);
		line.setVisible(true);
		line.setColor(new Color(Color.WHITE));
		// The line starts almost flat. 180 is treated as its base size, so scaling to width / 180
		// makes it span the white copy. For example, a width of 360 gives a scale of 2.
		line.setScaleY(1f / 180f);
		line.setPosition(bmp.getX(), bmp.getY() + 300f);
		line.addAction(Actions.scaleTo( 1f, bmpWhite.getWidth() / 180f,  .5f, Interpolation.sineOut));
		// Moving left by half the width while the line grows keeps it centred on the bitmap's x.
		line.addAction(Actions.moveBy(-bmpWhite.getWidth() / 2f, 0, .5f, Interpolation.sineOut));

		line.addAction(Actions.fadeOut(.5f));
		
		// The 0.6 s fade outlasts the line's 0.5 s animations, so the cleanup runs after both
		// finish. Both bitmaps stay marked visible.
		bmpWhite.addAction(Actions.sequence(Actions.fadeOut(.6f),Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				bmpWhite.clear();
				line.clear();
			}
		})));
	}
}
