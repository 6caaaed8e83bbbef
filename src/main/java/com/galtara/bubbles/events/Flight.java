/*
 * Holds a delay, a progress value, a grid row and column and a list of bubbles, and reports itself
 * active while progress is below 1.
 */
package com.galtara.bubbles.events;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleTypes;

public final class Flight {
	public float delay;
	public float progress;
	public int row;
	public int column;
	public Array<BubbleTypes.Bubble> bubbles;
	
	public final boolean isActive() {
		return progress < 1;
	}
}
