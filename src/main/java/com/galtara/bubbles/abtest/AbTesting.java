/*
 * Assigns the user to experiment groups, building the group list on the first query. A percentile
 * from 0 to 99 is stored in preferences, so it stays the same across runs.
 */
package com.galtara.bubbles.abtest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Experiments;
import com.galtara.bubbles.GamePrefs;

public final class AbTesting {
    static String prefix = "USER_AB_TESTING_GROUPS";

    static int rollPercentile() {
        if (GamePrefs.getPrefs().contains(prefix + "PRECENTILE")) {
            return GamePrefs.getPrefs().getInteger(prefix + "PRECENTILE");
        } else {
            // Math.random() is in [0, 1), so a value of 0.734 gives 73, and the result is always
            // between 0 and 99.
            int percentile = (int) (Math.random() * 100);
            GamePrefs.getPrefs().putInteger(prefix + "PRECENTILE", percentile);
            GamePrefs.flush();
            return percentile;
        }
    }

    /**
     * Returns the tracking string of the group with that name, or null if no group matches.
     */
    public static String getGroup(String name) {
        ensureInitialized();
        for (Group group: groups) {
            if (group.name.equals(name)) {
                return group.getTracking();
            }
        }
        return null;
    }

    /**
     * Joins each group's value, each preceded by "#", for example "#new_tested".
     */
    public static String getGroupsSummary() {
        String result = "";
        ensureInitialized();

        for (Group group: groups) {
            result += "#" + group.getGroup();
        }
        Gdx.app.log("GROUP", result);
        return result;
    }


    private static Array<Group> groups;
    /**
     * Runs only while groups is null; the percentile is stored before FirstScreenGroup is built,
     * and that constructor reads it.
     */
    private static void ensureInitialized() {
        if (groups == null) {
            rollPercentile();
            groups = new Array<Group>();
            groups.add(new FirstScreenGroup());

            Experiments.logGroupEvent();
        }
    }

    abstract static class Group {
        public final String name;

        public Group(String name) {
            this.name = name;
        }

        public abstract String getGroup();
        public abstract String getTracking();

    }
}
