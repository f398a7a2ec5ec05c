/*
 * A mutable pair of float coordinates.
 */
package com.lorriren.hypermeganoah.app.utils;

public class Point {

	public float x, y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
