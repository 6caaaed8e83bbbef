/*
 * Moves event keyed SHOOT that holds the kind of bubble fired; reset sets that kind back to null.
 */
package com.galtara.bubbles.event;

import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.game.events.MovesEvent;

public class ShootEvent extends MovesEvent {

	public BubbleKind bubble;

	@Override
	public Object getType() {
		return EventType.SHOOT;
	}

	@Override
	public void reset() {
		bubble = null;
	}
}
