/*
 * Checks that ShotStreakTracker turns a run of batch pops into a bonus sound. Each test gets a
 * loaded game and a bus holding only the tracker, which receives a StartGameEvent first. batches
 * dispatches batch-start events. bonusesPlayed ends the streak, runs the main looper, and joins
 * one play count per entry of ComboRewards.bonusSounds.
 */
package com.galtara.bubbles.events;

import static org.junit.Assert.assertEquals;

import com.bubbles.main.GameRun;
import com.galtara.bubbles.ComboRewards;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.event.BatchDeathEndEvent;
import com.galtara.bubbles.event.BatchDeathStartEvent;
import com.galtara.bubbles.event.ShotParkEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;
import com.galtara.game.events.StartGameEvent;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// J33 combos and J38 sounds: a streak of batch pops plays its bonus sound.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ShotStreakTrackerTest {

	private final PooledEventBus<PooledEvent> bus = new PooledEventBus<>(this);

	@Before
	public void start() {
		new GameRun().loaded();
		bus.addListener(new ShotStreakTracker());
		bus.flush();
		// The game is started before any batch, so every streak begins inside a running game.
		bus.dispatch(PooledEvent.obtain(StartGameEvent.class));
	}

	private void batches(int count) {
		for (int i = 0; i < count; i++) {
			bus.dispatch(PooledEvent.obtain(BatchDeathStartEvent.class));
		}
	}

	/** Ends the streak and returns what each bonus sound played by then. */
	private String bonusesPlayed() {
		bus.dispatch(PooledEvent.obtain(BatchDeathEndEvent.class));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		StringBuilder played = new StringBuilder();
		for (String path : ComboRewards.bonusSounds) {
			// Appends one digit per sound in list order, so the string's position shows which
			// bonus played.
			played.append(GameRun.plays(path));
		}
		return played.toString();
	}

	@Test
	public void aStreakOfFiveBatchesPlaysTheThirdBonusSound() {
		batches(5);
		// Five batches in a row play the third sound once and no other.
		assertEquals("0010000000000", bonusesPlayed());
	}

	@Test
	public void aParkedShotOrSoundOffLeavesTheStreakSilent() {
		batches(2);
		// A parked shot between two pairs of batches keeps the four from forming a streak that
		// plays anything.
		bus.dispatch(PooledEvent.obtain(ShotParkEvent.class));
		batches(2);
		assertEquals("0000000000000", bonusesPlayed());

		// A single batch, with sound turned off before the streak ends, plays nothing.
		batches(1);
		GamePrefs.setSoundOn(false);
		assertEquals("0000000000000", bonusesPlayed());
	}
}
