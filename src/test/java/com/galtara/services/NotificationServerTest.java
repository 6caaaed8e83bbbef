package com.galtara.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bubbles.main.GameRun;
import com.galtara.bubbles.Backend;
import com.galtara.bubbles.DailyBonus;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.GameServers;

// J63, J55, J13: a refreshed push token goes to the server with the notification a collected daily bonus asks for.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class NotificationServerTest {

  /** What the messaging server and Firebase do when a new token is issued. */
  private static void refreshToken(String token) {
    // The token is set first because the service reads it when started.
    FirebaseInstanceId.getInstance().setToken(token);
    Robolectric.buildService(PinkaFirebaseInstanceIDService.class,
        new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
  }

  @After
  public void dropTheToken() {
    // the notification service is one for the process: without a token the daily bonus of a
    // later test posts nothing (whose answer could come during yet another test)
    refreshToken(null);
  }

  @Test
  public void aCollectedBonusAsksTheServerToNotifyTheRefreshedToken() throws Exception {
    new GameRun().loaded();
    // The token is unique to this run, so posts left on the shared server by other tests never
    // match.
    String token = "token-" + System.nanoTime();
    refreshToken(token);

    DailyBonus.getInstance().claimBonus();

    AtomicReference<GameServers.Request> post = new AtomicReference<>();
    // The post is sent in the background. Wait until it has reached the server and its "sent"
    // event is logged.
    Backend.until(() -> {
      for (GameServers.Request request : Backend.requests("/set-daily-bonus-notification")) {
        if (request.body.contains(token)) {
          post.set(request);
        }
      }
      return post.get() != null && ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("label=sent");
    });
    assertNotNull(post.get());
    // The body is JSON but is sent as plain text.
    assertEquals("text/plain", post.get().contentType);
    JSONObject packet = new JSONObject(post.get().body);
    // Exactly these three fields, no more.
    assertEquals(3, packet.length());
    assertEquals("Claim your daily reward now!", packet.getString("notification_msg"));
    assertEquals(token, packet.getString("user_token"));
    assertEquals("Bubble Shooter", packet.getString("notification_title"));
    String tracked = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
    assertTrue(tracked, tracked.contains("logEvent Notifications Bundle[{action=Firebase24H, label=sent}]"));
  }
}
