/*
 * Reports player settings and experiment state as analytics user properties, using counters and
 * flags kept in the game preferences. Some methods report a value only while its preference key is
 * still absent, which captures a new player's starting value before one is saved. The play-order
 * string starts with the prefix written by ensurePrefix. logNewGameMode then appends each new mode
 * after a digit, until three modes are recorded.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Preferences;
import com.galtara.bubbles.abtest.AbTesting;
import com.galtara.bubbles.services.Analytics;

import java.util.Arrays;
import java.util.Date;

/** Logs analytics events about experiments and player settings. */
public final class Experiments {
    public static void logInitialBubbleSize() {
        Preferences prefs = GamePrefs.getPrefs();

        // Runs only before BUBBLE_SIZE has been saved, so the label reported is the value
        // GamePrefs currently returns for a new player.
        if (!Boolean.valueOf(prefs.contains("BUBBLE_SIZE"))) {
            Analytics.setUserProperty(Analytics.AnalyticsEvent.START_BUBBLE_SIZE, GamePrefs.getBubbleSize().label);
        }
    }

    public static void logCountedEvent(Analytics.AnalyticsEvent event) {
        // Increments a counter stored under the event's key, starting from 0, and flushes before
        // reporting the new count as text.
        GamePrefs.getPrefs().putInteger(event.key, GamePrefs.getPrefs().getInteger(event.key, 0) + 1);
        GamePrefs.flush();
        Analytics.setUserProperty(event, String.valueOf(GamePrefs.getPrefs().getInteger(event.key, 0)));
    }

    public static String newPrefix = "new_";

    public static void logNewGameMode(String newMode) {
        String prefString = GamePrefs.getPlayOrder();

        // Only a play order that starts with "new_" is tracked; ensurePrefix writes that prefix
        // into an empty play order.
        if (prefString.startsWith(newPrefix)) {
            String trimmed = prefString.substring(newPrefix.length());
            // Each mode is stored after a one-digit index. An empty trimmed string splits to [""],
            // so numPlayed is 0 and "arcade" is saved as "new_0arcade". Later "0arcade1puzzle"
            // splits to ["", "arcade", "puzzle"], so numPlayed is 2.
            String[] parts = trimmed.split("[0-9]");
            int numPlayed = parts.length - 1;

            // Once three modes are stored, numPlayed is 3 and nothing more is appended.
            if (numPlayed < 3) {
                // Still tracking it.
                if (!Arrays.asList(parts).contains(newMode)) {
                    // We haven't seen the new mode yet.
                    GamePrefs.setPlayOrder(newPrefix + trimmed + numPlayed + newMode);
                    // The property value is the recorded sequence without the "new_" prefix.
                    Analytics.setUserProperty(Analytics.AnalyticsEvent.START_GAME_MODE, trimmed + numPlayed + newMode);
                }
            }
        }
    }

    public static void logGroupEvent() {
        Analytics.setUserProperty(Analytics.AnalyticsEvent.GROUP, AbTesting.getGroupsSummary());
        // Sends the group summary together with the current screen label and level index.
        Analytics.logEvent("Group Ask", AbTesting.getGroupsSummary(), GameState.getInstance().screen.label, GameState.getInstance().levelIndex);
    }

    public static void logStartDifficulty() {
        Preferences prefs = GamePrefs.getPrefs();

        if (!Boolean.valueOf(prefs.contains("DIFFICULTY"))) {
            Analytics.setUserProperty(Analytics.AnalyticsEvent.START_DIFFICULTY_LEVEL, GamePrefs.getDifficulty().label);
        }
    }

    public static void logBubbleSize() {
        Analytics.setUserProperty(Analytics.AnalyticsEvent.BUBBLE_SIZE, GamePrefs.getBubbleSize().label);
    }

    public static void logDifficulty() {
        Analytics.setUserProperty(Analytics.AnalyticsEvent.DIFFICULTY_LEVEL, GamePrefs.getDifficulty().label);
    }

    public static void logSoundPreference() {
        Analytics.setUserProperty(Analytics.AnalyticsEvent.SOUND_PREFERENCE, String.valueOf(GamePrefs.isSoundOn()));
    }

    public static void ensurePrefix() {
        if (GamePrefs.getPlayOrder().isEmpty()) {
            GamePrefs.setPlayOrder(newPrefix);
        }
    }

    public static void logFirstLaunch() {
        // Setting this flag stops logFirstSessionTime from later replacing the value reported
        // here, which is the current epoch time in milliseconds.
        GamePrefs.getPrefs().putBoolean("FIRST_LAUNCH_PROPERTY", true);
        GamePrefs.flush();
        long time = new Date().getTime();
        Analytics.setUserProperty(Analytics.AnalyticsEvent.FIRST_SESSION_TIME, String.valueOf(time));
    }

    public static void logFirstSessionTime() {
        // Without a DATE key the time is reported as "0". If the first-launch flag is also unset,
        // the next check replaces it with the last saved date.
        if (!GamePrefs.getPrefs().contains("DATE"))
            Analytics.setUserProperty(Analytics.AnalyticsEvent.FIRST_SESSION_TIME, "0");
        if (!GamePrefs.getPrefs().getBoolean("FIRST_LAUNCH_PROPERTY", false))
            Analytics.setUserProperty(Analytics.AnalyticsEvent.FIRST_SESSION_TIME, String.valueOf(GamePrefs.getLastDate().getTime()));
    }
}
