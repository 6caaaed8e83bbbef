package com.galtara.math.vector;

/** Velocity of a bubble in world units per second. */
public final class Velocity {
	/**
	 * Units per second on each axis; callers write the fields directly.
	 */
	public float x;
	public float y;
}
