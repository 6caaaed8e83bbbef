package com.galtara.bubbles.level;

import static com.bubbles.main.GameRun.board;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bubbles.main.GameRun;
import com.galtara.bubbles.Backend;
import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.bubbles.Collisions;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.ProgressStore;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.screens2.DeluxeMode;
import com.galtara.bubbles.screens2.LevelSelectScreen;
import com.galtara.bubbles.screens2.PuzzleMode;
import com.galtara.game.events.LoseGameEvent;
import com.galtara.game.events.WinGameEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GameServers;

/** J23, J24, J47 (J27-J32): puzzle and deluxe level 1, opened from their level grids in the running app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class SessionTest {

	private GameRun game;
	private Session level;
	private HexGrid<Bubble> grid;
	/**
	 * This holds one line per result: "won <moves> <score>" or "lost <moves>".
	 */
	private final List<String> results = new ArrayList<String>();

	@Before
	public void startTheApp() {
		game = new GameRun().loaded();
	}

	/** Picks level 1 on the mode's grid and takes hold of the level and its bus. */
	private void open(LevelSelectScreen levels) {
		levels.openLevel(1);
		// Two frames let the level screen build before it is read.
		GameRun.frames(2);
		level = GameRun.level();
		grid = Backend.field(level, "grid");
		// The listener is added only once the level is open, so it sees only this level's results.
		GameRun.bus().addListener(event -> {
			if (event instanceof WinGameEvent)
				results.add("won " + ((WinGameEvent) event).moves + " " + ((WinGameEvent) event).finalScore);
			if (event instanceof LoseGameEvent)
				results.add("lost " + ((LoseGameEvent) event).moves);
		});
	}

	/** Taps at x, y (screen pixels), then plays on for the given seconds. */
	private void tap(float x, float y, int seconds) {
		game.tap(x, y);
		GameRun.seconds(seconds);
	}

	private BubbleKind loaded() {
		// This is the kind queued to fire, read from the level's private field.
		return Backend.field(level, "currentBubble");
	}

	@Test
	public void aPuzzleShotPopsAGroupAndClearingTheLevelRecordsItWithTheBestScore() {
		open(new PuzzleMode());
		// J19: the side walls
		assertTrue(GameRun.drawn("misc/vborder"));
		assertEquals(8, grid.width);
		// level 1 of the puzzle group: 8 + 7 + 8 bubbles
		assertEquals(23, Collisions.countBubbles(grid));

		BubbleKind shot = loaded();
		// A colour other than the shot's, so that this pair never joins the first pop.
		BubbleKind other = shot == BubbleKind.RED ? BubbleKind.BLUE : BubbleKind.RED;
		// The generated level is swapped for four bubbles: the shot's colour at (3, 0) and (4, 0),
		// and the other at (0, 0) and (1, 0).
		board(grid, shot, 3, 0, shot, 4, 0, other, 0, 0, other, 1, 0);
		// straight up from the base at 240: the shot parks under the pair and pops the three
		tap(240, 400, 6);
		// Three popped out of four leaves the other pair.
		assertEquals(2, Collisions.countBubbles(grid));
		assertEquals(other, loaded());

		// up and left into the other pair: the grid is empty and the level is won
		tap(60, 87, 6);
		assertEquals(0, Collisions.countBubbles(grid));
		assertEquals(1, results.size());
		// The score is the third field of "won 1 <score>".
		int score = Integer.parseInt(results.get(0).split(" ")[2]);
		assertEquals("won 1 " + score, results.get(0));
		assertTrue(score > 30 + 30);
		assertEquals(1, ScreenManager.instance.progress.getLastLevel(GameMode.PUZZLE.label));
		assertEquals(score, ProgressStore.loadLevelEntry(GameMode.PUZZLE.label, 1).score);
	}

	@Test
	public void aPuzzleLostWhenTheTimeRunsOutCountsTheLoss() {
		float limit = GameConfig.puzzleTimeLimit;
		// The 1-second limit is restored as soon as the level is open, even if opening throws. The
		// loss below shows the level took it while opening.
		GameConfig.puzzleTimeLimit = 1;
		try {
			open(new PuzzleMode());
		} finally {
			GameConfig.puzzleTimeLimit = limit;
		}
		// a touch below the base starts the clock without shooting
		tap(240, 790, 2);
		assertEquals("[lost 1]", results.toString());
		assertEquals(1, GamePrefs.getPuzzleLost(1));
		// J47: the result goes to the level analytics server as a line of CSV
		Backend.until(() -> lossReported() != null);
		assertEquals("POST text/plain", lossReported().method + " " + lossReported().contentType);
	}

	private GameServers.Request lossReported() {
		for (GameServers.Request post : Backend.requests("/level-event-v1")) {
			// The fixed fields must match exactly, and the counters and times only have to be
			// digits.
			if (post.body.matches("3,Tablet_Puzzle,1,lose,shots,0,[0-9]+,roof_moves,0,[0-9]+,score,0,0,pops,1,[0-9]+,falls,1,[0-9]+")) {
				return post;
			}
		}
		return null;
	}

	@Test
	public void aDeluxeLevelHasEightColumnsComesDownAndIsWonWhenCleared() {
		open(new DeluxeMode());
		assertEquals(8, grid.width);
		assertEquals(GameConfig.deluxeCellSize, grid.cellSize, 0);
		assertEquals(23, Collisions.countBubbles(grid));

		// the base starts 595 below the roof and comes up 0.9 a second once play starts
		assertEquals(595, level.topY, 0);
		tap(224, 790, 10);
		// After 10 seconds the base is at 595 - 9 = 586, within 0.2.
		assertEquals(595 - 0.9f * 10, level.topY, 0.2f);

		BubbleKind shot = loaded();
		board(grid, shot, 3, 0, shot, 4, 0);
		tap(224, 300, 6);
		// The level is won in 1 move, with whatever score was reported.
		assertEquals("[won 1 " + results.get(0).split(" ")[2] + "]", results.toString());
		assertEquals(1, ScreenManager.instance.progress.getLastLevel(GameMode.DELUXE.label));
	}
}
