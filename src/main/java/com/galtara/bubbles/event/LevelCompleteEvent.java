package com.galtara.bubbles.event;

import com.galtara.game.events.WinGameEvent;

public class LevelCompleteEvent extends WinGameEvent {

	public int column, row, color, count, level2;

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
		level2 = 0;
	}

}
