package com.galtara.bubbles.screens2;

import static com.galtara.bubbles.GameHarness.field;
import static com.galtara.bubbles.GameHarness.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.DrawLog;
import com.galtara.bubbles.Backend;
import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.Collisions;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameHarness;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.LevelParamManager;
import com.galtara.bubbles.ProgressStore;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.level.ArcadeScreen;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.LoseGameEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J22: floating-cam levels, as FloatingCamMode opens them, from a level set of three maps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class FloatingCamScreenTest {

	private final int levelPack = GameConfig.levelPack;
	private GameHarness harness;
	private FloatingCamScreen screen;
	private ArcadeScreen level;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		harness = new GameHarness();
		ScreenManager.app = harness.app;
		ScreenManager.Stores.progressStore = new ProgressStore();
		GameConfig.levelPack = 0;
		GameHarness.levels(300, new String[] {"RRRRRRGGGGG"}, new String[] {"....RRR"},
				// red and green in turn: no shot can pop here
				new String[] {"RGRGRGRGRGR"});
		screen = new FloatingCamScreen(ArcadeScreen.class, 3);
		screen.a();
		level = field(screen, "logic");
		PooledEventBus<PooledEvent> bus = field(level, "eventBus");
		bus.addListener(new EventListener<PooledEvent>() {
			@Override
			public void onEvent(PooledEvent event) {
				if (event instanceof LoseGameEvent)
					events.add("lose level " + ((LoseGameEvent) event).moves);
			}
		});
	}

	@After
	public void tearDown() {
		GameConfig.levelPack = levelPack;
		Backend.clear(LevelParamManager.class, "sData");
	}

	/** Aims straight up from the shooter, which the camera keeps 605 below its top. */
	private void shootUp() {
		harness.app.input.touchDown(240, 400);
		render(screen, 0.2f);
		harness.app.input.touchUp(240, 400);
		render(screen, 5);
	}

	@Test
	public void theLevelPlayedIsTheOneAskedFor() throws Exception {
		HexGrid<Bubble> grid = field(level, "grid");
		assertEquals(3, level.getLevel());
		assertEquals(11, Collisions.countBubbles(grid));
	}

	@Test
	public void shotsCountDownAndRunningOutWithBubblesLeftLoses() throws Exception {
		shootUp();
		assertEquals(49, level.dropsRemaining);
		assertTrue(DrawLog.lastFrame().toString(), DrawLog.lastFrame().toString().contains("\"49\""));

		level.dropsRemaining = 1;
		shootUp();
		HexGrid<Bubble> grid = field(level, "grid");
		assertTrue(events.toString(), events.contains("lose level 3"));
		assertEquals(0, level.dropsRemaining);
		// the lost board falls
		assertEquals(0, Collisions.countBubbles(grid));
	}
}
