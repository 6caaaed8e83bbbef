/*
 * Extends StartGameEvent with an int levelNumber. reset clears the parent's state first and then
 * sets the level back to zero.
 */
package com.galtara.event;

import com.galtara.game.events.StartGameEvent;

/**
 * 在 {@link StartGameEvent} 的基础上附带一个计数。
 */
public class CounterState extends StartGameEvent {

	public int levelNumber;

	@Override
	public final void reset() {
		super.reset();
		levelNumber = 0;
	}

}
