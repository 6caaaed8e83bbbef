/*
 * Lose event carrying the ending level's miss, hit and drop tallies; reset clears the parent's
 * fields before its own.
 */
package com.galtara.bubbles.event;

import com.galtara.game.events.LoseGameEvent;

public class ShotsFinishedEvent extends LoseGameEvent {

	public int missCount, hits, droppedCount, count, bonus;

	@Override
	public void reset() {
		super.reset();
		missCount = 0;
		hits = 0;
		droppedCount = 0;
		count = 0;
		bonus = 0;
	}

}
