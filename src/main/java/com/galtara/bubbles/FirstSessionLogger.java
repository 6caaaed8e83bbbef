/*
 * Records, during a first session only, the order in which each of five game modes is first
 * started. It then reports that order once through Analytics when the app pauses. The static
 * initializer decides whether this is a first session and, if so, registers a pause callback.
 * logMenuStart fills slots in sessionCounts until the prefs flag exists. The callback sends the
 * slots and writes that flag, so no later pause or run logs again.
 */
package com.galtara.bubbles;

import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.PauseHandlerService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class FirstSessionLogger {
    private static int logCount = 0;
    /**
     * Evaluated once, at class load. It is true only when the session count is 1 and the flag key
     * has never been stored.
     */
    private static boolean isFirstSession = GamePrefs.getSessionCount() == 1 && !GamePrefs.getPrefs().contains("FirstSessionMainMenuLogger");
    /**
     * One slot per mode, in modeIndexes order. "0" means the mode has not been started yet; any
     * other value is that mode's start rank.
     */
    private static String[] sessionCounts = new String[]{"0", "0", "0", "0", "0"};
    private static final Map<Analytics.AnalyticsEvent, Integer> modeIndexes = new HashMap<>();

    static {
        modeIndexes.put(Analytics.AnalyticsEvent.START_PUZZLE, 0);
        modeIndexes.put(Analytics.AnalyticsEvent.START_ARCADE, 1);
        modeIndexes.put(Analytics.AnalyticsEvent.START_CLASSIC, 2);
        modeIndexes.put(Analytics.AnalyticsEvent.START_BLASTER, 3);
        modeIndexes.put(Analytics.AnalyticsEvent.START_POPPER, 4);
        if (isFirstSession) {
            Callable<Void> onPause = new Callable<Void>() {
                public final Void call() {
                    // The flag is checked again at call time, so a pause after the flag is written
                    // sends nothing.
                    if (!GamePrefs.getPrefs().contains("FirstSessionMainMenuLogger")) {
                        Analytics.logEvent("FirstSession", Arrays.toString(FirstSessionLogger.sessionCounts), "", 0L);
                        Analytics.logSelectContent("FirstSession", Arrays.toString(FirstSessionLogger.sessionCounts));
                        GamePrefs.getPrefs().putBoolean("FirstSessionMainMenuLogger", true);
                        GamePrefs.flush();
                    }
                    return null;
                }
            };
            if (PauseHandlerService.registrar == null) {
                    PauseHandlerService.registrar = new PauseHandlerService.LoggingPauseRegistrar();
                }
            PauseHandlerService.registrar.register("FirstSessionMainMenuLogger", onPause);
        }
    }

    public static void reset() {
    }

    public static void logMenuStart(Analytics.AnalyticsEvent eventName) {
        if (!GamePrefs.getPrefs().contains("FirstSessionMainMenuLogger")) {
            // A mode missing from modeIndexes makes get return null, and unboxing that null throws
            // NullPointerException.
            int idx = modeIndexes.get(eventName);
            if (sessionCounts[idx].equals("0")) {
                // For example, Classic, then Puzzle, then Classic again gives [2, 0, 1, 0, 0]. The
                // repeat is ignored because slot 2 is no longer "0".
                sessionCounts[idx] = Integer.toString(++logCount);
            }
        }
    }
}
