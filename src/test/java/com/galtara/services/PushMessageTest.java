/*
 * Starts the Firebase messaging service with a push intent under Robolectric and checks the
 * notification it posts and what it logs. receive() builds the intent with a sender and, unless
 * null, a notification body. notifications() reads the shadow notification manager, and messages()
 * joins the service's log messages as a bracketed, comma-separated list.
 */
package com.galtara.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bubbles.main.GameActivity;
import com.galtara.bubblesfortablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

// J62: a push message, with a notification part or data only, posts a notification that opens the game.
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

  /** A push message as the messaging service is started with it. */
  private static void receive(String body) {
    // The from extra is the sender, which the service logs.
    Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "bonus-server");
    // A null body gives a data-only message with no notification part.
    if (body != null) {
      message.putExtra("notification.body", body);
    }
    // create then startCommand hands the intent to the service as the system would.
    Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
  }

  private static ShadowNotificationManager notifications() {
    return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE));
  }

  @Test
  public void messageWithANotificationPartPostsANotificationThatOpensTheGame() {
    receive("Claim your daily reward now!");

    // Index 0 is the first notification posted.
    Notification notification = notifications().getNotification(0);
    assertEquals("My notification", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // The title and text are fixed: the text is not the message body sent.
    assertEquals("Hello World!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
    // Auto-cancel removes the notification once it is tapped.
    assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    ShadowPendingIntent tap = shadowOf(notification.contentIntent);
    // Tapping opens GameActivity with the action "Notification".
    assertTrue(tap.isActivity());
    assertEquals(GameActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());
    assertEquals("Notification", tap.getSavedIntent().getAction());
    // The log holds the sender and the notification body.
    assertEquals("[From: bonus-server, Notification Message Body: Claim your daily reward now!]",
        messages("MyFirebaseMsgService"));
  }

  @Test
  public void aDataOnlyMessagePostsTheNotificationToo() {
    receive(null);

    assertEquals("My notification",
        notifications().getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // With no notification part, only the sender line is logged.
    assertEquals("[From: bonus-server]", messages("MyFirebaseMsgService"));
  }

  private static String messages(String tag) {
    StringBuilder lines = new StringBuilder("[");
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      // A separator goes before every message but the first; an empty first message leaves the
      // length at 1, so the next one gets no separator either.
      lines.append(lines.length() > 1 ? ", " : "").append(item.msg);
    }
    return lines.append("]").toString();
  }
}
