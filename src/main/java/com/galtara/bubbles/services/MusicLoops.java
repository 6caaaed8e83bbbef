/*
 * Keeps a public static slot for whichever MusicLoop is assigned. LoggingMusicLoop's start only
 * writes a log line through libGDX.
 */
package com.galtara.bubbles.services;

public final class MusicLoops {

    public static MusicLoop loop;

    public interface MusicLoop {
        void start();

    }

    public static final class LoggingMusicLoop implements MusicLoop {
        @Override
        public void start() {
            com.badlogic.gdx.Gdx.app.log("SOUND_LOOPER", "Starting music loop");
        }
    }
}
