/*
 * Sends the analytics connector a mix of calls its checks should refuse, then one valid event and
 * one valid user property. It then reads the AppMeasurement log to check that only the two valid
 * calls got through, in the order made.
 */
package com.google.firebase.analytics.connector;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// J70: the analytics connector passes on only what its checks let through.
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorImplTest {

  /**
   * Messages in the order they were logged.
   */
  private static List<String> measured() {
    List<String> lines = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppMeasurement")) {
      lines.add(item.msg);
    }
    return lines;
  }

  @Test
  public void dropsWhatItsChecksRefuseAndPassesTheRest() {
    AnalyticsConnector connector = AnalyticsConnectorImpl.getInstance(RuntimeEnvironment.getApplication());
    Bundle params = new Bundle();
    params.putString("item_id", "x");
    Bundle badParams = new Bundle();
    badParams.putString("bad key", "x");

    // Dropped: the origin is not one the connector accepts.
    connector.logEvent("Not an origin", "select_content", params);
    // Dropped: the event name begins with a digit.
    connector.logEvent("app", "9lives", params);
    // Dropped: a parameter key contains a space.
    connector.logEvent("app", "select_content", badParams);
    // Dropped despite a valid origin and valid params.
    connector.logEvent("app", "firebase_campaign", params);
    connector.logEvent("app", "select_content", params);
    // Dropped: the origin is empty.
    connector.setUserProperty("", "group", "a");
    // Dropped: this property name is refused.
    connector.setUserProperty("app", "google_allow_ad", "a");
    connector.setUserProperty("app", "group", "a");

    assertEquals(List.of("logEvent app select_content " + params, "setUserProperty app group=a"), measured());
  }
}
