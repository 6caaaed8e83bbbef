package com.galtara.bubbles.level;

import static com.galtara.bubbles.BubbleTypes.BubbleKind.BLUE;
import static com.galtara.bubbles.BubbleTypes.BubbleKind.GREEN;
import static com.galtara.bubbles.BubbleTypes.BubbleKind.RED;
import static com.galtara.bubbles.GameHarness.act;
import static com.galtara.bubbles.GameHarness.board;
import static com.galtara.bubbles.GameHarness.field;
import static com.galtara.bubbles.GameHarness.plays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.BubbleTypes.BubbleColor;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameHarness;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.event.BatchDeathStartEvent;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.LoseGameEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;
import com.galtara.game.events.ResetScoreEvent;
import com.galtara.game.events.UpdateScoreEvent;
import com.galtara.game.events.WinGameEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J20/J45: the classic game on its bus, played with touches and frames (board 10 wide, cells ~46 px). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ClassicGameTest {

	private static final String DOWN = "sounds/down.wav";

	private GameHarness harness;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		harness = new GameHarness();
	}

	/** A new game of red bubbles, one row, 10 wide, with the given shot intervals. */
	private ClassicGame game(int... intervals) {
		LevelConfig config = new LevelConfig();
		config.configure(intervals, 10, 1);
		config.colors = new BubbleColor[] {BubbleColor.RED};
		return start(config, true);
	}

	private ClassicGame start(LevelConfig config, boolean newLevel) {
		PooledEventBus<PooledEvent> bus = new PooledEventBus<PooledEvent>(ClassicGame.class);
		ClassicGame game = new ClassicGame(bus, config, newLevel);
		bus.addListener(new EventListener<PooledEvent>() {
			@Override
			public void onEvent(PooledEvent event) {
				if (event instanceof BatchDeathStartEvent)
					events.add("pops " + ((BatchDeathStartEvent) event).row + " drops " + ((BatchDeathStartEvent) event).column);
				else if (event instanceof UpdateScoreEvent)
					events.add("score " + ((UpdateScoreEvent) event).score);
				else if (event instanceof ResetScoreEvent)
					events.add("reset " + ((ResetScoreEvent) event).score);
				else if (event instanceof WinGameEvent)
					events.add("win " + ((WinGameEvent) event).level + " mode " + ((WinGameEvent) event).moves);
				else if (event instanceof LoseGameEvent)
					events.add("lose " + ((LoseGameEvent) event).stars + " mode " + ((LoseGameEvent) event).moves);
			}
		});
		bus.flush();
		return game;
	}

	/** Aims straight up from the shooter (x 240) and lets the shot fly for 6 s. */
	private void shootUp(ClassicGame game) {
		harness.tap(game, 240, 400);
		act(game, 6);
	}

	@Test
	public void aShotAimedUpSnapsUnderTwoOfItsColourAndPopsTheThreeScoringAsScoreRuleSays() throws Exception {
		ClassicGame game = game(6, 4, 3);
		HexGrid<Bubble> grid = field(game, "grid");
		board(grid, RED, 4, 0, RED, 5, 0, GREEN, 0, 0);

		shootUp(game);

		// the shot snaps into (4, 1), under both reds: three pop, nothing drops; 3 pops score 30
		assertTrue(events.toString(), events.contains("pops 3 drops 0"));
		assertTrue(events.contains("score 30"));
		assertNull(grid.getCell(4, 0));
		assertNull(grid.getCell(5, 0));
		assertNull(grid.getCell(4, 1));
		assertNotNull(grid.getCell(0, 0));
		assertEquals(BaseScreen.Phase.ACTIVE, game.getLevelIndex());
	}

	@Test
	public void aShotThatPopsNothingCountsDownAndThePushAddsRowsOfTheBoardsColours() throws Exception {
		ClassicGame game = game(1, 1, 1);
		HexGrid<Bubble> grid = field(game, "grid");
		board(grid, GREEN, 4, 0, RED, 5, 0);
		Bubble green = grid.getCell(4, 0);

		harness.tap(game, 240, 400);
		act(game, 11);

		// two colours in play push 7 - 2 = 5 rows, seeded from the board's green and red (the
		// game's own colours are red only)
		assertEquals(1, plays(DOWN));
		assertSame(green, grid.getCell(4, 5));
		assertEquals(5, green.cell.row);
		boolean anyGreen = false;
		for (int row = 0; row < 5; row++) {
			for (int col = 0; col < grid.width; col++) {
				BubbleColor color = grid.getCell(col, row).color;
				assertTrue(color == BubbleColor.GREEN || color == BubbleColor.RED);
				anyGreen |= color == BubbleColor.GREEN;
			}
		}
		assertTrue(anyGreen);
		assertNull(grid.getCell(0, 6));
	}

	@Test
	public void theShotIntervalsCycleFirstSecondThirdFirst() throws Exception {
		ClassicGame game = game(2, 1, 3);
		HexGrid<Bubble> grid = field(game, "grid");
		int[] pushesAfterShot = new int[8];
		for (int shot = 0; shot < pushesAfterShot.length; shot++) {
			board(grid, GREEN, 4, 0, BLUE, 5, 0);
			harness.tap(game, 240, 400);
			act(game, 11);
			pushesAfterShot[shot] = plays(DOWN);
		}
		assertEquals("[0, 1, 2, 2, 2, 3, 3, 4]", java.util.Arrays.toString(pushesAfterShot));
		assertFalse(events.toString(), events.toString().contains("pops"));
	}

	@Test
	public void aShotThatLandsOnTheDangerRowLoses() throws Exception {
		ClassicGame game = game(6, 4, 3);
		HexGrid<Bubble> grid = field(game, "grid");
		// a chain of green and blue hanging from (4, 0) down to row 14
		Object[] chain = new Object[15 * 3];
		for (int row = 0; row < 15; row++) {
			chain[row * 3] = row % 2 == 0 ? GREEN : BLUE;
			chain[row * 3 + 1] = 4;
			chain[row * 3 + 2] = row;
		}
		board(grid, chain);

		// aimed at the chain's last bubble, it lands under it on row 15, the danger row
		harness.tap(game, grid.cellCenterX(4, 14), grid.rowCenterY(14) - GameConfig.shooterOffsetY);
		act(game, 6);

		// the mode is EASY (1) with LARGE (3)
		assertEquals(BaseScreen.Phase.PAUSED, game.getLevelIndex());
		assertTrue(events.toString(), events.contains("lose 0 mode 13"));
		assertEquals(0, com.galtara.bubbles.Collisions.countBubbles(grid));
	}

	@Test
	public void aSavedBoardResumesWithItsScore() throws Exception {
		ClassicGame game = game(6, 4, 3);
		HexGrid<Bubble> grid = field(game, "grid");
		board(grid, RED, 4, 0, RED, 5, 0, GREEN, 0, 0, BLUE, 9, 0);
		shootUp(game);
		game.saveState();

		events.clear();
		ClassicGame resumed = start(null, false);
		HexGrid<Bubble> board = field(resumed, "grid");
		assertEquals(2, com.galtara.bubbles.Collisions.countBubbles(board));
		assertEquals(BubbleColor.GREEN, board.getCell(0, 0).color);
		assertEquals(BubbleColor.BLUE, board.getCell(9, 0).color);
		assertEquals(BaseScreen.Phase.ACTIVE, resumed.getLevelIndex());
		assertTrue(events.toString(), events.contains("reset 30"));
	}
}
