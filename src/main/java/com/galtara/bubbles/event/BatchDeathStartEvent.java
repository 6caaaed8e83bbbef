/*
 * Pooled event keyed BATCH_DEATH_START holding a bubble colour with pop and drop counts; reset
 * clears all three.
 */
package com.galtara.bubbles.event;

import com.galtara.bubbles.BubbleTypes.BubbleColor;
import com.galtara.game.events.PooledEvent;

public class BatchDeathStartEvent extends PooledEvent {

	public BubbleColor bubble;
	public int pops, drops;

	@Override
	public Object getType() {
		return EventType.BATCH_DEATH_START;
	}

	@Override
	public void reset() {
		bubble = null;
		pops = 0;
		drops = 0;
	}

}
