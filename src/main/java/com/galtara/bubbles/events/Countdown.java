/*
 * Tracks a countdown and how far it has got through its current whole unit of time.
 */
package com.galtara.bubbles.events;

public final class Countdown {
	public float remaining;
	public float previous;
	public float elapsed;
	public int count;

	public final boolean isActive() {
		return remaining > 0;
	}

	public final float getFraction() {
		// Remaining 2.3 gives 1 - (2.3 - 2) = 0.7, and a whole 2.0 gives 0.
		return 1 - (remaining - (int) (Math.ceil(remaining) - 1));
	}
}
