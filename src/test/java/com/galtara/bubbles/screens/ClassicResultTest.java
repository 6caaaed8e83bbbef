package com.galtara.bubbles.screens;

import static org.junit.Assert.assertEquals;

import com.galtara.bubbles.GameHarness;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.event.LevelCompleteEvent;
import com.galtara.bubbles.level.ClassicGame;
import com.galtara.bubbles.level.LevelFactory;
import com.galtara.bubbles.services.LeaderboardService;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J54: a classic win sends its score to the leaderboard of the chosen difficulty and bubble size.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ClassicResultTest {

	@After
	public void stop() {
		LeaderboardService.submitter = null;
	}

	@Test
	public void aClassicWinReachesTheBoardOfItsDifficultyAndSize() {
		new GameHarness();
		GamePrefs.getPrefs().a("DIFFICULTY", LevelFactory.Difficulty.HARD.ordinal());
		GamePrefs.getPrefs().a("BUBBLE_SIZE", LevelFactory.Size.SMALL.ordinal());
		GamePrefs.flush();
		List<String> submitted = new ArrayList<>();
		LeaderboardService.submitter = (board, score) -> submitted.add(board.playId + " " + score);

		// as ScreenFactory joins them: the result overlay listens on the classic game's bus
		PooledEventBus<PooledEvent> bus = new PooledEventBus<>(this);
		ClassicGame game = new ClassicGame(bus, null, true);
		bus.addListener(new ClassicResult(game));
		bus.flush();
		LevelCompleteEvent win = PooledEvent.obtain(LevelCompleteEvent.class);
		win.moves = 31;
		win.level = 4200;
		bus.dispatch(win);

		assertEquals(List.of("LEADERBOARD_ID_CLASSIC_HARD_SMALL 4200"), submitted);
	}
}
