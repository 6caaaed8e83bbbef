/*
 * Puts the player in one group of a first-screen test and stores the result in preferences. The
 * choice is made only on the first construction, while the "FirstScreenTest" flag is unset:
 * players with saved progress get "old", and new players are split by the stored percentile. The
 * getters only read preferences and fall back to the "old" values.
 */
package com.galtara.bubbles.abtest;

import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.ProgressStore;
import com.galtara.bubbles.services.Log2;

public final class FirstScreenGroup extends AbTesting.Group {
    private boolean applied = false;

    FirstScreenGroup() {
        super("FirstScreenTest");

        if (!GamePrefs.getPrefs().getBoolean("FirstScreenTest", false)) {
            String group = "";

            ProgressStore store = new ProgressStore();
            int progress = 0;

            // Adds up the last level saved in five game modes; any total above zero counts as a
            // returning player.
            progress += store.loadGameEntry(GameMode.PUZZLE.label).lastLevel;
            progress += store.loadGameEntry(GameMode.ARCADE.label).lastLevel;
            progress += store.loadGameEntry(GameMode.DELUXE.label).lastLevel;
            progress += store.loadGameEntry(GameMode.POPPER.label).lastLevel;
            progress += store.loadGameEntry(GameMode.PIGGY_FLOATING_CAM.label).lastLevel;

            if (progress > 0) {
                GamePrefs.getPrefs().putString("FirstScreenTest_tracking", "UA-00000000-1");
                GamePrefs.getPrefs().putString("FirstScreenTest_group", "old");
                group = "old group";
            }
            else {
                // A percentile below 50 gives "new_regular"; for example, 73 gives "new_tested".
                if (AbTesting.rollPercentile() < 50) {
                    GamePrefs.getPrefs().putString("FirstScreenTest_tracking", "UA-00000000-2");
                    GamePrefs.getPrefs().putString("FirstScreenTest_group", "new_regular");
                    group = "new_regular";
                } else {
                    GamePrefs.getPrefs().putString("FirstScreenTest_tracking", "UA-00000000-3");
                    GamePrefs.getPrefs().putString("FirstScreenTest_group", "new_tested");
                    group = "new_tested";
                }
            }

            Log2.log("FirstScreenTest: " + group);


            // The flag is set and flushed together with the group strings, so later runs skip this
            // block and keep the same group.
            GamePrefs.getPrefs().putBoolean("FirstScreenTest", true);
            GamePrefs.getPrefs().flush();
            applied = true;
        }
    }

    @Override
    public String getGroup() {
        return GamePrefs.getPrefs().getString("FirstScreenTest_group", "old");
    }

    @Override
    public String getTracking() {
        return GamePrefs.getPrefs().getString("FirstScreenTest_tracking", "UA-00000000-1");
    }
}
