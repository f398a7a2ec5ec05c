/*
 * Builds a grid model of a boat and the animals placed on it as CaseBoat cells, and groups the
 * cell ids into ListId sets that each stand for one body. The constructor runs everything in a
 * fixed order: it adds all boat cells as one group, then one cell and one group per animal. If the
 * matching powers are on, it merges animals standing on mat points into the boat group and merges
 * touching cells of the same animal. Callers then read the cells through getCases and find the
 * group of a cell through getListWithIdInside.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.lorriren.hypermeganoah.app.manager.BoatManager;
import com.lorriren.hypermeganoah.app.manager.boat.BoatData;
import com.lorriren.hypermeganoah.app.utils.Point;
import com.lorriren.hypermeganoah.common.AbstractSpace;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.gamestep2.AnimalStep2;

import java.util.ArrayList;

public class AbstractBoat {
	
	/**
	 * Each cell's id is its index here, because it is taken from the list size just before the
	 * cell is added.
	 */
	private ArrayList<CaseBoat>_boatList = new ArrayList<CaseBoat>();
	/**
	 * Partition of cell ids into bodies; _fusionne appends one set to another and removes the
	 * absorbed one.
	 */
	private ArrayList<ListId>_commonBodyList = new ArrayList<ListId>();
	
	public AbstractBoat(int idBoat, ArrayList<AnimalStep2>animalList) {
		
		BoatData boat = BoatManager.getInstance().getBoat(idBoat);
		// Boat cells must come first so they get ids from 0 up; _linkAnimalToMat merges into the
		// group holding id 0.
		_addCaseBoat(boat.fullCases);
		// Animal x positions are shifted right by the boat's minEmpty value.
		_addCaseAnimal(animalList, boat.minEmpty);
		if (ModelUtils.ifPowerGlueMatAvailable()) {
			_linkAnimalToMat(boat.matCases);
		}
		if (ModelUtils.ifPowerGlueAnimalAvailable()) {
			_linkAnimalTogether();
		}		
	}
	
	private void _addCaseBoat(Point[] fullCases) {
		// Stored as the idAnimal of boat cells; being negative, it is skipped by the idAnimal >= 0
		// checks. Level 3 overrides level 2 when both powers are on.
		int wooden = -1;
		if (ModelUtils.ifPowerBlocShipLevel2Available()) {
			wooden = -2;
		}
		if (ModelUtils.ifPowerBlocShipLevel3Available()) {
			wooden = -3;
		}
		ListId list = new ListId();
		int i;
		CaseBoat c;
		for (i = 0; i < fullCases.length; i++) {
			c = new CaseBoat(_boatList.size(), wooden, new AbstractSpace("SMALL_SQUARE_FORM"), true, fullCases[i].x, fullCases[i].y);
			list.add(c.id);
			_boatList.add(c);
		}
		_commonBodyList.add(list);
		// merge horizontally adjacent cases into wider ones until nothing changes
		Boolean b = true;
		while(b) {
			b = false;
			for (i = 0; i < _boatList.size(); i++) {
				for (int j = 0; j < _boatList.size(); j++) {
					if (_boatList.get(j).space.specialWidth != 0) {
						if (_boatList.get(j).xx == _boatList.get(i).xx + 1 && _boatList.get(j).yy == _boatList.get(i).yy) {
							_boatList.get(i).space.specialWidth = _boatList.get(i).space.specialWidth + _boatList.get(j).space.specialWidth;
							_boatList.get(j).space.specialWidth = 0;
							b = true;
							i = _boatList.size() + 1;
							j = _boatList.size() + 1;
						}
					}
				}
			}	
		}
	}
	
	private void _addCaseAnimal(ArrayList<AnimalStep2>animalList, int min) {
		CaseBoat c;
		ListId list;
		for (int i = 0; i < animalList.size(); i++) {
			// The cell is marked as not a boat cell, and it gets its own single-id group.
			c = new CaseBoat(_boatList.size(), animalList.get(i).idAnimal, animalList.get(i).absSpace, false, animalList.get(i).xpos + min, animalList.get(i).ypos);
			_boatList.add(c);
			list = new ListId();
			list.add(c.id);
			_commonBodyList.add(list);	
		}
	}
	
	/**
	 * k also reaches i itself; that self-merge is a no-op because _fusionne skips equal groups.
	 */
	private void _linkAnimalTogether() {
		for (int i= 0; i < _boatList.size(); i++) {
			if (_boatList.get(i).idAnimal >= 0) {
				//cherche s'il existe autre chose collee
				for (int k = 0; k < _boatList.size(); k++) {
					if (_boatList.get(k).idAnimal == _boatList.get(i).idAnimal) {
						if (_boatList.get(k).isCloseTo(_boatList.get(i))) {
							_fusionne(_boatList.get(k).id, _boatList.get(i).id);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Merges the group holding id2 into the group holding id1; ids already in one group change
	 * nothing.
	 */
	private void _fusionne(int id1, int id2) {
		ListId l1 = _getListWithIdInside(id1);
		ListId l2 = _getListWithIdInside(id2);
		if (!l1.equals(l2)) {
			l1.add(l2);
			_commonBodyList.remove(l2);
		}//faire fusionne objets + supprimer ancien
	}
	
	/**
	 * Linear scan that returns the first group holding the id, or null if none does.
	 */
	private ListId _getListWithIdInside(int id) {
		ListId list;
		for (int i = 0; i < _commonBodyList.size(); i++) {
			list = _commonBodyList.get(i);
			if (list.isIn(id)) {
				return list;
			}
		}
		return null;
	}
	
	/**
	 * An animal on several mat points is merged once; the repeats find it already in the boat
	 * group.
	 */
	private void _linkAnimalToMat(Point[] mat) {
		for (int i = 0; i < _boatList.size(); i++) {
			if (_boatList.get(i).idAnimal >= 0) {
				for (int k = 0; k < mat.length; k++) {
					if (_boatList.get(i).isOn(mat[k])) {
						_fusionne(0, _boatList.get(i).id);
					}
				}
			}
		}
	}
	
	public ListId getListWithIdInside(int id) {
		return _getListWithIdInside(id);
	}

	/**
	 * Returns the internal list itself, so changes made by callers affect this model.
	 */
	public ArrayList<CaseBoat> getCases() {
		return _boatList;
	}
}
