/*
 * A mutable integer rectangle whose public fields the constructor sets without checking width or
 * height.
 */
package com.lorriren.hypermeganoah.app.utils;

/** A rectangle in grid cells: bottom-left corner and size. */
public class Rectangle {

	public int x, y, width, height;

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
