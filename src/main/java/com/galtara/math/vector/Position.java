package com.galtara.math.vector;

/** Position of a bubble in world units. */
public final class Position {
	/**
	 * Public mutable fields with no accessors; callers write them directly.
	 */
	public float x;
	public float y;
}
