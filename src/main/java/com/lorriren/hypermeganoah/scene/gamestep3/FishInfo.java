/*
 * Holds one planned fish launch: its frame, level, x position, angle and force.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

public class FishInfo {
	
	public int frame;
	public int level;
	public float xpos;
	public float angle;
	public float force;
	
	public FishInfo(int iFrame,int iLevel,float fXpos, float fAngle,float fForce) {
		frame = iFrame;
		level = iLevel;
		xpos = fXpos;
		angle = fAngle;
		force = fForce;
	}
	

}
