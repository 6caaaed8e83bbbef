package com.galtara.bubbles.level;

import static com.bubbles.main.GameRun.board;
import static com.bubbles.main.GameRun.plays;
import static com.galtara.bubbles.BubbleTypes.BubbleKind.BLUE;
import static com.galtara.bubbles.BubbleTypes.BubbleKind.GREEN;
import static com.galtara.bubbles.BubbleTypes.BubbleKind.RED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.DrawLog;
import com.bubbles.main.GameRun;
import com.galtara.bubbles.Backend;
import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.BubbleTypes.BubbleColor;
import com.galtara.bubbles.Collisions;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.event.BatchDeathStartEvent;
import com.galtara.bubbles.event.EventType;
import com.galtara.bubbles.events.ScoreRule;
import com.galtara.bubbles.screens2.ClassicMenuScreen;
import com.galtara.bubbles.screens2.ScreenFactory;
import com.galtara.bubbles.services.LeaderboardService;
import com.galtara.game.events.GameEvent;
import com.galtara.game.events.LoseGameEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J20, J28-J30, J17, J54, J45, J6: the classic game as ScreenFactory builds it, played by taps (board 10
 * wide, cells ~46 px), with its result overlay and its options screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ClassicGameTest {

	/**
	 * This sound plays once for each push of new rows, so its count tracks the pushes.
	 */
	private static final String DOWN = "sounds/down.wav";

	private GameRun game;
	private ClassicGame level;
	private HexGrid<Bubble> grid;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		game = new GameRun().loaded();
	}

	@After
	public void tearDown() {
		// The submitter is static and is cleared so later tests submit nothing here.
		LeaderboardService.submitter = null;
	}

	/** A new game of red bubbles, one row, 10 wide, with the given shot intervals. */
	private void play(int... intervals) {
		LevelConfig config = new LevelConfig();
		// The game is 10 cells wide with one row.
		config.configure(intervals, 10, 1);
		// The game's own colours are red only; the board set up by board() can hold others.
		config.colors = new BubbleColor[] {BubbleColor.RED};
		GameRun.show(ScreenFactory.createClassicScreen(config, true));
		started();
	}

	/** Takes hold of the level the screen shows and of what its bus carries. */
	private void started() {
		level = GameRun.level();
		// Read by field name because the level does not expose its grid.
		grid = Backend.field(level, "grid");
		// Pops and losses are recorded with their numbers; any other event is recorded by its type
		// name.
		GameRun.bus().addListener(event -> {
			if (event instanceof BatchDeathStartEvent)
				events.add("pops " + ((BatchDeathStartEvent) event).pops + " drops " + ((BatchDeathStartEvent) event).drops);
			else if (event instanceof LoseGameEvent)
				events.add("lose " + ((LoseGameEvent) event).stars + " mode " + ((LoseGameEvent) event).moves);
			else
				events.add(((GameEvent) event).getType().toString());
		});
	}

	/** Aims straight up from the shooter (x 240) and lets the shot fly. */
	private void shootUp(float seconds) {
		game.tap(240, 400);
		GameRun.seconds(seconds);
	}

	@Test
	public void clearingTheBoardWinsAndTheResultShowsAndSubmitsTheScore() {
		// DIFFICULTY 2 and BUBBLE_SIZE 0 show up as HARD and SMALL in the submitted leaderboard
		// id.
		GamePrefs.getPrefs().putInteger("DIFFICULTY", 2);
		GamePrefs.getPrefs().putInteger("BUBBLE_SIZE", 0);
		GamePrefs.flush();
		List<String> submitted = new ArrayList<String>();
		LeaderboardService.submitter = (id, score) -> submitted.add(id.playId + " " + score);
		play(6, 4, 1);
		// Only two reds are on the board, so the red shot makes three.
		board(grid, RED, 4, 0, RED, 5, 0);

		// the shot snaps under both reds and pops the three: 30 points
		shootUp(6);

		assertEquals(BaseScreen.Phase.ENDED, level.getLevelPhase());
		String frame = DrawLog.lastFrame().toString();
		assertTrue(frame, frame.contains("\"SCORE: 30\""));
		assertTrue(frame, frame.contains("\"HIGHSCORE: 30\""));
		// The score is submitted exactly once, under the id of the stored options.
		assertEquals("[LEADERBOARD_ID_CLASSIC_HARD_SMALL 30]", submitted.toString());
	}

	@Test
	public void aShotAimedAtTheWallBouncesAndSnapsUnderTheRoof() {
		play(6, 4, 3);
		board(grid, GREEN, 9, 0);
		// up and to the left at 35 degrees: reflected at the left wall, it reaches the roof right of the middle
		game.tap(100, 560);
		GameRun.seconds(10);
		assertTrue(events.toString(), events.contains(EventType.SHOT_BOUNCE.toString()));
		// The bounce comes before the shot parks, which is the last event.
		assertEquals(EventType.SHOT_PARK.toString(), events.get(events.size() - 1));
		// in the roof row, right of the middle
		int col = 0;
		// Looks for the first filled cell in the roof row left of the green at column 9.
		while (col < 9 && grid.getCell(col, 0) == null)
			col++;
		assertTrue(col < 9 && grid.cellCenterX(col, 0) > 240);
	}

	@Test
	public void aPopDropsTheBubblesThatHungFromIt() {
		play(6, 4, 3);
		// The green at (4, 1) hangs only from the reds; the blue at column 9 touches neither.
		board(grid, RED, 4, 0, RED, 5, 0, GREEN, 4, 1, BLUE, 9, 0);
		Bubble blue = grid.getCell(9, 0);
		// aimed at the cell left of the reds
		game.tap(grid.cellCenterX(3, 0), grid.rowCenterY(0) - GameConfig.shooterOffsetY);
		GameRun.seconds(6);
		assertTrue(events.toString(), events.contains("pops 3 drops 1"));
		assertNull(grid.getCell(4, 1));
		assertSame(blue, grid.getCell(9, 0));
		// Only the untouched blue is left.
		assertEquals(1, Collisions.countBubbles(grid));
	}

	@Test
	public void shotsThatPopNothingCountDownTheIntervalsInTurnAndEachPushAddsRowsOfTheBoardsColours() {
		// Intervals 2, 1, 3 repeat: pushes after shots 2, 3, 6 and 8, so the counts after each
		// shot are 0, 1, 2, 2, 2, 3, 3, 4.
		play(2, 1, 3);
		int[] pushesAfterShot = new int[8];
		for (int shot = 0; shot < pushesAfterShot.length; shot++) {
			// The board is reset before every shot, so no shot ever pops.
			board(grid, GREEN, 4, 0, RED, 5, 0);
			Bubble green = grid.getCell(4, 0);
			shootUp(11);
			pushesAfterShot[shot] = plays(DOWN);
			if (shot == 1) {
				// two colours in play push 7 - 2 = 5 rows, seeded from the board's green and red
				// (the game's own colours are red only)
				assertSame(green, grid.getCell(4, 5));
				boolean anyGreen = false;
				for (int row = 0; row < 5; row++) {
					for (int col = 0; col < grid.width; col++) {
						BubbleColor color = grid.getCell(col, row).color;
						assertTrue(color == BubbleColor.GREEN || color == BubbleColor.RED);
						anyGreen |= color == BubbleColor.GREEN;
					}
				}
				assertTrue(anyGreen);
				// Only five rows were added above the one existing row, so row 6 is empty.
				assertNull(grid.getCell(0, 6));
			}
		}
		assertEquals("[0, 1, 2, 2, 2, 3, 3, 4]", java.util.Arrays.toString(pushesAfterShot));
		assertFalse(events.toString(), events.toString().contains("pops"));
	}

	@Test
	public void aShotThatLandsOnTheDangerRowLoses() {
		play(6, 4, 3);
		// the warning line over the danger row runs across the playfield
		assertTrue(DrawLog.lastFrame().stream().anyMatch(line -> line.matches("misc/warning-line 0,\\d+ 480x4 .*")));
		// a chain of green and blue hanging from (6, 0) down to row 14
		Object[] chain = new Object[15 * 3];
		for (int row = 0; row < 15; row++) {
			chain[row * 3] = row % 2 == 0 ? GREEN : BLUE;
			chain[row * 3 + 1] = 6;
			chain[row * 3 + 2] = row;
		}
		board(grid, chain);

		// aimed at the chain's last bubble, it lands under it on row 15, the danger row
		game.tap(grid.cellCenterX(6, 14), grid.rowCenterY(14) - GameConfig.shooterOffsetY);
		GameRun.seconds(6);

		// the mode is EASY (1) with LARGE (3)
		assertEquals(BaseScreen.Phase.PAUSED, level.getLevelPhase());
		assertTrue(events.toString(), events.contains("lose 0 mode 13"));
		// A loss clears the board.
		assertEquals(0, Collisions.countBubbles(grid));
	}

	@Test
	public void newGameSavesTheBoardInPlayAndTheOptionsBackKeyResumesIt() {
		play(6, 4, 3);
		board(grid, RED, 4, 0, RED, 5, 0, GREEN, 0, 0, BLUE, 9, 0);
		shootUp(6);
		// Leaving for the options screen saves the board in play.
		game.tap("misc/new-game-btn");
		assertEquals(ClassicMenuScreen.class, GameRun.screen().getClass());

		game.tap("new-game/back-btn");
		// The resumed game is a new level and grid, so both are taken again.
		started();
		// The three reds popped; the green and blue remain and the 30 points are kept.
		assertEquals(2, Collisions.countBubbles(grid));
		assertEquals(BubbleColor.GREEN, grid.getCell(0, 0).color);
		assertEquals(BubbleColor.BLUE, grid.getCell(9, 0).color);
		assertEquals(BaseScreen.Phase.ACTIVE, level.getLevelPhase());
		assertEquals(30, ((ScoreRule) Backend.field(level, "scoreKeeper")).getScore());
	}

	@Test
	public void playWritesTheOptionsAndStartsAGameOfThatSize() {
		GameRun.show(new ClassicMenuScreen());
		game.tap("new-game/small-btn");
		game.tap("new-game/hard-btn");
		game.tap("new-game/aim-btn");
		game.tap("new-game/play-btn");

		assertEquals(0, GamePrefs.getPrefs().getInteger("BUBBLE_SIZE", -1));
		assertEquals(2, GamePrefs.getPrefs().getInteger("DIFFICULTY", -1));
		// The aim button turns the crosshair off.
		assertFalse(GamePrefs.getPrefs().getBoolean("CLASSIC_CROSSHAIR_ON", true));
		// a hard game of small bubbles: 12 wide, 9 rows
		started();
		assertEquals(12, grid.width);
		// A new game fills every cell: 12 × 9 = 108 bubbles.
		assertEquals(12 * 9, Collisions.countBubbles(grid));
	}
}
