/*
 * Drives the main menu and the screens it leads to by tapping drawn button images and sending key
 * codes to a freshly loaded GameRun. It then checks the screen or level shown, stored prefs, log
 * lines and started activities. Analytics and ad decisions are counted from Robolectric's
 * ShadowLog by tag and message text through logged, so those checks depend on the exact messages
 * the game writes.
 */
package com.galtara.bubbles.screens2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bubbles.main.GameRun;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.ProgressStore;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.level.ArcadeLevel;
import com.galtara.bubbles.level.BubbleLevel;
import com.galtara.bubbles.level.ClassicGame;
import com.galtara.bubbles.level.PuzzleScreen;
import com.galtara.bubbles.services.PurchaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// J2-J5, J7, J8, J10, J46, J48, J50, J53, J58: the main menu's buttons, sound and back, the level grid and the world map,
// by taps on the running game.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MenuScreensTest {

    @Test
    public void eachModeButtonOpensItsScreenAndTheFirstThreeModesPlayedAreKept() {
        GameRun game = new GameRun().loaded();
        // Triples of image name, index among buttons with that name, and expected class. When a
        // game screen is shown, the level inside it is compared instead of the screen.
        Object[] buttons = {"main/puzzle-btn", 0, PuzzleMode.class, "main/arcade-btn", 0, ClassicMode.class,
                "main/blaster-btn", 0, WorldMapScreen.class, "main/puzzle-btn", 0, PuzzleMode.class,
                "main/blaster-btn", 1, DeluxeMode.class, "main/popper-btn", 0, PopperMode.class,
                "main/classic-btn", 0, ClassicGame.class};
        for (int i = 0; i < buttons.length; i += 3) {
            // The menu is shown again before each tap so that every button is pressed from the
            // main menu.
            GameRun.show(new MainMenuScreen());
            game.tap((String) buttons[i], (Integer) buttons[i + 1]);
            Object shown = GameRun.screen() instanceof GameScreen ? GameRun.level() : GameRun.screen();
            assertEquals(buttons[i + 2], shown.getClass());
        }
        // the world map's button alone logs no menu choice
        assertEquals(6, logged("FirebaseAnalytics", "Main Menu Button"));
        // The play order keeps only the first three distinct modes, each after its position, while
        // start_puzzle still counts both puzzle taps.
        assertEquals("new_0start_puzzle1start_arcade2start_blaster", GamePrefs.getPlayOrder());
        assertEquals(2, GamePrefs.getPrefs().getInteger("start_puzzle", 0));
    }

    private static int logged(String tag, String text) {
        // Counts log items under the tag whose message contains the text; an item containing it
        // twice still counts once.
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theShareButtonLogsShare() {
        GameRun game = new GameRun().loaded();
        game.tap("social/share-btn");
        // A single tap is expected to leave two matching log items.
        assertEquals(2, logged("FirebaseAnalytics", "Share"));
    }

    @Test
    public void dPadRightPreviewsTheRateScreenWhoseRateMarksTheGameRated() {
        GameRun game = new GameRun().loaded();
        // Key code 22 is Android's KEYCODE_DPAD_RIGHT.
        game.key(22);
        assertEquals(RateUsScreen.class, GameRun.screen().getClass());
        game.tap("rate/rate-us-btn");
        assertTrue(GamePrefs.isRated());
        // The rate button starts an activity on the store page and then returns to the main menu.
        assertEquals("http://play.google.com/store/apps/details?id=com.galtara.bubblesfortablet",
                Shadows.shadowOf(game.activity).getNextStartedActivity().getDataString());
        assertEquals(MainMenuScreen.class, GameRun.screen().getClass());
    }

    @Test
    public void withTheRateTextOffTheRateScreenStillHasItsButtons() {
        GameRun game = new GameRun().loaded();
        // The flag is static, so the finally block restores it and later tests are unaffected.
        GameConfig.showRateText = false;
        try {
            game.key(22);
            game.tap("rate/later-btn");
        } finally {
            GameConfig.showRateText = true;
        }
        assertEquals(MainMenuScreen.class, GameRun.screen().getClass());
    }

    @Test
    public void theAdsFreeButtonTakesOnlyAPaidPurchaseWhichKeepsAdsOff() {
        GameRun game = new GameRun().loaded();
        // the billing stand-in has no store: unpaid, and a level allows ads
        game.tap("main/adsfree-btn");
        // Unpaid, the tap stores no free_ads, and the classic level then logs ads allowed once.
        assertFalse(GamePrefs.getPrefs().getBoolean("free_ads", false));
        game.tap("main/classic-btn");
        assertEquals(1, logged("Ads", "ads allowed true"));
        GameRun.show(new MainMenuScreen());
        ((standin.Billing) PurchaseService.purchaser).answerPaid();
        game.tap("main/adsfree-btn");
        assertTrue(GamePrefs.getPrefs().getBoolean("free_ads", false));
        assertFalse(GameRun.drawn("main/adsfree-btn"));
        // The log is cleared so the count below covers only the second classic level.
        ShadowLog.clear();
        game.tap("main/classic-btn");
        assertEquals(0, logged("Ads", "ads allowed true"));
    }

    @Test
    public void theSoundButtonFlipsTheSettingAndClicksWhenItTurnsItOn() {
        GameRun game = new GameRun().loaded();
        assertTrue(GamePrefs.isSoundOn());
        game.tap("main/audio-on-btn");
        assertFalse(GamePrefs.isSoundOn());
        // One frame passes between the taps before the off image is tapped. Only the tap that
        // turns sound back on plays the click, so it is counted once.
        GameRun.frames(1);
        game.tap("main/audio-off-btn");
        assertTrue(GamePrefs.isSoundOn());
        assertEquals(1, GameRun.plays("sounds/button_press.wav"));
    }

    @Test
    public void backShowsTheExitScreenWhoseNoReturnsAndYesLeaves() {
        GameRun game = new GameRun().loaded();
        // Back on the main menu opens the exit screen; no returns to the menu, and yes finishes
        // the activity.
        game.key(4);
        assertEquals(ExitScreen.class, GameRun.screen().getClass());
        game.tap("exit/no-btn");
        assertEquals(MainMenuScreen.class, GameRun.screen().getClass());
        game.key(4);
        game.tap("exit/yes-btn");
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void anUnlockedLevelTileAndTheNextLevelsStartTheirLevelALockedOneNothing() {
        GameRun game = new GameRun().loaded();
        // With LastLevel at 2, a locked tile keeps the grid shown, the new-level tile starts level
        // 3, and the tile labelled 2 starts level 2.
        GamePrefs.getPrefs().putInteger("LastLevel", 2);
        GamePrefs.flush();
        game.tap("main/puzzle-btn");
        game.tap("levels/level-lock-btn");
        assertEquals(PuzzleMode.class, GameRun.screen().getClass());
        game.tap("levels/level-new-btn");
        assertEquals(3, GameRun.<PuzzleScreen>level().getLevel());
        GameRun.show(new PuzzleMode());
        game.tap("\"2\"");
        assertEquals(2, GameRun.<PuzzleScreen>level().getLevel());
    }

    @Test
    public void aGridWithEveryLevelWonOpensOnThePageHoldingTheLastLevel() {
        GameRun game = new GameRun().loaded();
        ProgressStore.LevelEntry won = new ProgressStore.LevelEntry();
        won.completed = true;
        // With arcade level 6 saved as completed, the grid opens on a page with no tile reading
        // -1, and the tile 6 can be tapped.
        ScreenManager.instance.progress.saveLevelEntry(GameMode.ARCADE.label, 6, won);
        game.tap("main/arcade-btn");
        assertFalse(GameRun.drawn("\"-1\""));
        game.tap("\"6\"");
        assertEquals(6, GameRun.<ArcadeLevel>level().getLevel());
    }

    @Test
    public void theWorldMapsCurrentLevelIconStartsThatLevel() {
        GameRun game = new GameRun().loaded();
        // Index 0 of the blaster buttons opens the world map, whose current-level icon starts
        // level 1 here.
        game.tap("main/blaster-btn", 0);
        assertTrue(GameRun.drawn("levels/map/level-current-icon"));
        game.tap("levels/map/level-current-icon");
        assertEquals(1, GameRun.<BubbleLevel>level().getLevel());
    }
}
