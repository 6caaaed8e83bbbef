package com.galtara.bubbles.events;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.b.RecordedSound;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameHarness;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.event.BatchDeathEndEvent;
import com.galtara.bubbles.event.BatchDeathStartEvent;
import com.galtara.bubbles.event.ShotParkEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;
import com.galtara.game.events.StartGameEvent;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// J33 combos and J38 sounds: a streak of batch pops plays its bonus sound.
@RunWith(RobolectricTestRunner.class)
public class ShotStreakTrackerTest {

	private final PooledEventBus<PooledEvent> bus = new PooledEventBus<>(this);

	@Before
	public void start() {
		new GameHarness();
		bus.addListener(new ShotStreakTracker());
		bus.flush();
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
		for (String path : com.galtara.bubbles.ComboRewards.bonusSounds) {
			List<String> log = ((RecordedSound) Assets.assetManager.a(path)).log;
			played.append(log.size());
		}
		return played.toString();
	}

	@Test
	public void aStreakOfFiveBatchesPlaysTheThirdBonusSound() {
		batches(5);
		assertEquals("0010000000000", bonusesPlayed());
	}

	@Test
	public void aParkedShotOrSoundOffLeavesTheStreakSilent() {
		batches(2);
		bus.dispatch(PooledEvent.obtain(ShotParkEvent.class));
		batches(2);
		assertEquals("0000000000000", bonusesPlayed());

		batches(1);
		GamePrefs.setSoundOn(false);
		assertEquals("0000000000000", bonusesPlayed());
	}
}
