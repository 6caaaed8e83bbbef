/*
 * Durations in milliseconds, plus a stored IntervalListener, an interface with no methods.
 */
package com.galtara.bubbles.services;

public final class TimeIntervals {

    public interface IntervalListener{

    }

    /**
     * For example, day is 86,400,000 ms and quarterHour is 900,000 ms.
     */
    public static long day = 1000L * 60 * 60 * 24;
    public static long halfDay = day / 2;
    public static long hour = 1000L * 60 * 60;
    public static long halfHour = hour / 2;
    public static long quarterHour = halfHour / 2;

    private static IntervalListener listener;

    public static void setListener(IntervalListener listener) {
        TimeIntervals.listener = listener;
    }
}
