/*
 * Keeps per-level progress in a ProgressStore, keyed by the game mode's label and a level number
 * taken from the event. A start creates an uncompleted entry the first time a level is played. A
 * win marks the entry completed; for GameFlowMarker events it also raises the stored score and
 * stars and never lowers them. Entries are read through the static ProgressStore.loadLevelEntry
 * and written through the injected store.
 */
package com.galtara.bubbles.events;

import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.levels.StarRatingCalculator;
import com.galtara.bubbles.ProgressStore;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.GameFlowMarker;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.StartGameEvent;
import com.galtara.game.events.WinGameEvent;

/**
 * Listens to game events and registers and stores high scores
 */
public final class HighScoreRecorder implements EventListener {

    /** Reference to game mode dependency. */
    private GameMode mode;

    /** High score tracker instance. */
    private ProgressStore bestScores;

    /**
     * Create a new event listener with dependency.
     *
     * @param scoreRecorder reference.
     * @param mode game mode dependency.
     */
    public HighScoreRecorder(ProgressStore scoreRecorder, GameMode mode) {
        this.mode = mode;
        this.bestScores = scoreRecorder;
    }

    @Override
    public final void onEvent(Object event) {
        PooledEvent e = (PooledEvent)event;

        if (e.getType() instanceof EventType) {
            ProgressStore.LevelEntry entry;
            switch ((EventType)e.getType()) {
                case WIN_GAME:
                    // The level number comes from the win event's moves field. This branch uses
                    // entry without a null check, so it expects loadLevelEntry to return an entry.
                    WinGameEvent winEvent = (WinGameEvent) e;
                    entry = ProgressStore.loadLevelEntry(
                            this.mode.label, winEvent.moves);

                    entry.completed = true;

                    // Only GameFlowMarker wins update score and stars. Other wins just set
                    // completed.
                    if (winEvent instanceof GameFlowMarker){

                        entry.score = Math.max(
                                entry.score,
                                winEvent.getFinalScore());

                        // The rating is computed from moves - 1, and one less than the rating is
                        // stored. For example, a rating of 3 stores 2 stars unless the entry
                        // already holds more.
                        int rating = StarRatingCalculator.ratingFor(
                                this.mode.index, (winEvent.moves -
                                        1), winEvent.getFinalScore());

                        entry.stars = Math.max(
                                entry.stars,
                                rating - 1);
                    }

                    this.bestScores.saveLevelEntry(
                            this.mode.label,
                            winEvent.moves,
                            entry);
                    break;
                case LOSE_GAME:
                    // pass-through
                    break;
                case START_GAME:
                    // For starts, the level number is the event's count.
                    StartGameEvent startEvent = (StartGameEvent) e;

                    entry = ProgressStore.loadLevelEntry(
                            this.mode.label, startEvent.count);

                    // Only a level with no stored entry gets one, so restarting a level never
                    // resets its score, stars or first-play time.
                    if (null == entry) {
                        entry = new ProgressStore.LevelEntry();

                        // mark entry as played.
                        entry.score = 0;
                        entry.timeMs = System.currentTimeMillis();
                        entry.completed = false;

                        this.bestScores.saveLevelEntry(
                                this.mode.label,
                                startEvent.count,
                                entry);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
