/*
 * Keeps distinct int ids in insertion order. Lookups and duplicate checks scan the whole list.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import java.util.ArrayList;

public class ListId {
	
	private ArrayList<Integer> _list;
	
	public ListId() {
		_list = new ArrayList<Integer>();
	}
	
	public int get(int i) {
		return _list.get(i).intValue();
	}
	
	public int size() {
		return _list.size();
	}
	
	/**
	 * An id already present is ignored. This lets add(ListId) merge two lists without duplicates.
	 */
	public void add(int id) {
		for (int i=0;i<_list.size();i++) {
			if (id==_list.get(i).intValue()) return;
		}
		_list.add(Integer.valueOf(id));
	}
	
	public boolean isIn(int id) {
		for (int i=0;i<_list.size();i++) {
			if (id==_list.get(i).intValue()) return true;
		}
		return false;
	}
	
	public void add(ListId l2) {
		for (int k=0;k<l2.size();k++) {
			add(l2.get(k));
		}
	}
}
