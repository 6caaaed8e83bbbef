/*
 * Drives the running game through its popups by sending level events on the game bus and tapping
 * drawn buttons by their image names, then checks prefs, coins, shots and the screen shown. Each
 * test builds its own loaded GameRun. play swaps in a level screen from ScreenFactory, and send
 * reports a win or moves-over the way the level would, then plays frames so the popup can appear.
 * The cross-promotion tests talk to the local GameServers through Backend. They wait on request
 * counts and poll for results that arrive asynchronously rather than relying on a fixed number of
 * frames.
 */
package com.galtara.bubbles.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.I18NBundle;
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
import com.galtara.bubbles.services.CrossPromotionService;
import com.galtara.bubbles.services.IdentityProvider;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.bubbles.widgets.AlignedCounter;
import com.galtara.game.events.MovesOverEvent;
import com.galtara.game.events.PooledEvent;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.GameServers;

// J9, J11-J16, J36, J57: the rate popup, the shop, get-moves, the daily bonus and back over an open popup, by taps on the running game.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PopupsTest {

    /**
     * Shows the level screen for the mode and number directly, without going through a level grid,
     * so each test starts inside that level.
     */
    private static void play(GameMode mode, int level) {
        GameRun.show(ScreenFactory.createScreen(mode, level));
    }

    /** Sends the event the way the running level's own bus does. */
    private static void send(Class<? extends PooledEvent> type, int moves) {
        // Taken from the event pool by class, so any PooledEvent subtype can be sent; only a
        // LevelCompleteEvent carries the moves argument, and other types ignore it.
        PooledEvent event = PooledEvent.obtain(type);
        if (event instanceof LevelCompleteEvent) {
            ((LevelCompleteEvent) event).moves = moves;
        }
        GameRun.bus().dispatch(event);
        // Plays 40 frames after dispatch so that whatever the event opens is drawn before the
        // caller looks for its buttons.
        GameRun.frames(40);
    }

    @Test
    public void theRatePopupOpensEveryFifthWinUntilNever() {
        GameRun game = new GameRun().loaded();
        play(GameMode.PUZZLE, 3);
        // A win with 3 moves draws no never button; the win with 5 does.
        send(LevelCompleteEvent.class, 3);
        assertFalse(GameRun.drawn("rate/never-btn"));
        send(LevelCompleteEvent.class, 5);
        // Tapping never is stored as NEVER_RATE_REQUEST, and from then on the win with 10 draws no
        // popup.
        game.tap("rate/never-btn");
        assertTrue(GamePrefs.getPrefs().getBoolean("NEVER_RATE_REQUEST", false));
        send(LevelCompleteEvent.class, 10);
        assertFalse(GameRun.drawn("rate/never-btn"));
    }

    // J8 too: a strings bundle without the rate lines and their offsets
    @Test
    public void withoutTheRateStringsThePopupAndTheRateScreenShowTheDefaultOnes() throws IOException {
        new GameRun().loaded();
        // createTempFile gives a path ending in .properties, and stripping the suffix leaves the
        // base name I18NBundle looks up, so the bundle loads an empty file with none of the game's
        // keys.
        String keys = File.createTempFile("keys", ".properties").getPath();
        Assets.strings = I18NBundle.createBundle(new com.badlogic.gdx.files.FileHandle(new File(keys.replace(".properties", ""))), Locale.ENGLISH);
        play(GameMode.PUZZLE, 5);
        send(LevelCompleteEvent.class, 5);
        // With the key missing, the popup has to fall back to its built-in title.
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
        // Key code 4 is Android's KEYCODE_BACK: the first press only closes the popup and the
        // level stays shown, and the second leaves for the mode's level grid.
        game.key(4);
        assertFalse(GameRun.drawn("rate/never-btn"));
        assertTrue(GameRun.screen() instanceof GameScreen);
        game.key(4);
        assertEquals(PuzzleMode.class, GameRun.screen().getClass());
    }

    @Test
    public void theShopCreditsAPackOnlyWhenItIsPaid() {
        GameRun game = new GameRun().loaded();
        // The second argument picks among buttons sharing one image name; index 0 of the blaster
        // buttons opens the world map.
        game.tap("main/blaster-btn", 0);
        game.tap("levels/map/coins-lab");
        int coins = GameEvents.getInstance().coins;
        game.tap("shop/item2");
        // Without a paid answer from the billing object the tap leaves the coins unchanged.
        assertEquals(coins, GameEvents.getInstance().coins);
        ((standin.Billing) PurchaseService.purchaser).answerPaid();
        game.tap("shop/item2");
        // Once answerPaid is set, the same item credits 30 coins.
        assertEquals(coins + 30, GameEvents.getInstance().coins);
    }

    @Test
    public void getMovesTurnsFourteenCoinsIntoEightMoves() {
        GameRun game = new GameRun().loaded();
        play(GameMode.PIGGY_FLOATING_CAM, 1);
        BubbleLevel level = GameRun.level();
        // Read before the popup so the 8 bought shots can be checked against it.
        int moves = Backend.field(level, "shotsLeft");
        GameEvents.getInstance().setCoins(14);
        send(MovesOverEvent.class, 1);
        game.tap("getMoves/buy-btn");
        // The 14 coins set above are all spent, leaving 0, and the level gains 8 shots.
        assertEquals(0, GameEvents.getInstance().coins);
        assertEquals(moves + 8, (int) Backend.field(level, "shotsLeft"));
    }

    @Test
    public void theDailyBonusPaysTheDaysCoinsAndStartsOverAfterAMissedDay() {
        GameRun game = new GameRun().loaded();
        // A stored piggy last level is written and flushed before the blaster button opens the
        // map, and the bonus popup is tapped after 40 frames.
        GamePrefs.getPrefs().putInteger("PiggyFloatingCamLastLevel", 1);
        GamePrefs.flush();
        int coins = GameEvents.getInstance().coins;
        game.tap("main/blaster-btn", 0);
        GameRun.frames(40);
        game.tap("daily-bonus/collect-btn");
        // Day one pays 6 coins, and afterwards the current bonus reads DAY_1.
        assertEquals(coins + 6, GameEvents.getInstance().coins);
        // the world map's coin label counts to the new number
        GameRun.seconds(2);
        // After two seconds the map's AlignedCounter text has counted up to the new total.
        assertEquals("" + (coins + 6), Backend.<AlignedCounter>field(GameRun.screen(), "coinsLabel").text.toString());
        assertEquals(DailyBonus.BonusDay.DAY_1, DailyBonus.getInstance().getCurrentBonus());

        // a day later the second day pays 7; two days later the streak starts over
        long day = 24 * 60 * 60 * 1000;
        // Setting nextBonusAvailable to half a day in the past keeps the streak, so the day-two
        // claim adds 7, giving coins + 13.
        GamePrefs.getPrefs().putLong("com.galtara.bubbles.DailyBonus.nextBonusAvailable", System.currentTimeMillis() - day / 2);
        GamePrefs.flush();
        DailyBonus.getInstance().claimBonus();
        assertEquals(coins + 13, GameEvents.getInstance().coins);
        // Two days in the past is a missed day: the bonus reports NONE, and the next claim pays
        // day one's 6 again, giving coins + 19.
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
        // The next button is drawn only after the win is sent; tapping it loads level 3 from level
        // 2 and takes the completed title away.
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
        // The first session after install draws no promo close button.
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

    // J14: each level's promo takes over the app's resume from the level before, which it lets go
    @Test
    public void aLevelsPromoLetsGoOfTheLevelBefore() {
        GameRun game = new GameRun().loaded();
        play(GameMode.PUZZLE, 1);
        // The activity's lifecycle listener list is read by reflection. After two more levels it
        // must be the same size, so each level's promo took the previous one's place rather than
        // adding a new listener.
        List<?> listeners = Backend.field(game.activity, "lifecycleListeners");
        int registered = listeners.size();
        play(GameMode.PUZZLE, 2);
        play(GameMode.DELUXE, 1);
        assertEquals(registered, listeners.size());
    }

    /** Whether the promo is still there after a second, the game thread running nothing meanwhile. */
    private static boolean promoStays() throws InterruptedException {
        // Polls every 10 ms for up to 100 tries, about one second, and stops early only if the
        // promo disappears; the thread sleeps, so no game frames run meanwhile.
        for (int i = 0; i < 100 && CrossPromotionService.getRandomPromo("default") != null; i++) {
            Thread.sleep(10);
        }
        return CrossPromotionService.getRandomPromo("default") != null;
    }

    // J57: a refresh asks with every parameter, its answer reaches the promos on the game thread,
    // and an error answer or a cut-off config leaves them
    @Test
    public void aRefreshAsksWithEveryParameterAndOnlyAConfigChangesThePromos() throws Exception {
        new GameRun().loaded();
        String path = "/cross-promotion/" + IdentityProvider.getIdentityName();
        List<GameServers.Request> asked = Backend.requests(path);
        IdentityProvider.Identity app = IdentityProvider.getIdentity();
        // The last request to the cross-promotion path must carry ver, app-ver from the identity's
        // level, sdk-ver from its code and the default locale's language, in that order.
        assertEquals("ver=0.2&app-ver=" + app.getLevel() + "&sdk-ver=" + app.getCode() + "&lang="
                + Locale.getDefault().getLanguage(), asked.get(asked.size() - 1).query);

        int posters = Backend.requests("/promo/poster.png").size();
        // A refresh keeps the current promo available while the poster is fetched again. The test
        // then waits for the poster request and for a promo to be returned.
        CrossPromotionService.initFromServer();
        assertTrue(promoStays());
        Backend.await("/promo/poster.png", posters + 1);
        Backend.until(() -> CrossPromotionService.getRandomPromo("default") != null);

        try {
            // First a 503 with an error body, then a 200 whose JSON stops right after the ads
            // array opens. After each refresh the request is awaited, 500 ms let the answer
            // arrive, and two frames let it reach the game thread.
            for (int status : new int[] {503, 200}) {
                int sent = Backend.requests(path).size();
                GameServers.get().put(path, status, (status == 200 ? "{\"ads\":[" : "{\"error\":\"busy\"}").getBytes());
                CrossPromotionService.initFromServer();
                Backend.await(path, sent + 1);
                Thread.sleep(500);
                GameRun.frames(2);
            }
        } finally {
            // Removing the override in finally brings back the server's normal answer even if an
            // await fails.
            GameServers.get().remove(path);
        }
        // Neither answer replaced the promos, so one is still returned.
        assertNotNull(CrossPromotionService.getRandomPromo("default"));
    }

    // J57: a poster fetched again at the start stays out of the configs a refresh replaced meanwhile
    @Test
    public void aPosterRetriedAtTheStartStaysOutOfTheConfigsARefreshReplaced() throws Exception {
        // Only the server is started, without a GameRun, so init reads the configs written to
        // prefs below.
        Backend.start();
        String configs = "CrossPromotionService_PROMO_MEMORY_CONFIG";
        // One stored config whose poster URL is still unloaded, with a recache time set an hour
        // ahead.
        GamePrefs.getPrefs().putString(configs, "[{\"targetUrl\":\"x\",\"probability\":1,\"campaignName\":\"old\","
                + "\"imagesLocalPaths\":[],\"unloadedUrls\":[\"" + GameServers.get().url() + "/promo/poster.png\"],\"tags\":[]}]");
        GamePrefs.getPrefs().putLong("CrossPromotionService_RECACHE_TIME", System.currentTimeMillis() + 3600000);
        GamePrefs.flush();
        CrossPromotionService.init();
        // A refresh with an empty ads list replaces the configs while the poster fetch started by
        // init is still running.
        CrossPromotionService.initFromJsonString("{\"all_probability\":1.0,\"ads\":[]}");
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "promo");
        Backend.until(() -> saved.list() != null && saved.list().length > 0);
        // Once the poster file appears in the promo directory, the stored configs key must be
        // absent rather than hold the old campaign.
        assertNull(GamePrefs.getPrefs().getString(configs, null));
    }
}
