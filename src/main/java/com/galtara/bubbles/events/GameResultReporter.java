/*
 * Turns end-of-game and start events for one level name into analytics calls. A win or loss logs
 * an Analytics event and builds an AnalyticsEvent with shot, score, pop and fall fields, which
 * AnalyticsSender sends. A start only logs an Analytics event. The falls field is appended after
 * the switch so both outcomes share that step.
 */
package com.galtara.bubbles.events;

import com.galtara.bubbles.AnalyticsSender;
import com.galtara.bubbles.AnalyticsSender.AnalyticsEvent;
import com.galtara.bubbles.event.LevelCompleteEvent;
import com.galtara.bubbles.event.ShotsFinishedEvent;
import com.galtara.bubbles.services.Analytics;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.StartGameEvent;

/**
 * Listens to game events and reports results to analytics service.
 */
public final class GameResultReporter implements EventListener {

    /**
     * Prefix for the Analytics event names: a level name of "L7" gives "L7 Won", "L7 Lost" and "L7
     * Start".
     */
    String levelName;


    public GameResultReporter(String levelName){
        this.levelName = levelName;
    }

    @Override
    public final void onEvent(Object event) {
        PooledEvent e = (PooledEvent)event;

        if (e.getType() instanceof EventType) {
            AnalyticsEvent ev = null;
            AnalyticsEvent.EventType fallsType = null;
            int falls = 0;
            switch ((EventType)e.getType()) {
                case WIN_GAME:
                    // The cast assumes WIN_GAME events are LevelCompleteEvent instances. Any other
                    // class throws ClassCastException.
                    LevelCompleteEvent winEvent = (LevelCompleteEvent) e;

                    // The values are passed as strings plus a Long count. moves goes through
                    // string concatenation and finalScore through Integer.toString.
                    Analytics.logEvent(
                            this.levelName + " Won",
                            "" + winEvent.moves,
                            Integer.toString(winEvent.finalScore),
                            Long.valueOf(winEvent.count)
                    );

                    // Only wins report a level-up.
                    Analytics.logLevelUp(this.levelName, winEvent.moves);

                    ev = new AnalyticsEvent("win", "3", this.levelName, winEvent.moves);
                    ev.append("shots", AnalyticsEvent.EventType.DISCRETE, winEvent.count);
                    // In the win branch, roof_moves and score both carry finalScore.
                    ev.append("roof_moves", AnalyticsEvent.EventType.DISCRETE, winEvent.finalScore);
                    ev.append("score", AnalyticsEvent.EventType.DISCRETE, winEvent.finalScore);
                    ev.append("pops", AnalyticsEvent.EventType.CONTINUOUS, winEvent.hits);
                    fallsType = AnalyticsEvent.EventType.CONTINUOUS;
                    falls = winEvent.droppedCount;
                    break;

                case LOSE_GAME:
                    // Loss data comes from ShotsFinishedEvent. Here roof_moves takes bonus and
                    // score takes stars.
                    ShotsFinishedEvent result = (ShotsFinishedEvent) e;

                    Analytics.logEvent(
                            this.levelName + " Lost",
                            "" + result.moves,
                            Integer.toString(result.bonus),
                            Long.valueOf(result.count)
                    );

                    ev = new AnalyticsEvent("lose", "3", this.levelName, result.moves);
                    ev.append("shots", AnalyticsEvent.EventType.DISCRETE, result.count);
                    ev.append("roof_moves", AnalyticsEvent.EventType.DISCRETE, result.bonus);
                    ev.append("score", AnalyticsEvent.EventType.DISCRETE, result.stars);
                    ev.append("pops", AnalyticsEvent.EventType.CONTINUOUS, result.hits);
                    fallsType = AnalyticsEvent.EventType.CONTINUOUS;
                    falls = result.droppedCount;
                    break;
                case START_GAME:
                    StartGameEvent eventData = (StartGameEvent) e;

                    // Start events log the count as the detail string, with an empty value and a
                    // zero count, and build no AnalyticsEvent.
                    Analytics.logEvent(
                            this.levelName + " Start",
                            "" + eventData.count,
                            "",
                            Long.valueOf(0L)
                    );

                    break;
            }

            // ev stays null for START_GAME and unmatched types, so only wins and losses reach
            // AnalyticsSender.
            if (null != ev) {
                ev.append("falls", fallsType, falls);
                AnalyticsSender.send(ev);
            }
        }
    }

}
