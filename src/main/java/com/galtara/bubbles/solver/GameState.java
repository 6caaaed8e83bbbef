/*
 * Holds one board's state: the event bus, the owning listener, the tile grid and the per-set tile
 * arrays supplied by the caller, plus a finished flag that starts false.
 */
package com.galtara.bubbles.solver;

import com.badlogic.gdx.utils.Array;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

public final class GameState {

	boolean[] visited = new boolean[10];
	PooledEventBus<PooledEvent> events;

	boolean finished;

	BubbleView[][] cells;
	Array<BubbleView>[] cellSets;

	BubbleView tiles[][];
	GameStateListener listener;

	public GameState(PooledEventBus<PooledEvent> events,
			GameStateListener listener, BubbleView[][] tiles,
			Array<BubbleView>[] cellSets) {

		this.events = events;

		finished = false;
		this.listener = listener;

		// The caller's arrays are stored as references, so later changes to them show up through
		// cells and cellSets.
		cells = tiles;
		this.cellSets = cellSets;
	}

	/**
	 * The owner of the state; Board is one.
	 */
	public interface GameStateListener {
	}
}
