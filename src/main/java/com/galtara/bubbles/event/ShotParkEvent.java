/*
 * Pooled event keyed SHOT_PARK with a parked flag that reset sets back to false.
 */
package com.galtara.bubbles.event;

import com.galtara.game.events.PooledEvent;

public class ShotParkEvent extends PooledEvent {
	public boolean parked;
	@Override
	public Object getType() {
		return EventType.SHOT_PARK;
	}
	@Override
	public void reset() {
		parked = false;
	}
}
