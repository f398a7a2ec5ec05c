/*
 * Holds one deluge level's settings: wave duration, start height and wave values, three fish
 * counts, and the launch ranges for the left, center and right positions.
 */
package com.lorriren.hypermeganoah.app.manager.deluge;

public class DelugeData {

	public int   level;
	
	public float   dureeWave;
	public float   startYWave;
	public float[] aWave;
	
	public int nbFish1;
	public int nbFish2;
	public int nbFish3;
	
	public DelugePositionData left;
	public DelugePositionData center;
	public DelugePositionData right;
	
	public DelugeData(int ilevel, float fdureeWave, float fstartYWave, float[] faWave, int inbFish1,int inbFish2,int inbFish3, DelugePositionData dleft,DelugePositionData dcenter,DelugePositionData dright)
	{
		level   = ilevel;
		
		// A duration of exactly 1 is stored as 1.5; every other value passes through unchanged.
		dureeWave   = (fdureeWave == 1f) ? 1.5f : fdureeWave;
		startYWave  = fstartYWave;
		aWave       = faWave;
		
		nbFish1 = inbFish1;
		nbFish2 = inbFish2;
		nbFish3 = inbFish3;
		
		left    = dleft;
		center  = dcenter;
		right   = dright;
	}
	
}
