/*
 * Forwards analytics events and user properties to AppMeasurement after validation checks.
 * getInstance builds a single process-wide instance with double-checked locking on a volatile
 * field, so concurrent callers share one object. Each forwarding method returns silently as soon
 * as one of its b.a checks fails.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.connector.internal.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsConnectorImpl implements AnalyticsConnector {
  private static volatile AnalyticsConnector instance;
  private final AppMeasurement appMeasurement;
  final Map<String, Object> userProperties;

  private AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
    // checkNotNull throws NullPointerException on a null argument.
    Preconditions.checkNotNull(appMeasurement);
    this.appMeasurement = appMeasurement;
    userProperties = new ConcurrentHashMap<>();
  }

  public static AnalyticsConnector getInstance(Context context) {
    Preconditions.checkNotNull(context);
    // Both the context and its application context must be non-null, even when the instance
    // already exists.
    Preconditions.checkNotNull(context.getApplicationContext());
    if (instance == null) {
      // The second null check inside the lock stops two threads that both saw null from each
      // building an instance.
      synchronized (AnalyticsConnector.class) {
        if (instance == null) {
          instance = new AnalyticsConnectorImpl(AppMeasurement.getInstance(context));
        }
      }
    }
    return instance;
  }

  @Override
  public final void logEvent(String origin, String name, Bundle params) {
    // The checks run in order: origin, then name and params, then all three. The first failure
    // drops the event without an error.
    if (!b.a(origin)) {
      return;
    }
    if (!b.a(name, params)) {
      return;
    }
    if (!b.a(origin, name, params)) {
      return;
    }
    appMeasurement.logEventInternal(origin, name, params);
  }

  @Override
  public final void setUserProperty(String origin, String name, Object value) {
    if (!b.a(origin)) {
      return;
    }
    // Only the origin and the name are checked here; the value is passed through as given.
    if (!b.a(origin, name)) {
      return;
    }
    appMeasurement.setUserPropertyInternal(origin, name, value);
  }
}
