package com.galtara.bubbles.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.i;
import com.bubbles.main.GameRun;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Backend;
import com.galtara.bubbles.DailyBonus;
import com.galtara.bubbles.GameEvents;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.event.LevelCompleteEvent;
import com.galtara.bubbles.level.BubbleLevel;
import com.galtara.bubbles.level.DeluxeGame;
import com.galtara.bubbles.level.PuzzleScreen;
import com.galtara.bubbles.screens2.GameScreen;
import com.galtara.bubbles.screens2.MainMenuScreen;
import com.galtara.bubbles.screens2.PuzzleMode;
import com.galtara.bubbles.screens2.RateUsScreen;
import com.galtara.bubbles.screens2.ScreenFactory;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.bubbles.widgets.AlignedCounter;
import com.galtara.game.events.MovesOverEvent;
import com.galtara.game.events.PooledEvent;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J9, J11-J16, J36: the rate popup, the shop, get-moves, the daily bonus and back over an open popup, by taps on the running game.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PopupsTest {

    private static void play(GameMode mode, int level) {
        GameRun.show(ScreenFactory.createScreen(mode, level));
    }

    /** Sends the event the way the running level's own bus does. */
    private static void send(Class<? extends PooledEvent> type, int moves) {
        PooledEvent event = PooledEvent.obtain(type);
        if (event instanceof LevelCompleteEvent) {
            ((LevelCompleteEvent) event).moves = moves;
        }
        GameRun.bus().dispatch(event);
        GameRun.frames(40);
    }

    @Test
    public void theRatePopupOpensEveryFifthWinUntilNever() {
        GameRun game = new GameRun().loaded();
        play(GameMode.PUZZLE, 3);
        send(LevelCompleteEvent.class, 3);
        assertFalse(GameRun.drawn("rate/never-btn"));
        send(LevelCompleteEvent.class, 5);
        game.tap("rate/never-btn");
        assertTrue(GamePrefs.getPrefs().getBoolean("NEVER_RATE_REQUEST", false));
        send(LevelCompleteEvent.class, 10);
        assertFalse(GameRun.drawn("rate/never-btn"));
    }

    // J8 too: a strings bundle without the rate lines and their offsets
    @Test
    public void withoutTheRateStringsThePopupAndTheRateScreenShowTheDefaultOnes() throws IOException {
        new GameRun().loaded();
        String keys = File.createTempFile("keys", ".properties").getPath();
        Assets.strings = i.a(new com.badlogic.gdx.c.a(new File(keys.replace(".properties", ""))), Locale.ENGLISH);
        play(GameMode.PUZZLE, 5);
        send(LevelCompleteEvent.class, 5);
        assertTrue(GameRun.drawn("\"Well Done!\""));
        GameRun.show(new RateUsScreen(new MainMenuScreen()));
        assertTrue(GameRun.drawn("\"Please rate it\""));
    }

    @Test
    public void theBackKeyClosesAnOpenPopupBeforeItLeavesTheLevel() {
        GameRun game = new GameRun().loaded();
        play(GameMode.PUZZLE, 5);
        send(LevelCompleteEvent.class, 5);
        assertTrue(GameRun.drawn("rate/never-btn"));
        game.key(4);
        assertFalse(GameRun.drawn("rate/never-btn"));
        assertTrue(GameRun.screen() instanceof GameScreen);
        game.key(4);
        assertEquals(PuzzleMode.class, GameRun.screen().getClass());
    }

    @Test
    public void theShopCreditsAPackOnlyWhenItIsPaid() {
        GameRun game = new GameRun().loaded();
        game.tap("main/blaster-btn", 0);
        game.tap("levels/map/coins-lab");
        int coins = GameEvents.getInstance().coins;
        game.tap("shop/item2");
        assertEquals(coins, GameEvents.getInstance().coins);
        ((standin.Billing) PurchaseService.purchaser).answerPaid();
        game.tap("shop/item2");
        assertEquals(coins + 30, GameEvents.getInstance().coins);
    }

    @Test
    public void getMovesTurnsFourteenCoinsIntoEightMoves() {
        GameRun game = new GameRun().loaded();
        play(GameMode.PIGGY_FLOATING_CAM, 1);
        BubbleLevel level = GameRun.level();
        int moves = Backend.field(level, "shotsLeft");
        GameEvents.getInstance().setCoins(14);
        send(MovesOverEvent.class, 1);
        game.tap("getMoves/buy-btn");
        assertEquals(0, GameEvents.getInstance().coins);
        assertEquals(moves + 8, (int) Backend.field(level, "shotsLeft"));
    }

    @Test
    public void theDailyBonusPaysTheDaysCoinsAndStartsOverAfterAMissedDay() {
        GameRun game = new GameRun().loaded();
        GamePrefs.getPrefs().putInteger("PiggyFloatingCamLastLevel", 1);
        GamePrefs.flush();
        int coins = GameEvents.getInstance().coins;
        game.tap("main/blaster-btn", 0);
        GameRun.frames(40);
        game.tap("daily-bonus/collect-btn");
        assertEquals(coins + 6, GameEvents.getInstance().coins);
        // the world map's coin label counts to the new number
        GameRun.seconds(2);
        assertEquals("" + (coins + 6), Backend.<AlignedCounter>field(GameRun.screen(), "coinsLabel").t.toString());
        assertEquals(DailyBonus.BonusDay.DAY_1, DailyBonus.getInstance().getCurrentBonus());

        // a day later the second day pays 7; two days later the streak starts over
        long day = 24 * 60 * 60 * 1000;
        GamePrefs.getPrefs().putLong("com.galtara.bubbles.DailyBonus.nextBonusAvailable", System.currentTimeMillis() - day / 2);
        GamePrefs.flush();
        DailyBonus.getInstance().claimBonus();
        assertEquals(coins + 13, GameEvents.getInstance().coins);
        GamePrefs.getPrefs().putLong("com.galtara.bubbles.DailyBonus.nextBonusAvailable", System.currentTimeMillis() - 2 * day);
        GamePrefs.flush();
        assertEquals(DailyBonus.BonusDay.NONE, DailyBonus.getInstance().getCurrentBonus());
        DailyBonus.getInstance().claimBonus();
        assertEquals(coins + 19, GameEvents.getInstance().coins);
    }

    @Test
    public void aWinShowsTheResultWhoseNextStartsTheFollowingLevel() {
        GameRun game = new GameRun().loaded();
        play(GameMode.PUZZLE, 2);
        assertFalse(GameRun.drawn("misc/next-level-btn"));
        send(LevelCompleteEvent.class, 2);
        assertTrue(GameRun.drawn("misc/level-completed-title"));
        game.tap("misc/next-level-btn");
        assertEquals(3, GameRun.<PuzzleScreen>level().getLevel());
        assertFalse(GameRun.drawn("misc/level-completed-title"));
    }

    // J14, J57: the promo GameRun waits for was loaded from the stand-in server's config and poster.
    @Test
    public void theCrossPromoShowsOncePerSessionButNotRightAfterInstall() {
        GameRun game = new GameRun().loaded();
        play(GameMode.PUZZLE, 1);
        assertFalse(GameRun.drawn("x-btn"));
        // a new session (the app comes back to the front)
        game.controller.pause().resume();
        play(GameMode.PUZZLE, 1);
        assertTrue(GameRun.drawn("x-btn"));
        game.tap("x-btn");
        play(GameMode.DELUXE, 1);
        assertEquals(DeluxeGame.class, GameRun.level().getClass());
        assertFalse(GameRun.drawn("x-btn"));
    }
}
