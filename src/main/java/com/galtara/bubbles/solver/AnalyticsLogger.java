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
          DeadEndEvent dead = (DeadEndEvent) e;

          // The label is the level and the value is the score, which is also sent as "score"
          // below.
          Analytics.logEvent(gameName + " Lost", "" + dead.level, Integer.toString(dead.moves),
                      dead.score);

          AnalyticsEvent b = new AnalyticsEvent("lose", "1", gameName, dead.level);
          b.append("score", AnalyticsEvent.EventType.CONTINUOUS, dead.score);
          b.append("moves", AnalyticsEvent.EventType.DISCRETE, dead.moves);
          b.append("undo_sprees", AnalyticsEvent.EventType.DISCRETE, dead.undoSprees);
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
        Progress win = (Progress) e;

        Analytics.logEvent(gameName + " Won",
                        "" + win.moves,
                        Integer.toString(win.moveCount),
                        win.score);

        Analytics.logLevelUp(gameName, win.moves);

        AnalyticsEvent b = new AnalyticsEvent("win", "1", gameName, win.moves);
        b.append("score", AnalyticsEvent.EventType.CONTINUOUS, win.score);
        b.append("moves", AnalyticsEvent.EventType.DISCRETE, win.moveCount);
        b.append("undo_sprees", AnalyticsEvent.EventType.DISCRETE, win.undoSprees);
        AnalyticsSender.send(b);
        break;

      case START_GAME:
        StartGameEvent start = (StartGameEvent) e;
        // The start is tracked only through Analytics, not AnalyticsSender.
        Analytics.logEvent(gameName + " Start", "" + start.count, "", 0l);
        break;
      }
    }
  }
}
