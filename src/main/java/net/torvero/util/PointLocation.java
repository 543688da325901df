package net.torvero.util;

/**
 * A point of the grade path on the home screen, in its parent's coordinates.
 */
public class PointLocation {

	public final float x;
	public final float y;

	public PointLocation(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
