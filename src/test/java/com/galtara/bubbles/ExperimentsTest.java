package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.abtest.AbTesting;
import com.galtara.bubbles.services.Analytics;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// J48 first-session and experiment logging, J49 the A/B groups: what they record is kept.
@RunWith(RobolectricTestRunner.class)
public class ExperimentsTest {

	@Before
	public void start() {
		Backend.start();
		Backend.clear(AbTesting.class, "groups");
	}

	@Test
	public void theFirstThreeModesPlayedAndTheButtonCountsAreKept() {
		// what the main menu does on the first run and on each mode button
		Experiments.ensurePrefix();
		Experiments.logFirstLaunch();
		for (Analytics.AnalyticsEvent button : new Analytics.AnalyticsEvent[] {Analytics.AnalyticsEvent.START_CLASSIC,
				Analytics.AnalyticsEvent.START_ARCADE, Analytics.AnalyticsEvent.START_CLASSIC,
				Analytics.AnalyticsEvent.START_PUZZLE, Analytics.AnalyticsEvent.START_POPPER}) {
			Experiments.logCountedEvent(button);
			Experiments.logNewGameMode(button.key);
		}

		Backend.start();
		assertEquals("new_0start_classic1start_arcade2start_puzzle", GamePrefs.getPlayOrder());
		assertEquals(2, GamePrefs.getPrefs().getInteger("start_classic", 0));
		assertEquals(1, GamePrefs.getPrefs().getInteger("start_popper", 0));
		assertTrue(GamePrefs.getPrefs().getBoolean("FIRST_LAUNCH_PROPERTY", false));
		// a play order that was never started is not tracked
		GamePrefs.setPlayOrder("");
		Experiments.logNewGameMode("start_classic");
		assertEquals("", GamePrefs.getPlayOrder());
	}

	@Test
	public void aNewPlayerIsSplitByTheKeptPercentileAndKeepsTheGroup() {
		GamePrefs.getPrefs().putInteger("USER_AB_TESTING_GROUPSPRECENTILE", 70);
		GamePrefs.flush();
		assertEquals("#new_tested", AbTesting.getGroupsSummary());
		assertEquals("UA-00000000-3", AbTesting.getGroup("FirstScreenTest"));

		// progress made later does not move an assigned player
		new ProgressStore().saveLevelEntry(GameMode.PUZZLE.label, 2, completedEntry());
		Backend.start();
		Backend.clear(AbTesting.class, "groups");
		assertEquals("#new_tested", AbTesting.getGroupsSummary());
	}

	@Test
	public void aPlayerWithProgressIsInTheOldGroup() {
		new ProgressStore().saveLevelEntry(GameMode.POPPER.label, 1, completedEntry());
		assertEquals("#old", AbTesting.getGroupsSummary());
		assertEquals("UA-00000000-1", AbTesting.getGroup("FirstScreenTest"));
	}

	private static ProgressStore.LevelEntry completedEntry() {
		ProgressStore.LevelEntry entry = new ProgressStore.LevelEntry();
		entry.completed = true;
		return entry;
	}
}
