package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.level.LevelFactory;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// J42 settings and counters, J43 the coin wallet: what the game writes is there after a restart.
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void start() {
		Backend.start();
	}

	@Test
	public void settingsAndCountersSurviveARestart() {
		assertTrue(GamePrefs.isSoundOn());
		assertEquals(LevelFactory.Size.LARGE, GamePrefs.getBubbleSize());
		assertEquals(LevelFactory.Difficulty.EASY, GamePrefs.getDifficulty());

		GamePrefs.setSoundOn(false);
		GamePrefs.setPlayOrder("new_0start_classic");
		GamePrefs.markRated();
		GamePrefs.setArcadeStartCount(3, 2);
		// the classic menu stores its choices by ordinal
		GamePrefs.getPrefs().a("DIFFICULTY", LevelFactory.Difficulty.HARD.ordinal());
		GamePrefs.flush();

		Backend.start();
		assertFalse(GamePrefs.isSoundOn());
		assertEquals("new_0start_classic", GamePrefs.getPlayOrder());
		assertTrue(GamePrefs.isRated());
		assertEquals(2, GamePrefs.getArcadeStartCount(3));
		assertEquals(LevelFactory.Difficulty.HARD, GamePrefs.getDifficulty());
	}

	@Test
	public void anUnreadableDateFallsBackToToday() {
		GamePrefs.getPrefs().putString("DATE", "yesterday");
		GamePrefs.flush();
		assertEquals(new Date().getTime(), GamePrefs.getLastDate().getTime(), 60_000);
	}

	@Test
	public void theWalletPersistsCoinsAndTellsEachListenerOnce() {
		GameEvents wallet = GameEvents.getInstance();
		assertEquals(GameConfig.DEFAULT_COINS, wallet.coins);
		List<Integer> heard = new ArrayList<>();
		GameEvents.CoinListener listener = heard::add;
		wallet.addListener(listener);
		wallet.addListener(listener);

		// the daily bonus pays its first day into the wallet
		DailyBonus.getInstance().claimBonus();
		int expected = GameConfig.DEFAULT_COINS + DailyBonus.BonusDay.DAY_1.rewardCoins;
		assertEquals(List.of(expected), heard);

		Backend.start();
		assertEquals(expected, GameEvents.getInstance().coins);
	}
}
