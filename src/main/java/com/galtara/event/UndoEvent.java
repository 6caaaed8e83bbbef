/*
 * A pooled event with no payload. reset has nothing to clear, and getType returns UNDO.
 */
package com.galtara.event;

import com.galtara.game.events.PooledEvent;

/**
 * 撤销事件：无参数，类型为 {@link BubbleEventType#UNDO}。
 */
public class UndoEvent extends PooledEvent {

	@Override
	public final void reset() {
	}

	@Override
	public final Object getType() {
		return BubbleEventType.UNDO;
	}

}
