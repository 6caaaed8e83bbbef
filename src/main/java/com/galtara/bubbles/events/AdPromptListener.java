/*
 * Decides when to show an interstitial ad after games end. handleEvent counts wins, losses and
 * long restarts in eventsSincePrompt, then asks the subclass's shouldPrompt whether to show an ad.
 * If it says yes, handleEvent schedules AdConsent's interstitial 0.7 seconds later on the libGDX
 * Timer. Builder.withMode picks one of several anonymous subclasses whose shouldPrompt combines
 * the show-ads preference, reachedThreshold and a gap in eventsSincePrompt. build returns that
 * subclass, or one that never prompts. shouldPrompt may reset eventsSincePrompt and
 * awaitingFirstEvent, so it must run after the counter is bumped, and handleEvent keeps that
 * order.
 */
package com.galtara.bubbles.events;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.services.AdConsent;
import com.galtara.game.events.Countable;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.RestartEvent;

/**
 * Listens for play events and lazily shows ads when the
 * tracker triggers at events like:
 *  - Every nth game played
 *  - On first game play
 */
public abstract class AdPromptListener
        extends Group
        implements EventListener {

    /**
     * Counted events since the last prompt. It is bumped in handleEvent before shouldPrompt runs,
     * and the mode subclasses reset it to 0 when they return true.
     */
    protected int eventsSincePrompt = 0;
    /**
     * True until handleEvent has processed its first win, loss or restart. The threshold modes use
     * it to prompt on the first counted event that already meets reachedThreshold.
     */
    protected boolean awaitingFirstEvent = true;
    protected String label = "";
    protected int sessionCount = 0;


    /**
     * Every listener callback is forwarded to handleEvent. An object that is not a PooledEvent
     * fails the cast with ClassCastException.
     */
    @Override
    public void onEvent(Object event) {
        handleEvent((PooledEvent)event);
    }

    /**
     * Returns whether an ad should be shown for this event. It is called from handleEvent after
     * eventsSincePrompt has been updated, and implementations may reset the counters.
     */
    public abstract boolean shouldPrompt(PooledEvent event);

    /**
     * Final, so every mode shares the same counting. Events whose type is not the engine EventType
     * are ignored and leave awaitingFirstEvent untouched.
     */
    public final void handleEvent(PooledEvent event) {
        if (event.getType() instanceof EventType) {
            switch ((EventType)event.getType()) {
                // A finished game, won or lost, always counts toward the next prompt.
                case WIN_GAME:
                case LOSE_GAME:
                    ++this.eventsSincePrompt;
                    break;

                case RESTART:
                    // A restart counts only when more than restartMovesThreshold moves were made,
                    // but shouldPrompt still runs for it either way. The cast assumes RESTART
                    // events are RestartEvent instances.
                    if (((RestartEvent)event).moves > GameConfig.restartMovesThreshold) {
                        ++this.eventsSincePrompt;
                    }
                    break;

                // Any other type, START_GAME included, returns here, so shouldPrompt is not
                // consulted and awaitingFirstEvent stays set.
                default:
                    return;
            }

            if (this.shouldPrompt(event)) {
                // The ad is shown 0.7 seconds after the event through the libGDX Timer, not inside
                // the event dispatch.
                Timer.schedule(new com.badlogic.gdx.utils.Timer.Task(){
                    public void run() {
                        AdConsent.getListener().showInterstitial(
                            "admob",
                            new AdConsent.AdCallback() {
                            }
                        );
                    }
                }, 0.7F);
            }
            // Cleared after the first counted event whatever shouldPrompt answered, so the
            // first-event branch of the threshold modes can fire only on that first event. If that
            // event's count is below adsMinGames, later prompts depend only on the gap rule.
            this.awaitingFirstEvent = false;
        }
    }

    /**
     * Builder class to create ad prompt listeners.
     */
    public static final class Builder {

        /** Constant value for ad listener modes. */
        public static final class Mode {

            /** Value for first mode. */
            public static final int FIRST  = 1;
            /** Value for second mode. */
            public static final int SECOND = 2;
            /** Value for third mode. */
            public static final int THIRD  = 3;
            /** Value for fourth mode. */
            public static final int FOURTH = 4;
            /** Value for fifth mode. */
            public static final int FIFTH  = 5;
            /** Value for sixth mode. */
            public static final int SIXTH  = 6;


            /** Array of all mode values. */
            private static final int[] VALUES = {
                FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH
            };

            /**
             * Get a shallow copy of mode values.
             *
             * @return array with values copied.
             */
            public static int[] copyValues() {
                // clone on an int array returns an independent array, so callers may change the
                // result without affecting VALUES.
                return VALUES.clone();
            }

            /** Disable instantiation. */
            protected Mode() {}
        }


        /** Product being built */
        protected AdPromptListener handler = null;

        /**
         * Records the last value passed to withMode, whether or not it matched a mode.
         */
        protected int mode;

        protected boolean clickable = false;
        protected boolean muted = false;
        protected boolean soundOn = false;
        protected long lastShownTime = 0L;

        protected boolean oneShot = false;
        protected int threshold = 15;
        protected int repeatCount = 3;
        protected int shownCount = 0;
        protected int clickCount = 0;
        protected int skipCount = 0;
        protected int failCount = 0;
        protected float delaySeconds = 0.0F;
        protected boolean rewarded = false;
        protected boolean forced = false;

        /**
         * Select the prompt behaviour for the given mode.
         *
         * @param mode mode of the prompt listener.
         * @return builder instance.
         */
        public final Builder withMode(int mode) {
            // A recognised mode replaces handler with a new listener. Other values keep the
            // previous handler, which is null until a mode matches, and build then substitutes a
            // listener that never prompts.
            this.mode = mode;
            switch (mode) {
                case Mode.SECOND:
                case Mode.THIRD:
                case Mode.SIXTH:
                    // Modes SECOND, THIRD and SIXTH share this logic. With ads enabled and a
                    // Countable win or loss whose count is at least adsMinGames, it prompts on the
                    // first counted event and then whenever eventsSincePrompt exceeds 2. Because
                    // handleEvent bumps the counter first, after a reset it goes 1, 2, 3, so every
                    // third win or loss prompts.
                    this.handler = new AdPromptListener() {

                        @Override
                        public void onEvent(Object event) {
                            super.handleEvent((PooledEvent) event);
                        }

                        @Override
                        public final boolean shouldPrompt(PooledEvent event) {
                            // The show-ads preference is checked first, so turning ads off
                            // suppresses prompts while handleEvent keeps counting events.
                            if (!GamePrefs.isShowAds()) {
                                return false;
                            }

                            // Events that are not Countable never prompt in this mode, since
                            // reachedThreshold needs getCount.
                            if (event instanceof Countable) {

                                Countable ev = (Countable) event;

                                if (event.getType() instanceof EventType) {
                                    boolean matchedType = false;
                                    // WIN_GAME and LOSE_GAME set matchedType and fall through to
                                    // the empty START_GAME and default labels. Every other type
                                    // leaves matchedType false.
                                    switch ((EventType) event.getType()) {
                                        case WIN_GAME:
                                        case LOSE_GAME:
                                            matchedType = true;
                                        case START_GAME:

                                        default:
                                            // pass
                                            break;
                                    }

                                    if (matchedType) {
                                        // threshold.
                                        if (reachedThreshold(ev)) {
                                            // The first counted event at or past the threshold
                                            // prompts and starts the gap count from zero.
                                            if (awaitingFirstEvent) {
                                                awaitingFirstEvent = false;
                                                eventsSincePrompt = 0;
                                                return true;
                                            }
                                            // 2 number will adjust frequency
                                            if (eventsSincePrompt > 2) {
                                                // This reset makes the gap rule count from the last
                                                // shown ad.
                                                eventsSincePrompt = 0;
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }

                            return false;
                        }
                    };
                    break;

                case Mode.FOURTH:
                    // Mode FOURTH uses the same threshold logic with a gap of more than 1. Once
                    // past the threshold, every second win or loss prompts: the counter reaches 1,
                    // then 2 triggers.
                    this.handler = new AdPromptListener() {
                        @Override
                        public void onEvent(Object event) {
                            super.handleEvent((PooledEvent) event);
                        }

                        @Override
                        public final boolean shouldPrompt(PooledEvent event) {
                            if (!GamePrefs.isShowAds()) {
                                return false;
                            }

                            if (event instanceof Countable) {

                                Countable ev = (Countable) event;

                                if (event.getType() instanceof EventType) {
                                    boolean matchedType = false;
                                    switch ((EventType) event.getType()) {
                                        case WIN_GAME:
                                        case LOSE_GAME:
                                            matchedType = true;
                                        case START_GAME:

                                        default:
                                            // pass
                                            break;
                                    }

                                    if (matchedType) {
                                        // threshold.
                                        if (reachedThreshold(ev)) {
                                            if (awaitingFirstEvent) {
                                                awaitingFirstEvent = false;
                                                eventsSincePrompt = 0;
                                                return true;
                                            }
                                            if (eventsSincePrompt > 1) {
                                                eventsSincePrompt = 0;
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }

                            return false;
                        }
                    };
                    break;

                case Mode.FIRST:
                    // Mode FIRST ignores counts and thresholds. With ads enabled, every win or
                    // loss prompts.
                    this.handler = new AdPromptListener() {
                        @Override
                        public void onEvent(Object event) {
                            super.handleEvent((PooledEvent) event);
                        }

                        @Override
                        public final boolean shouldPrompt(PooledEvent event) {
                            if (!GamePrefs.isShowAds()) {
                                return false;
                            }

                            if (event.getType() instanceof EventType) {
                                switch ((EventType) event.getType()) {
                                    case WIN_GAME:
                                    case LOSE_GAME:
                                        if (!GamePrefs.isShowAds()) {
                                            return false;
                                        }
                                        return true;
                                    case START_GAME:
                                    default:
                                        // pass
                                        break;
                                }
                            }
                            return false;
                        }
                    };
                    break;

                case Mode.FIFTH:
                    // Mode FIFTH follows the gap-of-2 rule but also lets RESTART events prompt.
                    // Such events still need to be Countable and meet the threshold.
                    this.handler = new AdPromptListener() {
                        @Override
                        public void onEvent(Object event) {
                            super.handleEvent((PooledEvent) event);
                        }

                        @Override
                        public final boolean shouldPrompt(PooledEvent event) {
                            if (!GamePrefs.isShowAds()) {
                                return false;
                            }

                            if (event instanceof Countable) {

                                Countable ev = (Countable) event;

                                if (event.getType() instanceof EventType) {
                                    boolean matchedType = false;
                                    // RESTART falls into the WIN_GAME/LOSE_GAME branch. Unlike the
                                    // other modes, any other type returns false at once.
                                    switch ((EventType) event.getType()) {
                                        case RESTART:
                                            matchedType = true;
                                        case WIN_GAME:
                                        case LOSE_GAME:
                                            matchedType = true;
                                            break;
                                        default:
                                            return false;
                                    }

                                    if (matchedType) {
                                        // threshold.
                                        if (reachedThreshold(ev)) {
                                            if (awaitingFirstEvent) {
                                                awaitingFirstEvent = false;
                                                eventsSincePrompt = 0;
                                                return true;
                                            }
                                            // 2 number will adjust frequency
                                            if (eventsSincePrompt > 2) {
                                                eventsSincePrompt = 0;
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }

                            return false;
                        }
                    };
                    break;
            }

            return this;
        }

        /**
         * Finish building the handler and return instance.
         *
         * @return listener product
         */
        public final AdPromptListener build() {

            // With no recognised mode chosen, the product counts events but never prompts.
            if (this.handler == null) {
                this.handler = new AdPromptListener() {

                    @Override
                    public void onEvent(Object event) {
                        super.handleEvent((PooledEvent) event);
                    }

                    @Override
                    public final boolean shouldPrompt(PooledEvent event) {
                        return false;
                    }
                };
            }

            // Repeated calls return the same instance until withMode replaces it.
            return this.handler;
        }


    }

    /**
     * Used by the threshold modes. It is true once the event's count reaches
     * GameConfig.adsMinGames: with adsMinGames 5, a count of 5 qualifies and 4 does not.
     */
    public static boolean reachedThreshold(Countable event) {
        return (event.getCount() >= GameConfig.adsMinGames);
    }
}
