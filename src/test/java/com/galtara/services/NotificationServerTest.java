package com.galtara.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galtara.bubbles.services.Analytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.Backend;
import standin.GameServers;

@RunWith(RobolectricTestRunner.class)
public class NotificationServerTest {
  private static final String PATH = "/set-daily-bonus-notification";

  /** What the messaging server and Firebase do when a new token is issued. */
  private static void refreshToken(String token) {
    FirebaseInstanceId.a().setToken(token);
    Robolectric.buildService(PinkaFirebaseInstanceIDService.class,
        new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
  }

  private static GameServers.Request schedule(String title, String message) throws Exception {
    int before = GameServers.get().requests(PATH).size();
    AndroidServerNotificationServiceImpl.getInstance().scheduleIn24HoursNotification(title, message);
    List<GameServers.Request> posts = Backend.await(PATH, before + 1);
    assertEquals(before + 1, posts.size());
    return posts.get(before);
  }

  @Test
  public void tokenRefreshSendsTheTokenToTheNotificationServer() throws Exception {
    Backend.start();
    String token = "token-" + System.nanoTime();
    refreshToken(token);

    assertEquals(token, new JSONObject(schedule("Bubble Shooter", "Hi").body).getString("user_token"));
  }

  @Test
  public void scheduleIn24HoursNotificationPostsTheJsonTheCodeBuilds() throws Exception {
    Backend.start();
    AnalyticsTracker.TrackerBuilder tracker = new AnalyticsTracker.TrackerBuilder();
    tracker.firebaseAnalytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
    tracker.tracker = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker("UA-00000000-0");
    Analytics.sink = tracker.build();
    refreshToken("token-1");

    GameServers.Request post = schedule("Bubble Shooter", "Claim your daily reward now!");

    assertEquals("text/plain", post.contentType);
    JSONObject packet = new JSONObject(post.body);
    assertEquals(3, packet.length());
    assertEquals("Claim your daily reward now!", packet.getString("notification_msg"));
    assertEquals("token-1", packet.getString("user_token"));
    assertEquals("Bubble Shooter", packet.getString("notification_title"));
    String tracked = "";
    for (int i = 0; i < 500 && !tracked.contains("label=sent"); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(10);
      tracked = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
    }
    assertTrue(tracked, tracked.contains("logEvent Notifications Bundle[{action=Firebase24H, label=sent}]"));
  }
}
