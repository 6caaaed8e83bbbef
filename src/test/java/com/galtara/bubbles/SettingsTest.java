/*
 * Checks two values kept in preferences. The last date falls back to the current time when the
 * stored text can't be parsed. The coin wallet's balance survives a restart through
 * Backend.start(), and its listeners hear each change.
 */
package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// J42 the settings' first-run date, J43 the coin wallet: kept across a restart.
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void start() {
		Backend.start();
	}

	@Test
	public void anUnreadableDateFallsBackToToday() {
		GamePrefs.getPrefs().putString("DATE", "yesterday");
		GamePrefs.flush();
		// The 60,000 ms delta leaves up to a minute between the two clock reads.
		assertEquals(new Date().getTime(), GamePrefs.getLastDate().getTime(), 60_000);
	}

	@Test
	public void theWalletPersistsCoinsAndTellsEachListenerOnce() {
		GameEvents wallet = GameEvents.getInstance();
		assertEquals(GameConfig.DEFAULT_COINS, wallet.coins);
		List<Integer> heard = new ArrayList<>();
		GameEvents.CoinListener listener = heard::add;
		wallet.addListener(listener);
		// The same listener is added twice, yet heard gets one entry, so a duplicate registers
		// only once.
		wallet.addListener(listener);

		// the daily bonus pays its first day into the wallet
		DailyBonus.getInstance().claimBonus();
		// The new balance is the starting coins plus the first day's reward.
		int expected = GameConfig.DEFAULT_COINS + DailyBonus.BonusDay.DAY_1.rewardCoins;
		assertEquals(List.of(expected), heard);

		Backend.start();
		assertEquals(expected, GameEvents.getInstance().coins);
	}
}
