/*
 * A pooled event of type INDIVIDUAL_REAPPEAR that carries elapsed time, duration and a count.
 * reset zeroes all three, so a reused instance carries over no values.
 */
package com.galtara.event;

import com.galtara.game.events.PooledEvent;

/**
 * 个体重现事件，类型为 {@link BubbleEventType#INDIVIDUAL_REAPPEAR}。
 */
public class IndividualReappear extends PooledEvent {

	public float elapsed;
	public float duration;
	public int count;

	@Override
	public final void reset() {
		elapsed = 0;
		duration = 0;
		count = 0;
	}

	@Override
	public final Object getType() {
		return BubbleEventType.INDIVIDUAL_REAPPEAR;
	}

}
