/*
 * Routes analytics calls through static methods to one replaceable sink: user properties, screen
 * views, level-ups, content selection, custom events and retention. The sink is a public static
 * field. If nothing has been assigned when the first call arrives, getSink installs a console sink
 * that only prints each call. Custom events are named by plain strings, while user properties use
 * the AnalyticsEvent enum, whose constants carry the key strings.
 */
package com.galtara.bubbles.services;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

    /**
     * User property and event names. Each constant carries a key string, and that key is what
     * ConsoleAnalyticsSink prints for a user property.
     */
    public enum AnalyticsEvent {
        DIFFICULTY_LEVEL("difficulty_level"),
        BUBBLE_SIZE("bubble_size"),
        START_BUBBLE_SIZE("start_bubble_size"),
        START_DIFFICULTY_LEVEL("start_difficulty_level"),
        START_GAME_MODE("start_game_mode"),
        SOUND_PREFERENCE("sound_preference"),

        START_CLASSIC("start_classic"),
        WIN_CLASSIC("win_classic"),
        NEW_GAME_CLASSIC("new_game_classic"),
        LOSE_CLASSIC("lose_classic"),
        START_ARCADE("start_arcade"),
        ARCADE_LEVEL("level_arcade"),
        START_PUZZLE("start_puzzle"),
        PUZZLE_LEVEL("level_puzzle"),
        START_BLASTER("start_blaster"),
        BLASTER_LEVEL("level_blaster"),
        START_POPPER("start_popper"),
        POPPER_LEVEL("level_popper"),
        FIRST_SESSION_TIME("first_session_time"),
        GROUP("group"),
        SIGN_UP_METHOD("sign_up_method");

        public final String key;
        AnalyticsEvent(String key) {
            this.key = key;
        }
    }

    /**
     * Back end that receives every call made through the static methods. A platform implementation
     * can be put in sink.
     */
    public interface AnalyticsSink {
        void setUserProperty(AnalyticsEvent eventName, String value);

        void logWatching(String value);

        void logLevelUp(String mode, int i);

        void logSelectContent(String contentType, String id);

        void logEvent(String eventName, String startMode, String category, Long val);
        void logEvent(String eventName, Map<String, String> map);
        /**
         * logRetention has no static wrapper here, so callers reach it through getSink().
         */
        void logRetention();
    }

    /**
     * Stays null until assigned. getSink then installs the console sink on first use and keeps it
     * for every later call.
     */
    public static AnalyticsSink sink;

    public static AnalyticsSink getSink() {
        if(sink == null) {
            sink = new ConsoleAnalyticsSink();
        }
        return sink;
    }

    public static void setUserProperty(AnalyticsEvent eventName, String value) {
        getSink().setUserProperty(eventName, value);
    }

    public static void logWatching(final String value) {
        getSink().logWatching(value);
    }

    public static void logLevelUp(final String mode, final int i) {
        getSink().logLevelUp(mode, i);
    }

    public static void logSelectContent(final String contentType, final String id) {
        getSink().logSelectContent(contentType, id);
    }

    /**
     * The primitive long is boxed to Long when handed to the sink.
     */
    public static void logEvent(final String eventName, final String startMode, final String category, long val) {
        getSink().logEvent(eventName, startMode, category, val);
    }

    public static void logEvent(final String eventName, Map<String, String> map) {
        getSink().logEvent(eventName, map);
    }

    /**
     * Sends the event with an empty, freshly made parameter map.
     */
    public static void logEvent(final String eventName) {
        getSink().logEvent(eventName, new HashMap<String, String>());
    }

    /**
     * Default sink: prints each call to standard output and sends nothing anywhere else.
     */
    public static final class ConsoleAnalyticsSink implements AnalyticsSink {

        @Override
        public void setUserProperty(AnalyticsEvent eventName, String value) {
            // Prints the enum's key rather than its constant name, so DIFFICULTY_LEVEL appears as
            // difficulty_level.
            System.out.println("Logging user property: " + eventName.key + " " + value);
        }

        @Override
        public void logWatching(String value) {
            System.out.println("User is currently watching " + value);
        }

        @Override
        public void logLevelUp(String mode, int i) {
            System.out.println("Logging  level up CE: " + mode + " " + i);
        }

        @Override
        public void logSelectContent(String contentType, String id) {
            System.out.println("Logging  Select Content CE: " + contentType + " " + id + " " + 1);
        }

        @Override
        public void logEvent(String eventName, String startMode, String category, Long val) {
            System.out.println("Logging CE: " + eventName + " " + startMode + " " + category + " " +
                    val);
        }

        @Override
        public void logEvent(String eventName, Map<String, String> map) {
            System.out.println("Logging CE: " + eventName + " " + map.toString());
        }

        @Override
        public void logRetention() {
            System.out.println("Logging  Retension");
        }
    }
}
