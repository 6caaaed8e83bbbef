package com.galtara.bubbles.level;

import static com.galtara.bubbles.GameHarness.field;
import static com.galtara.bubbles.GameHarness.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.Backend;
import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.Collisions;
import com.galtara.bubbles.GameHarness;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.LevelParamManager;
import com.galtara.bubbles.ProgressStore;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.screens2.GameScreen;
import com.galtara.bubbles.screens2.ScreenFactory;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.LoseGameEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.UpdateScoreEvent;
import com.galtara.game.events.WinGameEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J21: arcade levels built as ScreenFactory builds them, from a level set of three maps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ArcadeLevelTest {

	private GameHarness harness;
	private GameScreen screen;
	private ArcadeLevel level;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		harness = new GameHarness();
		ScreenManager.app = harness.app;
		ScreenManager.Stores.progressStore = new ProgressStore();
		GameHarness.levels(100,
				// two groups, red on the left and green on the right
				new String[] {"RRRRRRGGGGG", "RRRRRGGGGG"},
				// three reds in the middle of the roof
				new String[] {"....RRR"});
	}

	@After
	public void tearDown() {
		// the level parameters read from this app's preferences stay cached otherwise
		Backend.clear(LevelParamManager.class, "sData");
	}

	private void start(int levelNumber) throws Exception {
		screen = ScreenFactory.createArcadeScreen(levelNumber);
		screen.a();
		level = field(screen, "logic");
		level.eventBus.addListener(new EventListener<PooledEvent>() {
			@Override
			public void onEvent(PooledEvent event) {
				if (event instanceof UpdateScoreEvent)
					events.add("score " + ((UpdateScoreEvent) event).score);
				else if (event instanceof WinGameEvent)
					events.add("win " + ((WinGameEvent) event).level + " level " + ((WinGameEvent) event).moves);
				else if (event instanceof LoseGameEvent)
					events.add("lose level " + ((LoseGameEvent) event).moves);
			}
		});
	}

	/** Touches the screen straight above the shooter, which the camera keeps near its bottom. */
	private void shootUp() {
		harness.app.input.touchDown(240, 400);
		render(screen, 0.2f);
		harness.app.input.touchUp(240, 400);
		render(screen, 4);
	}

	@Test
	public void aLevelFromTheWadPlaysAShotThatPopsAGroupAndTheScoreRises() throws Exception {
		start(1);
		HexGrid<Bubble> grid = field(level, "grid");
		assertEquals(21, Collisions.countBubbles(grid));
		assertEquals(2, new Collisions().availableColors(grid).size);

		shootUp();

		// the shot lands between the two groups and pops the one of its colour
		int left = Collisions.countBubbles(grid);
		assertTrue(String.valueOf(left), left == 10 || left == 11);
		assertTrue(events.toString(), events.get(events.size() - 1).matches("score [1-9][0-9]*"));
		assertEquals(BaseScreen.Phase.ACTIVE, level.getLevelIndex());
	}

	@Test
	public void theBoardScrollsDownWithTimeAndLosesOnceItReachesTheWarningLine() throws Exception {
		start(1);
		float camera = level.getCameraY();
		for (int second = 0; second < 3; second++) {
			render(screen, 1);
			assertTrue(level.getCameraY() < camera);
			camera = level.getCameraY();
		}
		render(screen, 10);
		assertEquals(BaseScreen.Phase.PAUSED, level.getLevelIndex());
		assertTrue(events.toString(), events.contains("lose level 1"));
	}

	@Test
	public void clearingTheBoardWinsAndTheLevelsStartIsCounted() throws Exception {
		start(2);
		shootUp();

		// four pops score 50; the win carries the score and the level number
		assertEquals(BaseScreen.Phase.ENDED, level.getLevelIndex());
		assertTrue(events.toString(), events.contains("win 50 level 2"));
		// the level's start is counted under its number
		assertEquals(1, GamePrefs.getArcadeStartCount(2));
		assertEquals(0, GamePrefs.getArcadeStartCount(1));
	}
}
