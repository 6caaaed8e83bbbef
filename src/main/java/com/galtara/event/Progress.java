package com.galtara.event;

import com.galtara.game.events.GameFlowMarker;
import com.galtara.game.events.WinGameEvent;

/**
 * 在 {@link WinGameEvent} 的基础上附带四个整数字段；
 * reset 只清零 cursor 与 moveCount，getFinalScore 返回 score。
 */
public class Progress extends WinGameEvent implements GameFlowMarker {

	public int cursor;
	public int moveCount;
	public int undoSprees;
	public int score;

	/**
	 * undoSprees and score survive reset, so getFinalScore keeps returning the previous score on a
	 * reused event.
	 */
	@Override
	public final void reset() {
		super.reset();
		this.cursor = 0;
		this.moveCount = 0;
	}

	@Override
	public final int getFinalScore() {
		return this.score;
	}

}
