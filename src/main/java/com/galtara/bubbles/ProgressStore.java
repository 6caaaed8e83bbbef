/*
 * Persists game progress in libGDX Preferences stores named from
 * IdentityProvider.getIdentityName(): one store per mode label holding each level's LevelEntry as
 * JSON under its index, and one shared store holding a GameEntry per mode with the highest
 * completed level. Five mode labels also have an older integer key in GamePrefs; loading merges it
 * by taking the larger value, and saving a new highest level writes it back there too. Read errors
 * are logged with the stored text and yield default entries instead of propagating.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;
import com.galtara.bubbles.services.IdentityProvider;
import com.galtara.bubbles.services.Log2;

public final class ProgressStore {
    public ProgressStore() {
        json.e = true;
    }

    /**
     * lastLevel is the highest level index saved as completed for a mode, 0 when nothing is
     * recorded.
     */
    public static class GameEntry {
        public int lastLevel;
    }

    /**
     * A fresh instance, with zero stars and score and not completed, is what loading returns for a
     * level with no stored entry or unreadable JSON.
     */
    public static class LevelEntry {
        public int stars = 0;
        public int score = 0;
        public boolean completed = false;
        public long timeMs;
    }

    private static Preferences getGamePrefs() {
        return Gdx.app.getPreferences(IdentityProvider.getIdentityName() + ".GAME_ENTRIES");
    }

    private Json json = new Json();

    /**
     * Static, so it parses with its own Json instance; the key is the level index in decimal, e.g.
     * level 12 is stored under "12". Any exception is caught, not just SerializationException.
     */
    public static LevelEntry loadLevelEntry(String modeLabel, int levelIndex) {
        try {
            Json json = new Json();
            if(getLevelPrefs(modeLabel).contains(String.valueOf(levelIndex))) {
                return json.fromJson(LevelEntry.class,getLevelPrefs(modeLabel).getString(String.valueOf(levelIndex)));
            }
            return new LevelEntry();
        } catch (Exception ex){
            Log2.log("Failed reading json from prefs");
            if(getLevelPrefs(modeLabel).contains(String.valueOf(levelIndex))) {
                Log2.log(getLevelPrefs(modeLabel).getString(String.valueOf(levelIndex)));
            }
            Log2.log(ex);
            return new LevelEntry();

        }
    }

    /**
     * The mode label is appended to the store name as given, so each distinct label gets its own
     * store.
     */
    private static Preferences getLevelPrefs(String modeLabel) {
        return Gdx.app.getPreferences(IdentityProvider.getIdentityName() + ".LEVEL_ENTRIES_" + modeLabel);
    }

    /**
     * Only SerializationException is caught here; the fallback entry starts at 0 and can still be
     * raised by the older key below.
     */
    public final GameEntry loadGameEntry(String modeLabel) {
        GameEntry entry;
        Preferences gamePrefs = getGamePrefs();
        try {
            if (gamePrefs.contains(modeLabel)) {
                entry = json.fromJson(GameEntry.class,gamePrefs.getString(modeLabel));
            } else {
                entry = new GameEntry();
            }
        } catch (SerializationException e) {
            Log2.log("failed getting game entry of " + modeLabel);
            if (gamePrefs.contains(modeLabel)) {
                Log2.log("game entry: " + gamePrefs.getString(modeLabel));
            }
            Log2.log(e);
            entry = new GameEntry();
        }

        if (modeLabel.equals(GameMode.PUZZLE.label)) {
            // Takes the larger of the JSON value and the older key, e.g. JSON 4 and LastLevel 6
            // gives 6; labels outside these five use the JSON value alone.
            entry.lastLevel = Math.max(entry.lastLevel, GamePrefs.getPrefs().getInteger("LastLevel", 0));
        } else if (modeLabel.equals(GameMode.ARCADE.label)) {
            entry.lastLevel = Math.max(entry.lastLevel, GamePrefs.getPrefs().getInteger("ARCADE_LEVEL", 0));
        } else if (modeLabel.equals(GameMode.DELUXE.label)) {
            entry.lastLevel = Math.max(entry.lastLevel, GamePrefs.getPrefs().getInteger("DeluxeLastLevel", 0));
        } else if (modeLabel.equals(GameMode.POPPER.label)) {
            entry.lastLevel = Math.max(entry.lastLevel, GamePrefs.getPrefs().getInteger("PopperLastLevel", 0));
        } else if (modeLabel.equals(GameMode.PIGGY_FLOATING_CAM.label)) {
            entry.lastLevel = Math.max(entry.lastLevel, GamePrefs.getPrefs().getInteger("PiggyFloatingCamLastLevel", 0));
        }
        return entry;
    }

    public final void saveLevelEntry(String modeLabel, int levelIndex, LevelEntry levelEntry) {
        try {
            Preferences levelPrefs = getLevelPrefs(modeLabel);
            // Replaces whatever was stored for this level; stars, score and time from earlier
            // plays are not merged.
            levelPrefs.putString(String.valueOf(levelIndex), json.toJson(levelEntry,LevelEntry.class,(Class) null));
            levelPrefs.flush();
        } catch (SerializationException e) {
            Log2.log("failed putting level entry: " + modeLabel + " level: "+levelIndex);
            Log2.log(e);
        }
        // Only completed levels can raise lastLevel, and only above the merged value, e.g. with
        // lastLevel 5 saving level 5 writes nothing while level 8 writes 8.
        if(levelEntry.completed) {
            GameEntry oldGameEntry = loadGameEntry(modeLabel);
            if (oldGameEntry.lastLevel < levelIndex) {
                GameEntry newGameEntry = loadGameEntry(modeLabel);
                newGameEntry.lastLevel = levelIndex;
                try {
                    Preferences gamePrefs = getGamePrefs();
                    gamePrefs.putString(modeLabel,json.toJson(newGameEntry,GameEntry.class,(Class) null));
                    gamePrefs.flush();
                } catch (SerializationException e) {
                    Log2.log("failed putting game entry: " + modeLabel);
                    Log2.log(e);
                }
                // The older integer key is updated as well, so a later load's maximum over both
                // sources returns the new value even when the JSON write was caught as failed.
                if(modeLabel.equals(GameMode.PUZZLE.label)) {
                    GamePrefs.getPrefs().putInteger("LastLevel", newGameEntry.lastLevel);
                } else if(modeLabel.equals(GameMode.ARCADE.label)) {
                    GamePrefs.getPrefs().putInteger("ARCADE_LEVEL", newGameEntry.lastLevel);
                } else if(modeLabel.equals(GameMode.DELUXE.label)) {
                    GamePrefs.getPrefs().putInteger("DeluxeLastLevel", newGameEntry.lastLevel);
                } else if(modeLabel.equals(GameMode.POPPER.label)) {
                    GamePrefs.getPrefs().putInteger("PopperLastLevel", newGameEntry.lastLevel);
                } else if(modeLabel.equals(GameMode.PIGGY_FLOATING_CAM.label)) {
                    GamePrefs.getPrefs().putInteger("PiggyFloatingCamLastLevel", newGameEntry.lastLevel);
                }
                GamePrefs.getPrefs().flush();
            }
        }
    }

    /**
     * Goes through loadGameEntry, so the older GamePrefs keys are included in the result.
     */
    public final int getLastLevel(String modeLabel) {
        return loadGameEntry(modeLabel).lastLevel;
    }


}
