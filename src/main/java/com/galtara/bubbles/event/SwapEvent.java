/*
 * Moves event keyed SWAP holding two bubble kinds; reset clears the parent's fields, then nulls
 * both kinds.
 */
package com.galtara.bubbles.event;

import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.game.events.MovesEvent;

public class SwapEvent extends MovesEvent {

	public BubbleKind first, second;

	@Override
	public Object getType() {
		return EventType.SWAP;
	}

	@Override
	public void reset() {
		super.reset();
		first = null;
		second = null;
	}
}
