package com.galtara.bubbles.screens2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bubbles.main.GameRun;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Backend;
import com.galtara.bubbles.Collisions;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.ProgressStore;
import com.galtara.bubbles.level.ArcadeScreen;
import com.galtara.game.events.LoseGameEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J22, J35: floating-cam level 3, as FloatingCamMode opens it, from a level set of three maps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class FloatingCamScreenTest {

	/**
	 * The pack is a static, so it is kept here and restored in tearDown.
	 */
	private final int levelPack = GameConfig.levelPack;
	private GameRun game;
	private ArcadeScreen level;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		game = new GameRun().loaded();
		GameConfig.levelPack = 0;
		// There are 11 columns, and the three maps are levels 1, 2 and 3.
		Assets.levelsWad = GameRun.levels("R=RED G=GREEN", 11, new double[] {0, 0, 0, 300},
				new String[] {"RRRRRRGGGGG"}, new String[] {"....RRR"},
				// red and green in turn: no shot can pop here
				new String[] {"RGRGRGRGRGR"});
		new FloatingCamMode().openLevel(3);
		// Two frames let the opened level build before it is read.
		GameRun.frames(2);
		level = GameRun.level();
		GameRun.bus().addListener(event -> {
			if (event instanceof LoseGameEvent)
				events.add("lose level " + ((LoseGameEvent) event).moves);
		});
	}

	@After
	public void tearDown() {
		GameConfig.levelPack = levelPack;
	}

	/** Aims straight up from the shooter, which the camera keeps 605 below its top. */
	private void shootUp() {
		// x 240 is the shooter's column, so the shot goes straight up.
		game.tap(240, 400);
		GameRun.seconds(5);
	}

	@Test
	public void theLevelPlayedIsTheOneAskedFor() {
		assertEquals(3, level.getLevel());
		assertEquals(11, Collisions.countBubbles(Backend.field(level, "grid")));
	}

	@Test
	public void aWonLevelIsStoredAsCompletedUnderItsNumber() {
		// level 2: the three reds in the middle of the roof, the only colour to shoot
		new FloatingCamMode().openLevel(2);
		GameRun.frames(2);
		shootUp();
		ProgressStore.LevelEntry entry = ProgressStore.loadLevelEntry(GameMode.FLOATING_CAM.label, 2);
		assertTrue(entry.completed);
		// The win is stored with a score of 0.
		assertEquals(0, entry.score);
	}

	@Test
	public void shotsCountDownAndRunningOutWithBubblesLeftLoses() {
		shootUp();
		// One shot takes the drops from their start down to 49.
		assertEquals(49, level.dropsRemaining);
		assertTrue(GameRun.drawn("\"49\""));

		// This makes the next shot the last. The alternating board cannot pop, so bubbles remain
		// when it runs out.
		level.dropsRemaining = 1;
		shootUp();
		assertTrue(events.toString(), events.contains("lose level 3"));
		assertEquals(0, level.dropsRemaining);
		// the lost board falls
		assertEquals(0, Collisions.countBubbles(Backend.field(level, "grid")));
	}
}
