package com.galtara.event;

import com.galtara.game.events.PooledEvent;

/**
 * 到达死路事件，类型为 {@link BubbleEventType#REACH_DEAD_END}。
 * reset 不清零 undoSprees。
 */
public class DeadEndEvent extends PooledEvent {

	public int level;
	public int score;
	public int target;
	public int moves;
	public int undoSprees;

	/**
	 * undoSprees is not cleared, so a reused event keeps its old undoSprees until it is set again.
	 */
	@Override
	public final void reset() {
		level = 0;
		score = 0;
		target = 0;
		moves = 0;
	}

	@Override
	public final Object getType() {
		return BubbleEventType.REACH_DEAD_END;
	}

}
