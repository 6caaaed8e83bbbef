/*
 * Awards a combo bonus for streaks of pops. BATCH_DEATH_START events are counted between SHOT_PARK
 * or START_GAME resets. When a batch ends with at least three counted, a pooled StreakBonusTask
 * holding a snapshot of the count is scheduled 0.2 seconds later. The engine and game EventType
 * enums are checked in two separate steps, so a single event passes through both.
 */
package com.galtara.bubbles.events;

import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.ComboRewards;
import com.galtara.bubbles.event.EventType;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.PooledEvent;

/**
 * Grant bonus for streak shots that pop bubbles.
 */
public final class ShotStreakTracker implements EventListener {

    /**
     * Number of BATCH_DEATH_START events since the last START_GAME or SHOT_PARK.
     */
    int batchDeathCount = 0;

    private static class StreakBonusTask extends com.badlogic.gdx.utils.Timer.Task implements com.badlogic.gdx.utils.Pool.Poolable {

        /**
         * Copy of the count taken at scheduling time, so later events do not change the bonus of a
         * task already queued.
         */
        int snapshotCount = 0;

        @Override
        public void run() {
            if (this.snapshotCount >= 3) {
                // The bonus level counts from zero at a streak of three: 3 gives 0 and 5 gives 2.
                ComboRewards.playBonus(this.snapshotCount - 3);
            }
            // The task returns itself to its pool after running, which calls reset, so it must not
            // be used after this.
            Pools.get(StreakBonusTask.class).free(this);
        }

        @Override
        public final void reset() {
            this.snapshotCount = 0;
        }
    }

    @Override
    public final void onEvent(Object event) {
        PooledEvent e = (PooledEvent)event;

        // handle engine events, (START_GAME)
        if (e.getType() instanceof com.galtara.game.events.EventType) {
            switch ((com.galtara.game.events.EventType)e.getType()) {
                case START_GAME:
                    this.batchDeathCount = 0;
                    break;
            }
        }

        // handle game events
        if (e.getType() instanceof EventType) {
            switch ((EventType) e.getType()) {
                case BATCH_DEATH_START:
                    ++this.batchDeathCount;
                    break;

                case INDIVIDUAL_DIE:
                    // ignored
                    break;

                case BATCH_DEATH_END:
                    // The count is not reset here. Every BATCH_DEATH_END with three or more starts
                    // schedules a task, so ends at counts 3 and 4 in one streak queue two bonuses.
                    if (this.batchDeathCount >= 3) {
                        StreakBonusTask task = Pools.get(StreakBonusTask.class).obtain();
                        task.snapshotCount = this.batchDeathCount;
                        Timer.schedule(task, 0.2f);
                    }
                    break;

                case SHOT_PARK:
                    this.batchDeathCount = 0;
                    break;

                case SHOOT:
                    // pass
                    break;
            }
        }
    }
}
