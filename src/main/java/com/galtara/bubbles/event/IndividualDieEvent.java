/*
 * Pooled event keyed INDIVIDUAL_DIE describing one bubble kind at a pixel position and whether it
 * is falling; reset clears each field.
 */
package com.galtara.bubbles.event;

import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.game.events.PooledEvent;

public class IndividualDieEvent extends PooledEvent {

	public BubbleKind bubble;
	public float posX, posY;
	public boolean falling;

	@Override
	public Object getType() {
		return EventType.INDIVIDUAL_DIE;
	}

	@Override
	public void reset() {
		bubble = null;
		falling = false;
		posX = 0;
		posY = 0;
	}

}
