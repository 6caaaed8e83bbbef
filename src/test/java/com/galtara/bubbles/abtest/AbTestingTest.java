/*
 * Checks the first-screen A/B split made when the game loads. A player with no progress is placed
 * by the stored percentile, and a player with a completed puzzle level goes to the old group. The
 * stored group is then read back after a restart. progress() saves a completed puzzle level 2 to
 * give a player progress.
 */
package com.galtara.bubbles.abtest;

import static org.junit.Assert.assertEquals;

import com.bubbles.main.GameRun;
import com.galtara.bubbles.Backend;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.ProgressStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J49: the main menu's first run puts the player in an A/B group, kept from then on.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AbTestingTest {

	private static void progress() {
		ProgressStore.LevelEntry entry = new ProgressStore.LevelEntry();
		entry.completed = true;
		new ProgressStore().saveLevelEntry(GameMode.PUZZLE.label, 2, entry);
	}

	@Test
	public void aNewPlayerIsSplitByTheKeptPercentileAndKeepsTheGroup() {
		GameRun game = new GameRun();
		// The percentile is stored before loaded(), so the split made during loading uses 70.
		GamePrefs.getPrefs().putInteger("USER_AB_TESTING_GROUPSPRECENTILE", 70);
		GamePrefs.flush();
		game.loaded();
		assertEquals("new_tested", GamePrefs.getPrefs().getString("FirstScreenTest_group", ""));
		assertEquals("UA-00000000-3", AbTesting.getGroup("FirstScreenTest"));

		// progress made later does not move an assigned player
		progress();
		Backend.start();
		assertEquals("#new_tested", AbTesting.getGroupsSummary());
	}

	@Test
	public void aPlayerWithProgressIsInTheOldGroup() {
		GameRun game = new GameRun();
		// Progress saved before loading puts the player in the old group.
		progress();
		game.loaded();
		assertEquals("old", GamePrefs.getPrefs().getString("FirstScreenTest_group", ""));
		assertEquals("UA-00000000-1", AbTesting.getGroup("FirstScreenTest"));
	}
}
