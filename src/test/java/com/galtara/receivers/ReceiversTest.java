/*
 * Sends broadcasts to the app under Robolectric and checks, through ShadowLog, what the
 * install-referrer and notification-alarm receivers log to analytics. It also checks what an
 * AnalyticsTracker built with one backend and then two logs. broadcast() sends an intent and runs
 * the main looper so the receivers have finished before anything is asserted; logged() joins the
 * messages for one tag.
 */
package com.galtara.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galtara.services.AnalyticsTracker;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// J64, J65: the install-referrer and notification-alarm receivers log what they are sent; J46: the
// tracker they build.
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

  /**
   * Each message ends with a newline; a tag with no messages gives an empty string.
   */
  private static String logged(String tag) {
    StringBuilder lines = new StringBuilder();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      lines.append(item.msg).append('\n');
    }
    return lines.toString();
  }

  private static void broadcast(Intent intent) {
    RuntimeEnvironment.getApplication().sendBroadcast(intent);
    // Delivery runs on the main looper, so idling it runs the receiver before the logs are read.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void referrerBroadcastLogsSourceAndMedium() {
    broadcast(new Intent("com.android.vending.INSTALL_REFERRER")
        .putExtra("referrer", "utm_source=store%20ad&utm_medium=banner"));

    String events = logged("FirebaseAnalytics");
    // The space encoded as %20 comes out decoded. The source is logged as content_type with a
    // "source-" prefix and the medium as item_id with a "medium-" prefix.
    assertTrue(events, events.startsWith("logEvent select_content "));
    assertTrue(events, events.contains("content_type=source-store ad"));
    assertTrue(events, events.contains("item_id=medium-banner"));
  }

  @Test
  public void malformedReferrerIsReportedAndNothingLogged() {
    // A key with no "=value" part cannot be parsed.
    broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source"));

    assertEquals("", logged("FirebaseAnalytics"));
    // The failure goes to the crash log with the raw referrer, and nothing goes to analytics.
    assertTrue(logged("FirebaseCrash").contains("failed parsing referrer\nreferrer string: utm_source\n"));
  }

  @Test
  public void alarmReceiverLogsItsEvent() {
    Application app = RuntimeEnvironment.getApplication();
    // An explicit intent names the receiver class directly.
    broadcast(new Intent(app, NotificationAlarmReceiver.class));

    String events = logged("FirebaseAnalytics");
    assertTrue(events, events.startsWith("logEvent select_content "));
    assertTrue(events, events.contains("content_type=Notifications"));
    assertTrue(events, events.contains("item_id=Show test"));
  }

  @Test
  public void aTrackerTakesAScreenWithoutGaAndAnEventWithoutAValue() {
    Application app = RuntimeEnvironment.getApplication();
    AnalyticsTracker.TrackerBuilder builder = new AnalyticsTracker.TrackerBuilder();
    builder.firebaseAnalytics = FirebaseAnalytics.getInstance(app);
    // This first tracker has only Firebase set, yet it still accepts a screen view.
    builder.build().logWatching("Main Menu");
    builder.tracker = GoogleAnalytics.getInstance(app).newTracker("UA-00000000-0");
    // A Google Analytics tracker is then added to the same builder, and an event with a null value
    // still gets logged.
    builder.build().logEvent("Share", "Popup", "0", null);

    assertTrue(logged("GoogleAnalytics").contains("send UA-00000000-0 {"));
    assertTrue(logged("FirebaseAnalytics").startsWith("logEvent Share "));
  }
}
