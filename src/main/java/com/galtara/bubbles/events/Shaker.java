/*
 * Kills the bubbles in a target list a few at a time, at a rate of power bubbles per unit of time,
 * and announces each death. update turns elapsed time into a fractional phase and pops the
 * whole-number part's worth of bubbles off the end of the list. For each one it sends an
 * IndividualDieEvent and pushes the bubble's grid neighbours outward. When the list runs out it
 * sends BatchDeathEndEvent once. The constructor registers the object on the bus, and every
 * BATCH_DEATH_START it hears sets the rate from that batch's pop count.
 */
package com.galtara.bubbles.events;

import com.badlogic.gdx.utils.Array;
import com.galtara.math.vector.Position;
import com.galtara.bubbles.BubbleTypes;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.event.BatchDeathEndEvent;
import com.galtara.bubbles.event.BatchDeathStartEvent;
import com.galtara.bubbles.event.EventType;
import com.galtara.bubbles.event.IndividualDieEvent;
import com.galtara.util.MathUtil;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

public final class Shaker implements EventListener {
	public float phase = 0;
	float frequency = MathUtil.randomBetween(0.5f, 1.5f);
	// total time passed through update
	float elapsed = 0f;
	// time spent with no bubbles left to kill
	public float idleTime = 0f;

	private float power;
	public Array<BubbleTypes.Bubble> bubbles;
	private HexGrid<BubbleTypes.Bubble> grid;

	private PooledEventBus<PooledEvent> eventBus;

	public Shaker(PooledEventBus<PooledEvent> bus, HexGrid<BubbleTypes.Bubble> grid,
			Array<BubbleTypes.Bubble> targets, float power) {
		eventBus = bus;
		bubbles = targets;
		this.power = power;
		this.grid = grid;
		eventBus.addListener(this);
	}

	public final void update(float delta) {
		// Size before killing, so the end event fires only on the update that empties a list that
		// was not empty.
		int preKill = bubbles.size;

		if (bubbles.size == 0) {
			// No backlog builds up while the list is idle, so the first bubble of a new batch
			// waits for a full unit of phase.
			phase = 0;
		}
		// phase carries over from the previous update: with power 14 and delta 0.1 it reaches 1.4,
		// so the next call kills one bubble.
		for (int i = 0, due = Math.min((int) phase, bubbles.size); i < due; i++) {
			// Each pass takes one bubble out of the list, so the bound is taken once, before the
			// list shrinks.
			BubbleTypes.Bubble bubble = bubbles.pop();
			Position pos = bubble.position;

			if (eventBus != null) {
				IndividualDieEvent event = PooledEvent
						.obtain(IndividualDieEvent.class);
				event.bubble = bubble.kind;
				event.posX = pos.x;
				event.posY = pos.y;
				eventBus.dispatch(event);

				// push the neighbours away from the dying bubble
				for (int dir = 0; dir < 6; dir++) {
					int nbrC = HexGrid.neighborCol(bubble.cell.col,
							bubble.cell.row, dir);
					int nbrR = HexGrid.neighborRow(bubble.cell.row, dir);

					BubbleTypes.Bubble nbr = grid.getCell(nbrC, nbrR);
					if (nbr != null) {
						float centerX = grid.cellCenterX(nbrC, nbrR);
						float centerY = grid.rowCenterY(nbrR);
						float dist = (float) Math.sqrt((centerX - pos.x)
								* (centerX - pos.x) + (centerY - pos.y)
								* (centerY - pos.y));

						// The unit vector from the dying bubble's position to the neighbour's cell
						// centre is scaled to a kick of 300.
						nbr.velocity.x += (centerX - pos.x) / dist * 300;
						nbr.velocity.y += (centerY - pos.y) / dist * 300;
					}
				}
			}

		}

		if (preKill != 0 && bubbles.size == 0 && eventBus != null) {
			BatchDeathEndEvent event = PooledEvent
					.obtain(BatchDeathEndEvent.class);
			eventBus.dispatch(event);
		}

		// Only the fraction is kept, so bubbles already killed are not counted again; then this
		// frame's progress is added.
		phase -= (int) phase;
		phase += power * delta;
		elapsed += delta;
		// idleTime measures how long the list has stayed empty and restarts whenever targets are
		// present.
		if (bubbles.size == 0) {
			idleTime += delta;
		} else {
			idleTime = 0;
		}
	}

	@Override
	public final void onEvent(Object obj) {
		PooledEvent event = (PooledEvent) obj;
		if (event.getType() instanceof EventType) {
			EventType type = (EventType) event.getType();
			switch (type) {
			case INDIVIDUAL_DIE:
				break;
			case BATCH_DEATH_START:
				BatchDeathStartEvent ev = (BatchDeathStartEvent) event;
				// The rate grows with the batch size and is capped: 3 pops give 14, and 6 pops
				// would give 28 but are held at 20.
				power = Math.min(ev.pops / 3f * 14f, 20);
				break;
			case SHOOT:
			case SHOT_PARK:
			default:
			}
		}
	}
}
