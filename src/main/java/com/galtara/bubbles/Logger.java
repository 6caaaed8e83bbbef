/*
 * Sends log and flush calls to a static, replaceable sink; if no sink has been set, a no-op sink
 * is installed on first use, so earlier messages are dropped.
 */
package com.galtara.bubbles;

public final class Logger {
    public static LogSink sink;

    public interface LogSink {
        void log(String message);
        void flush();
    }

    public static final class NoOpLogger implements LogSink {
        @Override
        public void log(String message) { }

        @Override
        public void flush() { }
    }

    public static void flush() {
        instance().flush();
    }

    public static void log(String message) {
        instance().log(message);
    }

    private static LogSink instance() {
        if (sink == null) {
            sink = new NoOpLogger();
        }
        return sink;
    }



}
