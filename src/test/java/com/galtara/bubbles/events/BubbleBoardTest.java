package com.galtara.bubbles.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleTypes;
import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.BubbleTypes.BubbleColor;
import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.bubbles.FloodFill;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.event.BatchDeathStartEvent;
import com.galtara.bubbles.event.EventType;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** J28-J30: flight, wall bounce, snap, pop and drop of the classic and arcade boards (BubbleBoard on Collisions). */
public class BubbleBoardTest {

	private final HexGrid<Bubble> grid = new HexGrid<Bubble>(true, 11, 20, 480f / 11, 1);
	private final FloodFill<Bubble> fill = new FloodFill<Bubble>(grid.width, grid.height);
	private final Array<Bubble> popped = new Array<Bubble>();
	private final Array<Bubble> dropped = new Array<Bubble>();
	private final List<String> events = new ArrayList<String>();
	private BubbleBoard board;

	@Before
	public void setUp() {
		PooledEventBus<PooledEvent> bus = new PooledEventBus<PooledEvent>(this);
		bus.flush();
		bus.addListener(new EventListener<PooledEvent>() {
			@Override
			public void onEvent(PooledEvent event) {
				if (event instanceof BatchDeathStartEvent) {
					BatchDeathStartEvent death = (BatchDeathStartEvent) event;
					events.add("pops " + death.row + " drops " + death.column);
				} else {
					events.add(event.getType().toString());
				}
			}
		});
		board = new BubbleBoard(bus);
	}

	private Bubble put(BubbleKind kind, int col, int row) {
		Bubble bubble = BubbleTypes.createBubble(grid, kind, col, row);
		grid.setCell(col, row, bubble);
		return bubble;
	}

	/** Flies the shot until it lands, at most 5 seconds of 60 frames. */
	private void fly(Bubble shot, float speed) {
		board.add(shot);
		for (int frame = 0; frame < 300 && board.flying.size > 0; frame++)
			board.advance(popped, dropped, grid, fill, speed, 0.3f, 1 / 60f);
	}

	@Test
	public void aShotBouncesOffTheSideWallAndSnapsUnderTheRoof() {
		Bubble shot = BubbleTypes.createShot(BubbleKind.RED, 240, 700, -300, -600);
		fly(shot, 671);

		assertTrue(events.contains(EventType.SHOT_BOUNCE.toString()));
		assertTrue(shot.velocity.x > 0);
		// reflected at the left wall, it rises to the right and reaches the roof near x = 140
		assertSame(shot, grid.getCell(3, 0));
		assertEquals(3, shot.cell.col);
		assertEquals(0, shot.cell.row);
		assertEquals(EventType.SHOT_PARK.toString(), events.get(events.size() - 1));
	}

	@Test
	public void aPopDropsTheBubblesThatHungFromIt() {
		put(BubbleKind.RED, 4, 0);
		put(BubbleKind.RED, 5, 0);
		Bubble green = put(BubbleKind.GREEN, 4, 1);
		Bubble blue = put(BubbleKind.BLUE, 9, 0);

		Bubble shot = BubbleTypes.createShot(BubbleKind.RED, grid.cellCenterX(3, 0), 600, 0, -600);
		fly(shot, 600);

		assertEquals(3, popped.size);
		assertEquals(1, dropped.size);
		assertSame(green, dropped.get(0));
		assertTrue(green.fallLimit > green.position.y);
		assertEquals("pops 3 drops 1", events.get(events.size() - 1));
		assertNull(grid.getCell(4, 1));
		assertSame(blue, grid.getCell(9, 0));
		assertEquals(4, board.dropped);
	}
}
