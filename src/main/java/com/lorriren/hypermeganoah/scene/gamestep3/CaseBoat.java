/*
 * Models one block on a grid of cells. The block's filled cells sit in a 3x3 box anchored at (xx,
 * yy): each flag isCR of space marks the cell at (xx+C, yy+R). The constructor picks a bitmap name
 * from idAnimal. isCloseTo and isOn test cells against points. Coordinates are floats compared
 * with ==, so cells match only when their coordinates are exactly equal.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.lorriren.hypermeganoah.app.manager.AnimalInfoList;
import com.lorriren.hypermeganoah.app.utils.Point;
import com.lorriren.hypermeganoah.common.AbstractSpace;

import java.util.ArrayList;

public class CaseBoat {
	
	public int id;
	public String bmpName;
	public Boolean isStatic;
	public float xx;
	public float yy;
	public AbstractSpace space;
	public int idAnimal;
	private ArrayList<Point> _aPointContour;
	
	public CaseBoat(int iId, int iIdAnimal, AbstractSpace sSpace, Boolean bStatic, float iX, float iY ) {
		id = iId;
		idAnimal = iIdAnimal;
		// A non-negative id takes the animal's bitmap, and -1, -2 and -3 choose block bitmaps. Any
		// other negative id leaves bmpName null.
		if (idAnimal>=0) {
			bmpName = AnimalInfoList.getInstance().getAnimalInfo(idAnimal).bmpName;
		} else if (idAnimal==-1) {
			bmpName = "bloc_ship";
		} else if (idAnimal==-2) {
			bmpName = "bloc_ship_2x";
		} else if (idAnimal==-3) {
			bmpName = "bloc_ship_3x";
		}
		space = sSpace;
		isStatic = bStatic;
		xx = iX;
		yy = iY;
	}
	
	/**
	 * True when a filled cell of other lies one step up, down, left or right of a filled cell of
	 * this block. Blocks with the same anchor are never close, whatever their shapes.
	 */
	public boolean isCloseTo(CaseBoat other) {
		if (other.xx==xx && other.yy==yy) return false;
		// The contour list is rebuilt on every call, so state from an earlier call never leaks in.
		_aPointContour = new ArrayList<Point>();
		if (space.is00 ) {
			_addPointContour(xx,yy);
		}
		if (space.is01 ) {
			_addPointContour(xx,yy+1);
		}
		if (space.is02 ) {
			_addPointContour(xx,yy+2);
		}
				
		if (space.is10 ) {
			_addPointContour(xx+1,yy);
		}
		if (space.is11) {
			_addPointContour(xx+1,yy+1);
		}
		if (space.is12) {
			_addPointContour(xx+1,yy+2);
		}
				
		if (space.is20 ) {
			_addPointContour(xx+2,yy);
		}
		if (space.is21 ) {
			_addPointContour(xx+2,yy+1);
		}
		if (space.is22 ) {
			_addPointContour(xx+2,yy+2);
		}
				
		
		// Example: this block at (2,5) with only is00 set yields (2,6), (2,4), (1,5) and (3,5). An
		// other block anchored at (3,5) with is00 set matches (3,5) and returns true.
		for (int i=0;i<_aPointContour.size();i++) {
			if (_compareClose(_aPointContour.get(i),other)) return true;
		}
		return false;
	}
	
	/**
	 * Adds the four edge neighbours of one cell. Diagonal cells are not added, so corner contact
	 * alone does not count as close.
	 */
	private void _addPointContour(float xx, float yy) {
		_aPointContour.add(new Point(xx, yy+1));
		_aPointContour.add(new Point(xx, yy-1));
		_aPointContour.add(new Point(xx-1, yy));
		_aPointContour.add(new Point(xx+1, yy));
	}
	
	/**
	 * True when p lands on any filled cell of other, using the same cell layout as isOn.
	 */
	private boolean _compareClose(Point p, CaseBoat other) {
		return	(other.space.is00 && p.x==other.xx && p.y==other.yy ) 
				|| (other.space.is01 && p.x==other.xx && p.y==other.yy+1 ) 
				|| (other.space.is02 && p.x==other.xx && p.y==other.yy+2 ) 
				
				|| (other.space.is10 && p.x==other.xx+1 && p.y==other.yy ) 
				|| (other.space.is11 && p.x==other.xx+1 && p.y==other.yy+1 ) 
				|| (other.space.is12 && p.x==other.xx+1 && p.y==other.yy+2 ) 
				
				|| (other.space.is20 && p.x==other.xx+2 && p.y==other.yy ) 
				|| (other.space.is21 && p.x==other.xx+2 && p.y==other.yy+1 ) 
				|| (other.space.is22 && p.x==other.xx+2 && p.y==other.yy+2 ) 
				
				;
	}
	
	public void setStatic() {
		isStatic = true;
	}
	
	/**
	 * True when p matches exactly one of this block's filled cells at its current anchor.
	 */
	public boolean isOn(Point p) {
		return (space.is00 && p.x==xx && p.y==yy ) 
		|| (space.is01 && p.x==xx && p.y==yy+1 ) 
		|| (space.is02 && p.x==xx && p.y==yy+2 ) 
		
		|| (space.is10 && p.x==xx+1 && p.y==yy ) 
		|| (space.is11 && p.x==xx+1 && p.y==yy+1 ) 
		|| (space.is12 && p.x==xx+1 && p.y==yy+2 ) 
		
		|| (space.is20 && p.x==xx+2 && p.y==yy ) 
		|| (space.is21 && p.x==xx+2 && p.y==yy+1 ) 
		|| (space.is22 && p.x==xx+2 && p.y==yy+2 );
	}
}
