package com.galtara.bubbles.screens2;

import static com.galtara.bubbles.BubbleTypes.BubbleKind.RED;
import static com.galtara.bubbles.GameHarness.board;
import static com.galtara.bubbles.GameHarness.drawn;
import static com.galtara.bubbles.GameHarness.field;
import static com.galtara.bubbles.GameHarness.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.DrawLog;
import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.BubbleTypes.BubbleColor;
import com.galtara.bubbles.Collisions;
import com.galtara.bubbles.GameHarness;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.ProgressStore;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.level.BaseScreen;
import com.galtara.bubbles.level.ClassicGame;
import com.galtara.bubbles.level.LevelConfig;
import com.galtara.bubbles.services.LeaderboardService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J17, J6: the classic screen as ScreenFactory builds it, with its result overlay, and its options screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ClassicScreensTest {

	private GameHarness harness;

	@Before
	public void setUp() throws Exception {
		harness = new GameHarness();
		ScreenManager.app = harness.app;
		ScreenManager.Stores.progressStore = new ProgressStore();
	}

	@Test
	public void clearingTheBoardWinsAndTheResultShowsAndSubmitsTheScore() throws Exception {
		GamePrefs.getPrefs().putInteger("DIFFICULTY", 2);
		GamePrefs.getPrefs().putInteger("BUBBLE_SIZE", 0);
		GamePrefs.flush();
		final List<String> submitted = new ArrayList<String>();
		LeaderboardService.submitter = (id, score) -> submitted.add(id.playId + " " + score);

		LevelConfig config = new LevelConfig();
		config.configure(new int[] {6, 4, 1}, 10, 1);
		config.colors = new BubbleColor[] {BubbleColor.RED};
		GameScreen screen = ScreenFactory.createClassicScreen(config, true);
		screen.a();
		ClassicGame game = field(screen, "logic");
		HexGrid<Bubble> grid = field(game, "grid");
		board(grid, RED, 4, 0, RED, 5, 0);

		harness.app.input.touchDown(240, 400);
		render(screen, 0.2f);
		harness.app.input.touchUp(240, 400);
		render(screen, 6);

		assertEquals(BaseScreen.Phase.ENDED, game.getLevelIndex());
		String frame = DrawLog.lastFrame().toString();
		assertTrue(frame, frame.contains("\"SCORE: 30\""));
		assertTrue(frame, frame.contains("\"HIGHSCORE: 30\""));
		assertEquals("[LEADERBOARD_ID_CLASSIC_HARD_SMALL 30]", submitted.toString());
	}

	@Test
	public void playWritesTheOptionsAndStartsAGameOfThatSize() throws Exception {
		ScreenManager manager = new ScreenManager();
		ScreenManager.instance = ScreenManager.game = ScreenManager.screens = manager;
		ClassicMenuScreen menu = new ClassicMenuScreen();
		manager.setScreen(menu);
		render(menu, 0.1f);

		harness.click(drawn("new-game/small-btn"));
		harness.click(drawn("new-game/hard-btn"));
		harness.click(drawn("new-game/aim-btn"));
		render(menu, 0.1f);
		harness.click(drawn("new-game/play-btn"));

		assertEquals(0, GamePrefs.getPrefs().getInteger("BUBBLE_SIZE", -1));
		assertEquals(2, GamePrefs.getPrefs().getInteger("DIFFICULTY", -1));
		assertFalse(GamePrefs.getPrefs().getBoolean("CLASSIC_CROSSHAIR_ON", true));
		// a hard game of small bubbles: 12 wide, 9 rows
		GameScreen game = field(manager, "screen");
		HexGrid<Bubble> grid = field(field(game, "logic"), "grid");
		assertEquals(12, grid.width);
		assertEquals(12 * 9, Collisions.countBubbles(grid));
	}
}
