package com.galtara.event;

import com.galtara.game.events.GameFlowMarker;
import com.galtara.game.events.WinGameEvent;

/**
 * 在 {@link WinGameEvent} 的基础上附带四个整数字段；
 * reset 只清零 cursor 与 anchor，getLevel 返回 total。
 */
public class Progress extends WinGameEvent implements GameFlowMarker {

	public int cursor;
	public int anchor;
	public int size;
	public int total;

	/**
	 * size and total survive reset, so getLevel keeps returning the previous total on a reused
	 * event.
	 */
	@Override
	public final void reset() {
		super.reset();
		this.cursor = 0;
		this.anchor = 0;
	}

	@Override
	public final int getLevel() {
		return this.total;
	}

}
