package com.galtara.bubbles.services;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;

/**
 * Lets callers register a callback to run on pause. The registrar is set from outside.
 */
public final class PauseHandlerService{

    public interface PauseRegistrar {
        void register(String name, Callable<Void> onResume);
    }
    public static PauseRegistrar registrar;

    public static final class LoggingPauseRegistrar
            implements PauseRegistrar {

        @Override
        public final void register(final String name, final Callable<Void> onResume) {
            Gdx.app.log("PAUSE_HANDLER", "mockup service register on pause: " + name);
        }
    }
}
