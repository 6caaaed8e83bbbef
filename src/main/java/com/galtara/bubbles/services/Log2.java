/*
 * Sends breadcrumb messages and throwables to one replaceable LogSink. If none is assigned by the
 * first call, a default sink writes them to the libGDX log under the tag Breadcrumb.
 */
package com.galtara.bubbles.services;

import com.badlogic.gdx.Gdx;

public final class Log2 {

    public interface LogSink {
        void log(String message);
        void log(Throwable message);
    }
    public static LogSink sink;

    private static LogSink getSink() {
        if(sink == null) {
            sink = new LogSink() {
                @Override
                public void log(final String message) {
                    Gdx.app.log("Breadcrumb", message);
                }

                @Override
                public void log(final Throwable message) {
                    // Only the throwable's message is logged, without its stack trace.
                    Gdx.app.log("Breadcrumb", message.getMessage());
                }
            };
        }
        return sink;
    }

    public static void log(String message) {
        getSink().log(message);
    }

    public static void log(Throwable message) {
        getSink().log(message);
    }
}
