/*
 * Win event carrying a finished level's miss, hit and drop tallies; reset clears the parent's
 * fields before its own.
 */
package com.galtara.bubbles.event;

import com.galtara.game.events.WinGameEvent;

public class LevelCompleteEvent extends WinGameEvent {

	public int missCount, hits, droppedCount, count, level2;

	@Override
	public void reset() {
		super.reset();
		missCount = 0;
		hits = 0;
		droppedCount = 0;
		count = 0;
		level2 = 0;
	}

}
