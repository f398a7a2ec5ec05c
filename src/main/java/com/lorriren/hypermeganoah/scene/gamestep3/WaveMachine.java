/*
 * Precomputes a Y height per frame for each of PhysicsBoatWorld.NB_WAVE wave columns, so
 * getPosition only looks values up. Each column rises to _startYWave in steps of _startSpeed,
 * swings through an eased angle table built from the wave list, then falls back; frameStart and
 * frameEnd bracket the swing.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

public class WaveMachine {
	
	
	private float[] _angleRef;
	private float _speed;
	private float[] _aWave;
	private int _comptFill;
	public int nbFrame, maxFrame;
	
	private float[][] aYpos;
	
	public int frameStart,frameEnd;
	
	private int _startSpeed = 5;
	
	private float _startYWave;
	
	public WaveMachine(float[] listwave, float speed, float startYWave)
	{
		_aWave = listwave;
		
		
		
		_speed = speed == 1 ? 1.4f:speed;
		
		_startYWave = startYWave;
		
		_createTab();
	}
	
	
	private float _inOut(float t)
	{
		// Eases from 0 to 1 as t goes from 0 to 1.
		return (float) (Math.sin(t*Math.PI/2)*Math.sin(t*Math.PI/2));
	}
	
	
	
	private void _fill(float startAngle, float endAngle, float periode)
	{
		for (int i=0; i<periode; i++)
		{
			_angleRef[_comptFill] = (endAngle-startAngle)*_inOut(i/periode) + startAngle;
			// The index stops at length-2, so overflow frames overwrite that slot and the last
			// slot stays 0.
			if (_comptFill < _angleRef.length-2) _comptFill ++;
		}
	}
	
	
	/**
	 * Fill tab
	 */
	private void _createTab()
	{
		// The fills total four periods per wave, 60*_speed frames each, matching the table length.
		float periode = 60*_speed/4f;
		
		// wave * periode / 4
		_angleRef = new float[(int) (_aWave.length*_speed*60) ];
		
		_comptFill = 0;
		
		
		// fill
		_fill(0, _aWave[0], periode);
		
		int i;
		
		for (i=0; i<_aWave.length-1; i++)
		{
			_fill(_aWave[i], -_aWave[i], periode*2);
			_fill(-_aWave[i], _aWave[i+1], periode*2);
		}
		
		_fill(_aWave[_aWave.length-1], -_aWave[_aWave.length-1], periode*2);
		_fill(-_aWave[_aWave.length-1], 0, periode);
		
		
		// calcul new array pour calculer les positions à l'exec du tableau
		nbFrame = (int) ( (1+(_startYWave+185+(WaveObject.DECALY*2))/_startSpeed)*2 + _angleRef.length);
		
		aYpos = new float[PhysicsBoatWorld.NB_WAVE][nbFrame];
		
		for (int j=0; j<PhysicsBoatWorld.NB_WAVE; j++)
		{
			int compt = 0;
			
			// départ
			for (i=WaveObject.DECALY*-2-185; i<=_startYWave; i+=_startSpeed)
			{
    			aYpos[j][compt] = i;
				compt++;
			}
			
			// With DECALY 80 and _startYWave 0, the rise runs from -345 to 0: 70 frames.
			frameStart = compt;
			
			// dessin vague
			for (i=0; i<_angleRef.length; i++)
			{
					float m;
					// For columns 0 to 19, m runs 0..4, 5..1, 0..-4, -5..-1, setting each column's
					// share of the swing.
					if (j < 5) m = j;
					else if (j<10) m = 10-(j);
					else if (j < 15) m = -j + 10;
					else m = (j-20);
				
				
					aYpos[j][compt] = _startYWave + _angleRef[compt-frameStart] * _courbe(m/5);
					
				compt++;
			}
			
			frameEnd = compt;
			
			// fin
			for (i=0; i<=_startYWave+(WaveObject.DECALY*2)+185; i+=_startSpeed)
			{
					if (compt < nbFrame) aYpos[j][compt] = _startYWave - i;
				compt++;
			}
		}
		
		maxFrame = frameEnd - frameStart;
	}

	
	private float _courbe(float value)
	{
		// Signed square root: 0.8 gives about 0.89.
		if (value < 0)
			return (float) -Math.sqrt(-value);
		else
			return (float) Math.sqrt(value);
	}
	
	
	/**
	 * sortir un tableau des positions en Y !
	 */
	public float[] getPosition(int compteurIteration)
	{
		// Later frames hold the last heights.
		if (compteurIteration > (nbFrame-1))
			compteurIteration = (nbFrame-1);
		
		float[] out = new float[PhysicsBoatWorld.NB_WAVE];
		
		for (int i=0; i<PhysicsBoatWorld.NB_WAVE; i++)
		{
			out[i] = aYpos[i][compteurIteration];
		}
		
		return out;
	}
	

	
}
