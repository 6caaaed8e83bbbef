/*
 * Keeps per-level arcade tuning values in a static cache keyed by the level number as a string.
 * The cache is loaded once from JSON stored in preferences. getArcadeParams reads the cache and
 * falls back to a default object for levels without an entry. The file also has a blocking sleep
 * helper and a form post through Net that sleeps 30 ms after posting.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.galtara.util.ResultCallback;

import java.util.HashMap;

public final class LevelParamManager {
    private static String DATA_PREFS_KEY = "LevelParams";
    private static String LOGTAG = "LevelParamManager";

    private static String LAST_ARCADE_BATCH_START_KEY = "LastArcadeBatchStart";

    public static class ArcadeLevelParams {
        public float slowdownVel;
    }

    static class Data {
        public HashMap<String, ArcadeLevelParams> map;

        public Data() {}
    }

    private static Data sData;

    public static Data data() {
        if (sData == null) {
            Preferences prefs = GamePrefs.getPrefs();
            // The JSON is parsed only when the key exists; a missing key or a null parse result
            // leads to an empty map below.
            sData = prefs.contains(DATA_PREFS_KEY) ? new Json().fromJson(Data.class, prefs.getString(DATA_PREFS_KEY)) : null;

            if (sData == null) {
                sData = new Data();
                sData.map = new HashMap<>();
            }
        }

        return sData;
    }

    private static int BATCH_SIZE = 10;

    static private void dumbPost(String key, String ... vars) {
        Net.postForm(new ResultCallback<String>() {
            @Override
            public final void onResult(String result, boolean success) {
                if (!success) {
                    // An unsuccessful result throws a RuntimeException inside the callback.
                    throw new RuntimeException("BAD!");
                }
            }
        }, key, vars);

        // Blocks the calling thread for 30 ms after the post is started.
        wait(30);
    }

    public static void maybeUpdate() {
    }

    public static void update() {
    }

    public static void test() {
    }

    private static float targetLoseWinRatio(int lvl) {
        float[] ratios = new float[] {
                0.5f,   1.5f,   1.0f,   2f,     0.5f,
                1,      0.5f,   2f,     2f,     1,
                3,      8,      1,      1.5f,   1,
                2f,     5,      1,      0.5f,   2,
                1,      4,      3,      10,     0.5f,
                1,      1.5f,   1,      2f,     5,
                1,      0.5f,   2,      2,      4,
                3,      15,     1,      1.5f,   1,
                2f,     5,      1,      0.5f,   2,
                1f,      4,      2
        };

        // Level numbers start at 1 and cycle through the 48 entries: level 1 and level 49 both use
        // index 0.
        int i = (lvl - 1) % ratios.length;

        return ratios[i];
    }

    public static ArcadeLevelParams getArcadeParams(int level) {
        ArcadeLevelParams params = data().map.get(String.valueOf(level));
        // The default object has slowdownVel 0 and is not put into the map.
        return params == null ? new ArcadeLevelParams() : params;
    }

    public static void wait(int millis) {
        try {
            // An interruption prints the stack trace and ends the wait early.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
