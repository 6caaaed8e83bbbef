package com.bubbles.main;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.RecordedSound;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.g2d.DrawLog;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Backend;
import com.galtara.bubbles.BubbleTypes;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.LevelSet;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.level.BaseScreen;
import com.galtara.bubbles.screens2.GameScreen;
import com.galtara.bubbles.screens2.SplashScreen;
import com.galtara.bubbles.services.CrossPromotionService;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: the game as the launcher starts it (a new app: nothing cached from an earlier one),
 * run frame by frame by the main looper's clock, with taps and keys on its view; the level a game
 * screen plays, and level sets and boards to play.
 */
public final class GameRun {

    private static final String POSTER = "/promo/poster.png";

    public final ActivityController<GameActivity> controller;
    public final GameActivity activity;
    /**
     * A field initializer runs before the constructor, so this counts the requests earlier apps in
     * this process made before this app starts.
     */
    private final int posters = Backend.requests(POSTER).size();

    /** Starts GameActivity and runs its first frame (the splash). */
    public GameRun() {
        // Clears the process-wide state first, so the activity starts as a new app.
        Backend.forget();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        frames(1);
    }

    /**
     * Runs frames until the splash has handed over to the next screen, and waits for the
     * cross-promotion this app asks the stand-in server for at its start, so that the promotion
     * is there whatever the network's speed, and no answer comes late into another test.
     */
    public GameRun loaded() {
        // Capped at 600 frames, so a stuck splash leaves the loop and the caller's screen checks
        // fail instead of hanging.
        for (int i = 0; i < 600 && screen() instanceof SplashScreen; i++) {
            frames(1);
        }
        // This app's own poster request; await gives up after 20 s.
        Backend.await(POSTER, posters + 1);
        Backend.until(() -> CrossPromotionService.getRandomPromo("default") != null);
        // Two more frames, so the menu has drawn once the promotion has arrived.
        frames(2);
        return this;
    }

    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Each frame advances the main looper's clock by FRAME_MS and runs what has fallen
            // due.
            ShadowLooper.idleMainLooper(AndroidApplication.FRAME_MS, TimeUnit.MILLISECONDS);
        }
    }

    public static void seconds(float s) {
        // Rounded to whole frames, so a very short wait may run none.
        frames(Math.round(s * 1000 / AndroidApplication.FRAME_MS));
    }

    /** Shows the screen and runs its first frames; a game screen's level is level(). */
    public static void show(Screen screen) {
        ScreenManager.instance.setScreen(screen);
        frames(2);
    }

    /** A finger rests a few frames, so the levels that poll the touch see it too. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Held for three frames, so levels that poll the touch state see it down.
        frames(3);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // Four even moves, the last exactly on (x2, y2): 0 to 100 goes through 25, 50, 75 and 100.
        for (int i = 1; i <= 4; i++) {
            frames(1);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
        }
        frames(1);
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(2);
    }

    /** Taps the middle of the nth thing of that name (region or "text") the last frame drew. */
    public void tap(String drawn, int nth) {
        for (String line : DrawLog.lastFrame()) {
            // Only matching lines reach nth--, so nth counts matches from 0.
            if (line.startsWith(drawn + " ") && nth-- == 0) {
                // The rest is x,y then wxh, split on space, comma or 'x': "10,20 30x40" taps (25,
                // 40).
                String[] f = line.substring(drawn.length() + 1).split("[ ,x]");
                tap(Float.parseFloat(f[0]) + Float.parseFloat(f[2]) / 2, Float.parseFloat(f[1]) + Float.parseFloat(f[3]) / 2);
                return;
            }
        }
        throw new AssertionError(drawn + " is not drawn: " + DrawLog.lastFrame());
    }

    public void tap(String drawn) {
        tap(drawn, 0);
    }

    public void key(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        frames(2);
    }

    public static boolean drawn(String drawn) {
        for (String line : DrawLog.lastFrame()) {
            // The trailing space stops "main/classic" from matching "main/classic-btn".
            if (line.startsWith(drawn + " ")) {
                return true;
            }
        }
        return false;
    }

    public static Screen screen() {
        // Reads ScreenManager's private screen field.
        return Backend.field(ScreenManager.instance, "screen");
    }

    /** The level the current game screen plays. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseScreen> T level() {
        // Unchecked: asking for the wrong type fails with a ClassCastException where the caller
        // uses the result.
        return (T) Backend.field(screen(), "logic");
    }

    /** The current game screen's event bus. */
    public static PooledEventBus<PooledEvent> bus() {
        return Backend.field(screen(), "dispatcher");
    }

    /** How often the sound was played so far. */
    public static int plays(String sound) {
        // Only works while the sounds are RecordedSound objects.
        return ((RecordedSound) Assets.assetManager.get(sound)).log.size();
    }

    /** Empties the grid and puts bubbles of the kinds given at col, row. */
    public static void board(HexGrid<BubbleTypes.Bubble> grid, Object... kindColRow) {
        // Arguments come in threes of kind, column and row; a count that is not a multiple of 3
        // throws.
        grid.clear();
        for (int i = 0; i < kindColRow.length; i += 3) {
            int col = (Integer) kindColRow[i + 1], row = (Integer) kindColRow[i + 2];
            grid.setCell(col, row, BubbleTypes.createBubble(grid, (BubbleTypes.BubbleKind) kindColRow[i], col, row));
        }
    }

    /**
     * A level set of one group of size x size maps, each with the parameters; a map is given as
     * rows of letters, a letter standing for the tile name tiles gives it ("R=RED B=BLUE"), '.' for none.
     */
    public static LevelSet levels(String tiles, int size, double[] parameters, String[]... maps) throws IOException {
        // Each entry is a letter, '=' and a name: "R=RED" gives letter R and tile name RED.
        String[] names = tiles.split(" ");
        String letters = "";
        File file = File.createTempFile("levels", ".wad");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // Layout: name count, names, a group count of 1, map count, one offset per map, then
            // the maps.
            out.writeInt(names.length);
            for (String name : names) {
                out.writeUTF(name.substring(2));
                letters += name.charAt(0);
            }
            out.writeInt(1);
            out.writeInt(maps.length);
            // Count byte, 8 bytes per parameter, two size bytes, two bytes per tile: 2 parameters
            // at size 3 give 1 + 16 + 2 + 18 = 37.
            int mapSize = 1 + 8 * parameters.length + 2 + size * size * 2;
            for (int i = 0; i < maps.length; i++) {
                // Counted from the bytes written so far, past this and the remaining offset ints
                // and the i maps before: with two maps, map 0 starts 8 bytes past the first
                // offset.
                out.writeInt(out.size() + 4 * (maps.length - i) + i * mapSize);
            }
            for (String[] rows : maps) {
                out.writeByte(parameters.length);
                for (double parameter : parameters) {
                    out.writeDouble(parameter);
                }
                out.writeByte(size);
                out.writeByte(size);
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        // Short or missing rows are padded with '.', none.
                        char tile = y < rows.length && x < rows[y].length() ? rows[y].charAt(x) : '.';
                        out.writeByte(1);
                        // '.' or an unlisted letter gives indexOf -1, written as 0, none; tile n
                        // is written as n + 1.
                        out.writeByte(letters.indexOf(tile) + 1);
                    }
                }
            }
        }
        return new LevelSet(new com.badlogic.gdx.files.FileHandle(file));
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same; the last argument is the meta state.
        activity.view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }
}
