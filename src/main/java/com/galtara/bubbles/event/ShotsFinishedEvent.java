package com.galtara.bubbles.event;

import com.galtara.game.events.LoseGameEvent;

public class ShotsFinishedEvent extends LoseGameEvent {

	public int column, row, color, count, bonus;

	/**
	 * Calls the parent reset first so inherited fields are cleared along with these.
	 */
	@Override
	public void reset() {
		super.reset();
		column = 0;
		row = 0;
		color = 0;
		count = 0;
		bonus = 0;
	}

}
