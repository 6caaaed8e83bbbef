package com.galtara.bubbles.solver;

import com.galtara.bubbles.AnalyticsSender;
import com.galtara.bubbles.AnalyticsSender.AnalyticsEvent;
import com.galtara.bubbles.services.Analytics;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.StartGameEvent;
import com.galtara.event.BubbleEventType;
import com.galtara.event.DeadEndEvent;
import com.galtara.event.Progress;

/**
 * Listens for events which indicate significant milestones: level lost, level won, and the like.
 */
public final class AnalyticsLogger implements EventListener {

  String gameName;

  public AnalyticsLogger(String gameName) {
    this.gameName = gameName;
  }

  private long lastLogTime = 0;

  @Override
  public final void onEvent(Object event) {
    // Log the start, win and loss of a game.
    PooledEvent e = (PooledEvent) event;

    if (e.getType() instanceof BubbleEventType) {
      switch ((BubbleEventType) e.getType()) {
      case REACH_DEAD_END:
        // Logs within 0.6 minutes (36 s) of the last one are skipped. lastLogTime starts at 0, so
        // the first loss always logs.
        if ((System.currentTimeMillis() - lastLogTime) / 1000 / 60f > 0.6) {
          DeadEndEvent e2 = (DeadEndEvent) e;

          // The label is the level and the value is the score, which is also sent as "score"
          // below.
          Analytics.logEvent(gameName + " Lost", "" + e2.level, Integer.toString(e2.moves),
                      e2.score);

          AnalyticsEvent b = new AnalyticsEvent("lose", "1", gameName, e2.level);
          b.append("score", AnalyticsEvent.EventType.CONTINUOUS, e2.score);
          b.append("moves", AnalyticsEvent.EventType.DISCRETE, e2.moves);
          b.append("undo_sprees", AnalyticsEvent.EventType.DISCRETE, e2.undoSprees);
          AnalyticsSender.send(b);

          lastLogTime = System.currentTimeMillis();
        }
        break;
      }
    }

    if (e.getType() instanceof com.galtara.game.events.EventType) {
      switch ((com.galtara.game.events.EventType) e.getType()) {
      // Wins are not rate limited, unlike losses.
      case WIN_GAME:
        Progress e2 = (Progress) e;

        Analytics.logEvent(gameName + " Won",
                        "" + e2.moves,
                        Integer.toString(e2.moveCount),
                        e2.score);

        Analytics.logLevelUp(gameName, e2.moves);

        AnalyticsEvent b = new AnalyticsEvent("win", "1", gameName, e2.moves);
        b.append("score", AnalyticsEvent.EventType.CONTINUOUS, e2.score);
        b.append("moves", AnalyticsEvent.EventType.DISCRETE, e2.moveCount);
        b.append("undo_sprees", AnalyticsEvent.EventType.DISCRETE, e2.undoSprees);
        AnalyticsSender.send(b);
        break;

      case START_GAME:
        StartGameEvent e3 = (StartGameEvent) e;
        // The start is tracked only through Analytics, not AnalyticsSender.
        Analytics.logEvent(gameName + " Start", "" + e3.count, "", 0l);
        break;
      }
    }
  }
}
