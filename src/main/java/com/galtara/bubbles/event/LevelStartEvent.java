/*
 * Start event with grid, shot and stage fields; reset clears the parent's fields first, then these
 * four.
 */
package com.galtara.bubbles.event;

import com.galtara.game.events.StartGameEvent;

public class LevelStartEvent extends StartGameEvent {

	public int column;
	public int row;
	public int shots;
	public int stage;

	@Override
	public void reset() {
		super.reset();
		column = 0;
		row = 0;
		shots = 0;
		stage = 0;
	}

}
