package com.galtara.bubbles.level;

import static com.galtara.bubbles.GameHarness.board;
import static com.galtara.bubbles.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.galtara.bubbles.Backend;
import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.bubbles.Collisions;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameEvents;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.ProgressStore;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.screens2.DeluxeMode;
import com.galtara.bubbles.screens2.LevelSelectScreen;
import com.galtara.bubbles.screens2.MainMenuScreen;
import com.galtara.bubbles.screens2.PuzzleMode;
import com.galtara.game.events.LoseGameEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;
import com.galtara.game.events.WinGameEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J23/J24 (J27-J32): puzzle and deluxe level 1, opened from their level grids in the running app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class SessionTest {

	private AndroidApplication app;
	private Session level;
	private HexGrid<Bubble> grid;
	private final List<String> results = new ArrayList<String>();

	@Before
	public void startTheApp() throws Exception {
		Backend.clear(GamePrefs.class, "prefs");
		Backend.clear(GameEvents.class, "i");
		app = Robolectric.buildActivity(AndroidApplication.class).setup().get();
		app.initialize(new ScreenManager());
		// the splash loads the assets, then the main menu opens
		for (int i = 0; i < 100 && !(field(ScreenManager.instance, "screen") instanceof MainMenuScreen); i++)
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** Picks level 1 on the mode's grid and takes hold of the level and its bus. */
	private void open(LevelSelectScreen levels) throws Exception {
		levels.onPageChanged(1);
		Object screen = field(ScreenManager.instance, "screen");
		level = field(screen, "logic");
		grid = field(level, "grid");
		PooledEventBus<PooledEvent> bus = field(screen, "dispatcher");
		bus.addListener(event -> {
			if (event instanceof WinGameEvent)
				results.add("won " + ((WinGameEvent) event).moves + " " + ((WinGameEvent) event).level);
			if (event instanceof LoseGameEvent)
				results.add("lost " + ((LoseGameEvent) event).moves);
		});
	}

	private void touch(int action, float x, float y) {
		app.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	/** Presses and releases at x, y (screen pixels), then plays on for the given seconds. */
	private void tap(float x, float y, int seconds) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	private BubbleKind loaded() throws Exception {
		return field(level, "currentBubble");
	}

	@Test
	public void aPuzzleShotPopsAGroupAndClearingTheLevelRecordsItWithTheBestScore() throws Exception {
		open(new PuzzleMode());
		assertEquals(8, grid.width);
		// level 1 of the puzzle group: 8 + 7 + 8 bubbles
		assertEquals(23, Collisions.countBubbles(grid));

		BubbleKind shot = loaded();
		BubbleKind other = shot == BubbleKind.RED ? BubbleKind.BLUE : BubbleKind.RED;
		board(grid, shot, 3, 0, shot, 4, 0, other, 0, 0, other, 1, 0);
		// straight up from the base at 240: the shot parks under the pair and pops the three
		tap(240, 400, 6);
		assertEquals(2, Collisions.countBubbles(grid));
		assertEquals(other, loaded());

		// up and left into the other pair: the grid is empty and the level is won
		tap(60, 87, 6);
		assertEquals(0, Collisions.countBubbles(grid));
		assertEquals(1, results.size());
		int score = Integer.parseInt(results.get(0).split(" ")[2]);
		assertEquals("won 1 " + score, results.get(0));
		assertTrue(score > 30 + 30);
		assertEquals(1, ScreenManager.instance.progress.getLastLevel(GameMode.PUZZLE.label));
		assertEquals(score, ProgressStore.loadLevelEntry(GameMode.PUZZLE.label, 1).score);
	}

	@Test
	public void aPuzzleLostWhenTheTimeRunsOutCountsTheLoss() throws Exception {
		float limit = GameConfig.puzzleTimeLimit;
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
	}

	@Test
	public void aDeluxeLevelHasEightColumnsComesDownAndIsWonWhenCleared() throws Exception {
		open(new DeluxeMode());
		assertEquals(8, grid.width);
		assertEquals(GameConfig.deluxeCellSize, grid.cellSize, 0);
		assertEquals(23, Collisions.countBubbles(grid));

		// the base starts 595 below the roof and comes up 0.9 a second once play starts
		assertEquals(595, level.topY, 0);
		tap(224, 790, 10);
		assertEquals(595 - 0.9f * 10, level.topY, 0.2f);

		BubbleKind shot = loaded();
		board(grid, shot, 3, 0, shot, 4, 0);
		tap(224, 300, 6);
		assertEquals("[won 1 " + results.get(0).split(" ")[2] + "]", results.toString());
		assertEquals(1, ScreenManager.instance.progress.getLastLevel(GameMode.DELUXE.label));
	}
}
