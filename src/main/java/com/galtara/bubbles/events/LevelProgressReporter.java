package com.galtara.bubbles.events;

import com.galtara.bubbles.GameState;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.LoseGameEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.WinGameEvent;

/**
 * Keeps track of progress on current level in memory
 * and sends update to system game state.
 */
public final class LevelProgressReporter implements EventListener {

    /** Last known level number. */
    private int lastLevel;

    /** Current session's game played counter. */
    private int gamesStarted = 0;

    /** State key for level. */
    private GameState.Screen levelKey;

    /**
     * Create a new instance of current level progress tracker.
     *
     * @param levelKey primary key in gamestate.
     * @param defaultLevel default value for initial level.
     */
    public LevelProgressReporter(GameState.Screen levelKey, int defaultLevel) {
        // The initial state is written with zero games played, before any event arrives.
        this.lastLevel = defaultLevel;
        this.levelKey = levelKey;

        // set default level to game state
        GameState.getInstance().setState(
                levelKey,
                this.lastLevel, 0);
    }

    @Override
    public final void onEvent(Object event) {
        PooledEvent e = (PooledEvent)event;

        if (e.getType() instanceof EventType) {
            switch ((EventType)e.getType()) {
                case WIN_GAME:
                    this.lastLevel = ((WinGameEvent) e).moves;
                    break;
                case LOSE_GAME:
                    this.lastLevel = ((LoseGameEvent) e).moves;
                    break;
                case START_GAME:
                    ++this.gamesStarted;
                    // A start only counts up; the new total reaches game state with the next win
                    // or loss.
                    return;
                default:
                    return;
            }

            // Written only after a win or loss, with the level of that result.
            GameState.getInstance().setState(this.levelKey, this.lastLevel, this.gamesStarted);
        }
    }
}
