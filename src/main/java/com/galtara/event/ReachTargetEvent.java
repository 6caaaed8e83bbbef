package com.galtara.event;

import com.galtara.game.events.PooledEvent;

/**
 * 到达目标事件，类型为 {@link BubbleEventType#REACH_TARGET}。
 */
public class ReachTargetEvent extends PooledEvent {

	public int score;
	public int target;

	/**
	 * The score and target are zeroed so a pooled event starts at 0.
	 */
	@Override
	public final void reset() {
		score = 0;
		target = 0;
	}

	@Override
	public final Object getType() {
		return BubbleEventType.REACH_TARGET;
	}

}
