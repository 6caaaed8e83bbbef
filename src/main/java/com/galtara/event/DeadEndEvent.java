package com.galtara.event;

import com.galtara.game.events.PooledEvent;

/**
 * 到达死路事件，类型为 {@link BubbleEventType#REACH_DEAD_END}。
 * reset 不清零 depth。
 */
public class DeadEndEvent extends PooledEvent {

	public int stepCount;
	public int cellX;
	public int cellY;
	public int parentIndex;
	public int depth;

	/**
	 * depth is not cleared, so a reused event keeps its old depth until it is set again.
	 */
	@Override
	public final void reset() {
		stepCount = 0;
		cellX = 0;
		cellY = 0;
		parentIndex = 0;
	}

	@Override
	public final Object getType() {
		return BubbleEventType.REACH_DEAD_END;
	}

}
