/*
 * Handles back presses. It first closes any showing popup panels. Only if none was showing does it
 * dispatch an ExitGameEvent on the event bus and pass a chosen screen to ScreenManager.instance.a.
 * The screen chosen depends on the level screen set through the Builder and on interstitialReady
 * and interstitialInterval, which the static helpers enableInterstitial and resetInterval set.
 * Once interstitialReady is set, resetInterval must already have run, because the GameScreen path
 * takes a modulus by interstitialInterval.
 */
package com.galtara.bubbles.events;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.level.BaseScreen;
import com.galtara.bubbles.level.GameScreen;
import com.galtara.bubbles.popup.Panel;
import com.galtara.bubbles.screens2.MainMenuScreen;
import com.galtara.bubbles.screens2.RateUsScreen;
import com.galtara.game.events.BackPressEvent;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.ExitGameEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

import java.util.Collection;

/**
 * Listens for back key presses and handles the navigation back to main menu.
 */
public final class BackPressHandler
        extends Group
        implements EventListener {

    /**
     * Screen the back press leaves. When it is null, a new MainMenuScreen is chosen.
     */
    private BaseScreen levelMode;

    /**
     * Panels checked on each back press. Null means there are none to close.
     */
    private Collection<Panel> openPanels;

    private PooledEventBus<PooledEvent> eventSink;

    private boolean interstitialReady = false;

    /**
     * Zero until resetInterval sets it to 40. It is the modulus for the rate-us check.
     */
    private int interstitialInterval;


    @Override
    public final void onEvent(Object event) {
        // Other engine event types pass through the switch without effect.
        PooledEvent e = (PooledEvent)event;

        if (e.getType() instanceof EventType) {
            switch ((EventType)e.getType()) {
                case BACK_PRESS:

                    BackPressEvent bpe = (BackPressEvent) e;

                    boolean dismissed = false;

                    if (null != this.openPanels) {
                        // Every showing panel is hidden, not only one, and closing any panel marks
                        // the press as dismissed.
                        for (Panel panel : this.openPanels) {
                            if (panel.isShowing()) {
                                panel.hide();
                                dismissed = true;
                            }
                        }
                    }

                    // when a panel was closed, stay on the screen.

                    if (!dismissed) {
                        // A pooled event with the back-press count copied over, dispatched before
                        // a screen is chosen.
                        ExitGameEvent exit = PooledEvent.obtain(ExitGameEvent.class);
                        exit.count = bpe.count;

                        // broadcast exit message.
                        this.eventSink.dispatch(exit);

                        // leave the current screen.
                        if (this.levelMode instanceof GameScreen) {
                            Screen backDrop = ((GameScreen)levelMode).getBackdrop();
                            if (this.interstitialReady) {
                                // With an interval of 40, counts 40 and 80 wrap the backdrop in
                                // RateUsScreen, while count 41 uses the backdrop directly. An
                                // interval of 0 throws ArithmeticException here.
                                if ((bpe.count % this.interstitialInterval) == 0) {
                                    ScreenManager.instance.a(new RateUsScreen(backDrop));
                                    return;
                                }
                            }

                            ScreenManager.instance.a(backDrop);
                        }
                        else if (null != levelMode) {
                            // RateUsScreen wraps the main menu only when the level has ENDED, the
                            // player has not rated yet and interstitialReady is set.
                            com.galtara.bubbles.screens2.BaseScreen backDrop = ((levelMode.getLevelPhase() == BaseScreen.Phase.ENDED)
                                    && !GamePrefs.isRated()
                                    && interstitialReady)
                                    ? new RateUsScreen(new MainMenuScreen())
                                    : new MainMenuScreen();
                            ScreenManager.instance.a(backDrop);
                        }
                        else {
                            ScreenManager.instance.a(new MainMenuScreen());
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Fills a BackPressHandler created up front. There is no build step, so callers read the
     * public instance field once it is configured.
     */
    public static final class Builder {

        /** Instance being built. */
        public BackPressHandler instance = new BackPressHandler();

        public Builder(PooledEventBus<PooledEvent> eventSink){
            this.instance.eventSink = eventSink;
        }

        public final Builder withLevelMode(BaseScreen levelMode) {
            this.instance.levelMode = levelMode;
            return this;
        }

        public final Builder withOpenPanels(Collection<Panel> panels) {
            this.instance.openPanels = panels;
            return this;
        }
    }

    // helper methods

    public static boolean enableInterstitial(BackPressHandler handler) {
        // Always returns true. Nothing in this class clears the flag.
        handler.interstitialReady = true;
        return true;
    }

    public static int resetInterval(BackPressHandler handler) {
        return handler.interstitialInterval = 40;
    }
}
