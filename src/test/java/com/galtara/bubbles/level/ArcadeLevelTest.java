package com.galtara.bubbles.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bubbles.main.GameRun;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.screens2.ScreenFactory;
import com.galtara.game.events.LoseGameEvent;
import com.galtara.game.events.WinGameEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J21: arcade levels as ScreenFactory builds them, from a level set of two maps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ArcadeLevelTest {

	private GameRun game;
	private ArcadeLevel level;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		game = new GameRun().loaded();
		// Maps are in level order: level 1 is the two-group board, level 2 the three-red roof.
		// Rows alternate 11 and 10 cells.
		Assets.levelsWad = GameRun.levels("R=RED G=GREEN", 11, new double[] {0, 0, 0, 100},
				// two groups, red on the left and green on the right
				new String[] {"RRRRRRGGGGG", "RRRRRGGGGG"},
				// three reds in the middle of the roof
				new String[] {"....RRR"});
	}

	private void start(int levelNumber) {
		GameRun.show(ScreenFactory.createArcadeScreen(levelNumber));
		level = GameRun.level();
		// Added after the screen is shown, so only this level's win or loss is recorded.
		GameRun.bus().addListener(event -> {
			if (event instanceof WinGameEvent)
				events.add("win " + ((WinGameEvent) event).finalScore + " level " + ((WinGameEvent) event).moves);
			else if (event instanceof LoseGameEvent)
				events.add("lose level " + ((LoseGameEvent) event).moves);
		});
	}

	@Test
	public void clearingTheBoardWinsAndTheLevelsStartIsCounted() {
		start(2);
		// straight above the shooter, which the camera keeps near the screen's bottom
		game.tap(240, 400);
		GameRun.seconds(4);

		// four pops score 50; the win carries the score and the level number
		assertEquals(BaseScreen.Phase.ENDED, level.getLevelPhase());
		assertTrue(events.toString(), events.contains("win 50 level 2"));
		// the level's start is counted under its number
		assertEquals(1, GamePrefs.getArcadeStartCount(2));
		assertEquals(0, GamePrefs.getArcadeStartCount(1));
	}

	@Test
	public void theBoardScrollsDownWithTimeAndLosesOnceItReachesTheWarningLine() {
		start(1);
		// A falling camera y each second shows the board scrolling down.
		float camera = level.getCameraY();
		for (int second = 0; second < 3; second++) {
			GameRun.seconds(1);
			assertTrue(level.getCameraY() < camera);
			camera = level.getCameraY();
		}
		GameRun.seconds(10);
		// A loss leaves the level PAUSED, where a win ends it as ENDED.
		assertEquals(BaseScreen.Phase.PAUSED, level.getLevelPhase());
		assertTrue(events.toString(), events.contains("lose level 1"));
	}
}
