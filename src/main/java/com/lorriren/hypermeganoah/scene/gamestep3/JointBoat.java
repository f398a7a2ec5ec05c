/*
 * Holds two int ids, caseA and caseB, as one pair.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

public class JointBoat {
	
	public int caseA;
	public int caseB;

	public JointBoat(int a,int b) {
		caseA = a;
		caseB = b;
	}
}
