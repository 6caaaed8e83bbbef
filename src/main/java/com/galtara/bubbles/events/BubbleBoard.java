/*
 * Moves fired bubbles across a hex grid, parks or detonates them on contact, and keeps shot
 * statistics. add queues a shot and announces it on the event bus. advance is called once per
 * frame. It integrates every flying bubble in small substeps, checks the side walls and
 * collisions, and hands removed bubbles to the caller's popped and dropper arrays. Ordinary shots
 * snap into the hit cell and clear clusters, while bombs empty the hit cell and its six neighbours
 * and fling nearby bubbles outward.
 */
package com.galtara.bubbles.events;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleTypes;
import com.galtara.bubbles.Collisions;
import com.galtara.bubbles.FloodFill;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.event.BatchDeathStartEvent;
import com.galtara.bubbles.event.ShootEvent;
import com.galtara.bubbles.event.ShotBounceEvent;
import com.galtara.bubbles.event.ShotParkEvent;
import com.galtara.util.MathUtil;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

import java.util.Iterator;

public final class BubbleBoard {
	public boolean justCleared;
	public int dropped;
	public int placed;
	public boolean lastWasBomb;
	/**
	 * hits counts shots that popped at least one bubble, droppedCount counts those that detached
	 * at least one, and missCount counts those that did neither; bomb shots change none of them.
	 */
	public int hits = 0;
	public int droppedCount = 0;
	public int missCount = 0;

	private int counter;

	public BubbleBoard(PooledEventBus<PooledEvent> eventSink) {
		bus = eventSink;
		flying = new Array<BubbleTypes.Bubble>(4);
	}

	public final void reset() {
		dropped = 0;
		placed = 0;
		hits = 0;
		droppedCount = 0;
		missCount = 0;
		justCleared = false;
		lastWasBomb = false;
		flying.clear();
		counter = 0;
	}

	/**
	 * Shots currently in the air; advance removes each one when it touches the grid.
	 */
	public Array<BubbleTypes.Bubble> flying;
	private PooledEventBus<PooledEvent> bus;

	public final void advance(Array<BubbleTypes.Bubble> popped, Array<BubbleTypes.Bubble> dropper,
			HexGrid<BubbleTypes.Bubble> grid, FloodFill<BubbleTypes.Bubble> ff, float speed,
			float snapFraction, float delta) {
		// True when shots were in flight at the start of this step; together with the final size
		// it decides justCleared.
		boolean prevEmpty = flying.size > 0;
		// This is a baseline, so that dropped ends up as the number of bubbles this call added to
		// popped and dropper together.
		int prevSize = popped.size + dropper.size;
		Iterator<BubbleTypes.Bubble> iterator = flying.iterator();
		while (iterator.hasNext()) {
			BubbleTypes.Bubble flown = iterator.next();
			// Substeps make collision checks happen about every 5 units of travel: delta 0.016 at
			// speed 1000 gives ceil(3.2) = 4 substeps of 0.004 each.
			int detail = (int) Math.ceil(delta * speed / 5.0F);
			for (int i = 0; i < detail; i++) {

				BubbleTypes.integrate(flown, delta / detail);
				// The walls sit half the grid's pixel height in from each side. Here only a bounce
				// event is sent, once for every substep the shot spends outside that range.
				float margin = grid.getPixelHeight() / 2;
				if (!MathUtil.inRange(flown.position.x, margin,
						grid.getPixelWidth() - margin) && bus != null) {
					ShotBounceEvent e = PooledEvent
							.obtain(ShotBounceEvent.class);
					bus.dispatch(e);
				}

				HexGrid.GridPos collision = Collisions.findCollision(flown, grid,
						snapFraction);
				if (collision != null) {
					// This is recorded for bombs and ordinary shots alike, so callers can tell
					// whether the latest contact was a bomb.
					lastWasBomb = flown.kind == BubbleTypes.BubbleKind.BOMB;
					if (flown.kind != BubbleTypes.BubbleKind.BOMB) {
						// The shot is written into the grid and removed from flying before the
						// cluster check, so the flood fill sees it in place and the park event
						// below counts only the other shots.
						flown.cell = new HexGrid.GridPos(collision.col,
								collision.row);
						grid.setCell(collision.col, collision.row, flown);
						iterator.remove();

						try {
							int pops = Collisions.popCluster(popped, ff, grid,
									collision.col, collision.row, flown.color);
							int drops = Collisions.dropDetached(dropper, ff,
									grid);

							hits += pops > 0 ? 1 : 0;
							droppedCount += drops > 0 ? 1 : 0;

							if (pops + drops > 0) {
								if (bus != null) {
									BatchDeathStartEvent event = PooledEvent
											.obtain(BatchDeathStartEvent.class);
									event.drops = drops;
									event.pops = pops;
									event.bubble = flown.color;
									bus.dispatch(event);
								}
							} else {
								missCount++;
								if (bus != null) {
									ShotParkEvent e = PooledEvent
											.obtain(ShotParkEvent.class);
									// parked is true when no other shot is still in the air once
									// this one has landed.
									e.parked = flying.size == 0;
									bus.dispatch(e);
								}
							}
						} catch (ArrayIndexOutOfBoundsException e1) {
							throw e1;
						}
					} else {
						iterator.remove();

						// a bomb clears the hit cell and all its neighbours
						int col = collision.col;
						int row = collision.row;
						// Only occupied cells are collected, so no nulls go into popped.
						if (grid.getCell(col, row) != null) {
							popped.add(grid.getCell(col, row));
							grid.setCell(col, row, null);
						}

						for (int dir = 0; dir < 6; dir++) {
							int nbrC = HexGrid.neighborCol(col, row, dir);
							int nbrR = HexGrid.neighborRow(row, dir);
							if (grid.getCell(nbrC, nbrR) != null) {
								popped.add(grid.getCell(nbrC, nbrR));
								grid.setCell(nbrC, nbrR, null);
							}
						}
						// Bubbles left unattached by the blast are moved into dropper.
						Collisions.dropDetached(dropper, ff, grid);

						// blast the surrounding bubbles away from the impact
						for (int di = -3; di <= 3; di++) {
							for (int dj = -3; dj <= 3; dj++) {
								BubbleTypes.Bubble nbr = grid.getCell(col + dj, row + di);
								if (nbr != null) {
									float diffX = nbr.position.x
											- grid.cellCenterX(col, row);
									float diffY = nbr.position.y
											- grid.rowCenterY(row);
									float dist = (float) Math.sqrt(diffX
											* diffX + diffY * diffY);

									// The push is diff divided by dist squared, so its size is
									// 100000/dist along the line from the impact cell centre: a
									// bubble 50 units away gains 2000.
									nbr.velocity.x += diffX / (dist * dist)
											* 100000;
									nbr.velocity.y += diffY / (dist * dist)
											* 100000;
								}
							}
						}
					}
					// The shot has left flying, so stop substepping it and move on to the next
					// shot.
					break;
				}
			}
		}
		// justCleared is true only on the step in which the last shot in flight lands.
		justCleared = prevEmpty && flying.size == 0;
		dropped = popped.size + dropper.size - prevSize;
	}

	/**
	 * moves reports the number of shots placed before this one, so the first shot sends 0.
	 */
	public final void add(BubbleTypes.Bubble flying) {
		if (bus != null) {
			ShootEvent e = PooledEvent.obtain(ShootEvent.class);
			e.bubble = flying.kind;
			e.moves = placed;
			bus.dispatch(e);
		}
		this.flying.add(flying);
		placed++;
	}
}
