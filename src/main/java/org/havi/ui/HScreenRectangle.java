package org.havi.ui;

/**
 * An area of the screen in normalized coordinates: 0,0 is the top left corner and 1,1 the bottom
 * right one.
 */
public class HScreenRectangle {

	public float x;

	public float y;

	public float width;

	public float height;

	public HScreenRectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
