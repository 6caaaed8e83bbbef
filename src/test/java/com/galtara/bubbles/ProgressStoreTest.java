/*
 * Checks that ProgressStore keeps each mode's level entries and last level in preferences.
 * Backend.start() runs before each test and again partway through as a restart, so any value read
 * afterwards must have been saved, and a new ProgressStore must rebuild its state from it. The
 * last test drives HighScoreRecorder through a PooledEventBus of win events, whose moves field
 * carries the level number.
 */
package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galtara.bubbles.events.HighScoreRecorder;
import com.galtara.bubbles.services.IdentityProvider;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;
import com.galtara.game.events.WinGameEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// J40 level progress and unlocks, J41 best scores: kept in preferences across a new store and a restart.
@RunWith(RobolectricTestRunner.class)
public class ProgressStoreTest {

	@Before
	public void start() {
		Backend.start();
	}

	/**
	 * The stars are fixed at 2, so the tests only vary the score.
	 */
	private static ProgressStore.LevelEntry completed(int score) {
		ProgressStore.LevelEntry entry = new ProgressStore.LevelEntry();
		entry.completed = true;
		entry.score = score;
		entry.stars = 2;
		return entry;
	}

	@Test
	public void completedLevelsAreKeptAcrossARestartAndTheLastLevelOnlyMovesForward() {
		ProgressStore store = new ProgressStore();
		// Level 5 is saved first. The lower completed level 3 must not pull the last level back,
		// and level 9 is saved without being completed.
		store.saveLevelEntry(GameMode.PUZZLE.label, 5, completed(1200));
		store.saveLevelEntry(GameMode.PUZZLE.label, 3, completed(300));
		ProgressStore.LevelEntry played = new ProgressStore.LevelEntry();
		store.saveLevelEntry(GameMode.PUZZLE.label, 9, played);

		// A second start acts as a restart, so everything below is read back from preferences.
		Backend.start();
		ProgressStore again = new ProgressStore();
		assertEquals(5, again.getLastLevel(GameMode.PUZZLE.label));
		assertEquals(1200, ProgressStore.loadLevelEntry(GameMode.PUZZLE.label, 5).score);
		assertEquals(2, ProgressStore.loadLevelEntry(GameMode.PUZZLE.label, 5).stars);
		assertFalse(ProgressStore.loadLevelEntry(GameMode.PUZZLE.label, 9).completed);
		// mirrored into the legacy key the puzzle mode used to keep
		assertEquals(5, GamePrefs.getPrefs().getInteger("LastLevel", 0));
		// other modes keep their own progress
		assertEquals(0, again.getLastLevel(GameMode.DELUXE.label));
	}

	@Test
	public void legacyProgressCountsAndUnreadableEntriesReadAsFresh() {
		// Seeds the legacy arcade counter, which the store must count as the arcade last level.
		GamePrefs.getPrefs().putInteger("ARCADE_LEVEL", 7);
		GamePrefs.flush();
		ProgressStore store = new ProgressStore();
		assertEquals(7, store.getLastLevel(GameMode.ARCADE.label));
		store.saveLevelEntry(GameMode.ARCADE.label, 4, completed(10));
		// A completed level below 7 leaves the last level at 7.
		assertEquals(7, store.getLastLevel(GameMode.ARCADE.label));

		// Writes malformed JSON straight into the arcade entries under key "2", so the load below
		// must fall back to a fresh entry.
		com.badlogic.gdx.Gdx.app.getPreferences(IdentityProvider.getIdentityName() + ".LEVEL_ENTRIES_" + GameMode.ARCADE.label)
				.putString("2", "{not json").flush();
		ProgressStore.LevelEntry broken = ProgressStore.loadLevelEntry(GameMode.ARCADE.label, 2);
		assertEquals(0, broken.score);
		assertFalse(broken.completed);
	}

	@Test
	public void aWinKeepsTheBestScoreOfTheLevel() {
		PooledEventBus<PooledEvent> bus = new PooledEventBus<>(this);
		bus.addListener(new HighScoreRecorder(new ProgressStore(), GameMode.DELUXE));
		bus.flush();
		// Both wins are for level 4; the lower second score must not replace the 900.
		for (int score : new int[] {900, 500}) {
			WinGameEvent win = PooledEvent.obtain(WinGameEvent.class);
			win.moves = 4;
			win.finalScore = score;
			bus.dispatch(win);
		}

		Backend.start();
		assertEquals(900, ProgressStore.loadLevelEntry(GameMode.DELUXE.label, 4).score);
		assertEquals(4, new ProgressStore().getLastLevel(GameMode.DELUXE.label));
	}
}
