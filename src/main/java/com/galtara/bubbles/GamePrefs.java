/*
 * Reads and writes the game's settings and counters as static calls on one libGDX Preferences
 * store, named by IdentityProvider.getIdentityName() and opened on first use by getPrefs, which
 * every other method goes through. Getters supply a default when a key is absent, so a fresh
 * install reads sound on, ads shown, large bubbles and easy difficulty. Setters in this class
 * flush right after each put, so each change reaches storage at once.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.galtara.bubbles.level.LevelFactory;
import com.galtara.bubbles.services.IdentityProvider;
import com.galtara.bubbles.services.Log2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class GamePrefs {

    /**
     * Per-pack keys append the index to the name, so pack 3 reads ARCADE_START_COUNT3; a pack
     * never written reads 0.
     */
    public static int getArcadeStartCount(int packIndex) {
        return getPrefs().getInteger("ARCADE_START_COUNT" + packIndex,0);
    }

    public static int getPuzzleLost(int packIndex) {
        return getPrefs().getInteger("PUZZLE_LOST" + packIndex,0);
    }

    public static String getAppVersion() {
        return getPrefs().getString("APP_VERSION","");
    }

    public static long getMainMenuCounter() {
        return getPrefs().getLong("MAINMENU_COUNTER",0L);
    }

    public static boolean isClassicCrosshairOn() {
        // With no stored choice, the crosshair is on exactly when GameConfig.hideClassicCrosshair
        // is false.
        return getPrefs().getBoolean("CLASSIC_CROSSHAIR_ON",!GameConfig.hideClassicCrosshair);
    }

    public static boolean isShowAds() {
        return getPrefs().getBoolean("SHOW_ADS", true);
    }

    public static boolean isSoundOn() {
        return getPrefs().getBoolean("SOUND", true);
    }

    public static LevelFactory.Size getBubbleSize() {
        // Size and difficulty are saved as ordinals that index values(), so reordering the enum
        // constants changes what already stored values mean.
        return LevelFactory.Size.values()[getPrefs().getInteger("BUBBLE_SIZE",LevelFactory.Size.LARGE.ordinal())];
    }

    public static LevelFactory.Difficulty getDifficulty() {
        return LevelFactory.Difficulty.values()[getPrefs().getInteger("DIFFICULTY", LevelFactory.Difficulty.EASY.ordinal())];
    }

    public static Preferences getPrefs() {
        // The store is opened once and cached in prefs, so every later call shares the same object
        // and its unflushed puts.
        if(prefs == null) {
            prefs = Gdx.app.getPreferences(IdentityProvider.getIdentityName());
        }
        return prefs;
    }

    public static void setSoundOn(Boolean on) {
        getPrefs().putBoolean("SOUND", on);
        flush();
    }

    public static void setPlayOrder(String s) {
        getPrefs().putString("PLAY_ORDER",s);
        flush();
    }

    private static Preferences prefs;
    public static void flush() {
        getPrefs().flush();
    }

    /**
     * Stores how many times the level packIndex was started.
     */
    public static void setArcadeStartCount(int packIndex, int count) {
        getPrefs().putInteger("ARCADE_START_COUNT"+packIndex,count);
        flush();
    }

    public static String getPlayOrder() {
        return getPrefs().getString("PLAY_ORDER","");
    }

    public static Date getLastDate() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            // A missing DATE key falls back to today's date formatted and parsed again, which
            // gives today at midnight, since the yyyy/MM/dd pattern drops the time of day.
            return sdf.parse(getPrefs().getString("DATE", sdf.format(new Date())));
        } catch (ParseException e) {
            Log2.log(e);
            // Unparseable stored text is logged and replaced by the current moment, which unlike
            // the parsed case keeps the time of day.
            return new Date();
        }
    }

    public static boolean isRated() {
        return getPrefs().getBoolean("RATED",false);
    }

    public static void markRated() {
        getPrefs().putBoolean("RATED",true);
        getPrefs().flush();
    }

    public static int getSessionCount() {
        return getPrefs().getInteger("SESSION_COUNT",0);
    }
}
