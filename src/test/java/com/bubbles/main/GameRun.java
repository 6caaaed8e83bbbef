package com.bubbles.main;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.DrawLog;
import com.badlogic.gdx.p;
import com.galtara.bubbles.Backend;
import com.galtara.bubbles.DailyBonus;
import com.galtara.bubbles.GameEvents;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.ScreenManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The game as the launcher starts it, run frame by frame by the main looper's clock, with taps and keys on its view. */
public final class GameRun {

    public final ActivityController<GameActivity> controller;
    public final GameActivity activity;

    /** Starts GameActivity and runs its first frame (the splash). */
    public GameRun() {
        // The game caches the preferences, the wallet and the bonus of the app it saw first.
        Backend.clear(GamePrefs.class, "prefs");
        Backend.clear(GameEvents.class, "i");
        Backend.clear(DailyBonus.class, "instance");
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        frames(1);
    }

    /** Runs frames until the splash has handed over to the next screen. */
    public GameRun loaded() {
        for (int i = 0; i < 600 && screen() instanceof com.galtara.bubbles.screens2.SplashScreen; i++) {
            frames(1);
        }
        frames(2);
        return this;
    }

    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper(com.badlogic.gdx.backends.android.AndroidApplication.FRAME_MS, TimeUnit.MILLISECONDS);
        }
    }

    /** A finger rests a few frames, so the levels that poll the touch see it too. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(3);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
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
            if (line.startsWith(drawn + " ") && nth-- == 0) {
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

    public boolean drawn(String drawn) {
        for (String line : DrawLog.lastFrame()) {
            if (line.startsWith(drawn + " ")) {
                return true;
            }
        }
        return false;
    }

    public static p screen() {
        return field(Game.class, "screen", ScreenManager.instance);
    }

    /** A private field of the object, as its class declares it. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Class<?> type, String name, Object object) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        activity.view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }
}
