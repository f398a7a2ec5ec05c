/*
 * Plans every fish launch up front from the deluge settings. The array is sized to the three level
 * counts and filled in order: level 1, then 2, then 3. A shared cursor _current tracks the next
 * free slot. Array order therefore follows level, not frame.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.lorriren.hypermeganoah.app.manager.deluge.DelugeData;
import com.lorriren.hypermeganoah.app.manager.deluge.DelugePositionData;

public class FishMachine {
	
	FishInfo[] fishinfo;
	
	private int _current;
	
	public FishMachine(DelugeData delugeData, int maxFrame, int startFrame) {
		fishinfo = new FishInfo[delugeData.nbFish1+delugeData.nbFish2+delugeData.nbFish3];
		_current = 0; 
	    _createRandomFishes(delugeData.nbFish1, 1, delugeData, maxFrame, startFrame);
	    _createRandomFishes(delugeData.nbFish2, 2, delugeData, maxFrame, startFrame);
	    _createRandomFishes(delugeData.nbFish3, 3, delugeData, maxFrame, startFrame);
	}
	
	private void _createRandomFishes(int nb, int lvl, DelugeData delugeData, int maxFrame, int startFrame) {
		int frame;
		float xx;
		float ang;
		float frc;
		int sideIndex;
		DelugePositionData side;
		for (int i=0;i<nb;i++) {
			// Math.random() is in [0,1), so the frame falls in startFrame to
			// startFrame+maxFrame-1. For example, startFrame 50 and maxFrame 100 give frames 50 to
			// 149.
			frame = startFrame+(int) Math.floor(Math.random()*maxFrame);
			// The index 0, 1 or 2 picks the left, center or right zone with equal odds. That
			// zone's ranges then bound x, angle and force.
			sideIndex = (int) Math.floor(Math.random()*3);
			side = delugeData.left;
			if (sideIndex==1) side = delugeData.center;
			if (sideIndex==2) side = delugeData.right;
			xx = (float) (side.xMin+Math.random()*(side.xMax-side.xMin));
			ang = (float) (side.angleMin+Math.random()*(side.angleMax-side.angleMin));
			frc = (float) (side.forceMin+Math.random()*(side.forceMax-side.forceMin));
			fishinfo[_current] = new FishInfo(frame,lvl,xx,ang,frc);
			_current++;
		}
	}
	
	public FishInfo get(int i) {
		return fishinfo[i];
	}
	
	public int size() {
		return fishinfo.length;
	}
	
}
