/*
 * Pooled event keyed SHOT_BOUNCE that carries a bounce count, zeroed on reset.
 */
package com.galtara.bubbles.event;

import com.galtara.game.events.PooledEvent;

public class ShotBounceEvent extends PooledEvent {

	public int bounces;

	@Override
	public Object getType() {
		return EventType.SHOT_BOUNCE;
	}

	@Override
	public void reset() {
		bounces = 0;
	}

}
