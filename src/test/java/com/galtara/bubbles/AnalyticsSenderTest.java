package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.GameServers;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSenderTest {

  @Test
  public void postsItsCsvLine() throws Exception {
    Backend.start();
    int before = GameServers.get().requests("/level-event-v1").size();
    AnalyticsSender.AnalyticsEvent event = new AnalyticsSender.AnalyticsEvent("win", "1", "Tablet_Popper", 12);
    event.append("score", AnalyticsSender.AnalyticsEvent.EventType.CONTINUOUS, 340);
    event.append("moves", AnalyticsSender.AnalyticsEvent.EventType.DISCRETE, 9);

    AnalyticsSender.send(event);

    List<GameServers.Request> posts = Backend.await("/level-event-v1", before + 1);
    GameServers.Request post = posts.get(before);
    assertEquals("POST text/plain", post.method + " " + post.contentType);
    assertEquals("1,Tablet_Popper,12,win,score,1,340,moves,0,9", post.body);
  }
}
