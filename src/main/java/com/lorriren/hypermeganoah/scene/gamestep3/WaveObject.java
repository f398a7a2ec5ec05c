package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.utils.Bitmap;

import java.util.ArrayList;

/**
 * Draws one semi-transparent wave strip per PhysicsBoatWorld.NB_WAVE column and moves each strip
 * to the heights that update receives every frame.
 */
public class WaveObject extends Group {
	
	public static int DECALY = 80;
	
	private ArrayList<Bitmap> _aWave;
	
	private boolean _once = false;
	
	public WaveObject()
	{
		
		_createWave();
		
		setVisible(false);
	}
	
	
	private void _createWave()
	{
		_aWave = new ArrayList<Bitmap>();
		
		float ww = (3*64);
		
		for (int i = 0; i<PhysicsBoatWorld.NB_WAVE; i++)
		{
			Bitmap wave = new Bitmap("new.txt", "wave");
			// Strips are 192 wide, laid right to left: strip 0 starts at x 2688.
			wave.setX(2880-(i+1)* ww);
			wave.setY(-1080-(WaveObject.DECALY*2));
			wave.setColor(1, 1, 1, 0.82f);
			_aWave.add(wave);
			addActor(wave);
		}
	}
	
	
	/**
	 * UPDATE
	 * @param waveInfo
	 */
	public void update(float[] waveInfo)
	{
		// set visible 
		setVisible(_once);
		// Visibility lags one call, so the group is shown from the second update on, after the
		// strips have been positioned.
		_once = true;
		
		for (int i = 0; i<PhysicsBoatWorld.NB_WAVE; i++)
		{
			_aWave.get(i).setY( waveInfo[i] + (WaveObject.DECALY) - 1080);
		}
		
	}
	
	/**
	 * Retourner la wave à l'index i
	 * @param i
	 * @return
	 */
	public Bitmap getWave(int i)
	{
		return _aWave.get(i);
	}

}
