/*
 * Checks when AdPromptListener asks for an interstitial in three builder modes. Each test swaps
 * AdConsent.listener for a recorder that logs every requested name and reports it as shown, and
 * stop() clears it again. Results are MovesEvents whose moves field carries the game count. They
 * go straight to onEvent, and the main looper runs for a second before the prompts are counted.
 */
package com.galtara.bubbles.events;

import static org.junit.Assert.assertEquals;

import com.galtara.bubbles.Backend;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.services.AdConsent;
import com.galtara.game.events.LoseGameEvent;
import com.galtara.game.events.MovesEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.RestartEvent;
import com.galtara.game.events.WinGameEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// J51: the interstitial prompt counts results per mode and asks the ad service for "admob".
@RunWith(RobolectricTestRunner.class)
public class AdPromptListenerTest {

	/**
	 * Names requested during the latest prompts call, since prompts clears the list first.
	 */
	private final List<String> shown = new ArrayList<>();

	@Before
	public void start() {
		Backend.start();
		AdConsent.listener = new AdConsent.AdsListener() {
			@Override public void setAdsAllowed(boolean allowed) {}
			@Override public boolean showBanner(String name, boolean show) { return false; }
			@Override public boolean showInterstitial(String name, AdConsent.AdCallback callback) {
				shown.add(name);
				return true;
			}
		};
	}

	@After
	public void stop() {
		AdConsent.listener = null;
	}

	/** Sends the results (a game count each) and returns how many prompts came up. */
	private int prompts(AdPromptListener listener, PooledEvent... results) {
		shown.clear();
		for (PooledEvent result : results) {
			listener.onEvent(result);
		}
		// Runs work queued on the main looper before the count is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return shown.size();
	}

	private static <T extends MovesEvent> T result(Class<T> type, int games) {
		T event = PooledEvent.obtain(type);
		event.moves = games;
		return event;
	}

	@Test
	public void levelModesPromptOnceThresholdIsReachedThenEveryThirdResult() {
		AdPromptListener puzzle = new AdPromptListener.Builder().withMode(AdPromptListener.Builder.Mode.SECOND).build();
		int min = GameConfig.adsMinGames;
		// Reaching the minimum game count prompts once. The next two results stay quiet, and the
		// third (min + 3) prompts again.
		assertEquals(1, prompts(puzzle, result(WinGameEvent.class, min)));
		assertEquals(0, prompts(puzzle, result(LoseGameEvent.class, min + 1), result(WinGameEvent.class, min + 2)));
		assertEquals(1, prompts(puzzle, result(WinGameEvent.class, min + 3)));
		// Only the last call's request is left in shown, and it asked for "admob".
		assertEquals(List.of("admob"), shown);
	}

	@Test
	public void classicPromptsAfterEveryResultUnlessAdsAreOff() {
		AdPromptListener classic = new AdPromptListener.Builder().withMode(AdPromptListener.Builder.Mode.FIRST).build();
		// The win and the loss each prompt, giving 2.
		assertEquals(2, prompts(classic, result(WinGameEvent.class, 1), result(LoseGameEvent.class, 1)));
		// With SHOW_ADS off, the same win gives no prompt.
		GamePrefs.getPrefs().putBoolean("SHOW_ADS", false);
		GamePrefs.flush();
		assertEquals(0, prompts(classic, result(WinGameEvent.class, 1)));
	}

	@Test
	public void anEarlyResultEndsTheFirstChanceAndOnlyLongRestartsCount() {
		AdPromptListener popper = new AdPromptListener.Builder().withMode(AdPromptListener.Builder.Mode.FIFTH).build();
		int min = GameConfig.adsMinGames;
		// A result at min - 1 ends the first chance, so the result at min prompts nothing either.
		assertEquals(0, prompts(popper, result(WinGameEvent.class, min - 1), result(WinGameEvent.class, min)));
		int threshold = GameConfig.restartMovesThreshold;
		// The threshold is set to min + 2 for this block: a restart at exactly min + 2 gives no
		// prompt, and only min + 3 prompts.
		GameConfig.restartMovesThreshold = min + 2;
		try {
			assertEquals(0, prompts(popper, result(RestartEvent.class, min + 2)));
			assertEquals(1, prompts(popper, result(RestartEvent.class, min + 3)));
		} finally {
			// Restores the shared static value even if an assertion fails, so later tests see the
			// original.
			GameConfig.restartMovesThreshold = threshold;
		}
	}
}
