/*
 * Two Robolectric tests drive GameActivity through GameRun, reading state from GamePrefs and the
 * last frame's draw log. The first follows a fresh start from splash to main menu and checks the
 * local copies, the stored date and the menu counter. The second starts two apps in one process:
 * stored prefs survive, so sessions count 1 then 2, while FirstSessionLogger's statics are zeroed
 * by reflection; it then checks that only one FirstSession analytics event is logged across both.
 */
package com.bubbles.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.galtara.bubbles.FirstSessionLogger;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.screens2.MainMenuScreen;
import com.galtara.bubbles.screens2.SplashScreen;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// J1, J61: the launcher shows the splash while the assets load and the level data is copied, then the main menu,
// whose first run writes its prefs.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameActivityTest {

    @Test
    public void theLauncherReachesTheMainMenuWithTheAssetsLoaded() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        // Read before the app starts, since the stored date may be written just after midnight.
        String before = day.format(new Date());
        GameRun game = new GameRun();
        assertTrue(GameRun.screen() instanceof SplashScreen);
        assertTrue(GameRun.drawn("splash.png"));

        game.loaded();
        assertTrue(GameRun.screen() instanceof MainMenuScreen);
        assertTrue(GameRun.drawn("backgrounds/main-menu.png"));
        assertTrue(GameRun.drawn("main/classic-btn"));
        for (String copy : new String[] {"local_levels.wad", "local_rating.data", "local_floating_cam.wad"}) {
            assertTrue(copy, Gdx.files.local(copy).exists());
        }
        // today's date (the day the run started, should it end on the next)
        String date = GamePrefs.getPrefs().getString("DATE", "");
        assertTrue(date, date.equals(before) || date.equals(day.format(new Date())));
        // One main menu shown so far.
        assertEquals(1, GamePrefs.getMainMenuCounter());
    }

    @Test
    public void eachStartCountsASessionAndTheFirstLogsTheOrderOfItsFirstModesOncePaused() throws Exception {
        GameRun game = new GameRun().loaded();
        assertEquals(1, GamePrefs.getSessionCount());
        // the modes that earlier apps of this process opened (a new process starts with none)
        for (Object[] kept : new Object[][] {{"logCount", 0}, {"sessionCounts", new String[] {"0", "0", "0", "0", "0"}}}) {
            // Set after loaded(), so values left by an earlier app in the same process don't shape
            // this session's log; each value's type must match its field.
            Field field = FirstSessionLogger.class.getDeclaredField((String) kept[0]);
            field.setAccessible(true);
            field.set(null, kept[1]);
        }
        game.tap("main/classic-btn");
        GameRun.show(new MainMenuScreen());
        game.tap("main/puzzle-btn");
        game.controller.pause();
        assertEquals(1, firstSessionLogs("action=[2, 0, 1, 0, 0]"));
        // A second pause, and the next session's pause below, must add no event: the empty-text
        // count further down still expects exactly one.
        game.controller.resume().pause();

        game = new GameRun().loaded();
        assertEquals(2, GamePrefs.getSessionCount());
        game.tap("main/classic-btn");
        game.controller.pause();
        assertEquals(1, firstSessionLogs(""));
    }

    private static int firstSessionLogs(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // An empty text matches every FirstSession event line, so the helper then counts them
            // all.
            n += item.msg.startsWith("logEvent FirstSession ") && item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }
}
