/*
 * Sends game analytics to Firebase Analytics and Google Analytics, either of which may be absent.
 * TrackerBuilder fills in the sinks and builds the tracker; most methods write to Firebase only,
 * logWatching writes to GA only, and the four-argument logEvent writes to both. logLevelUp and
 * logRetention each add a select_content event through logSelectContent.
 */
package com.galtara.services;

import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.services.Analytics.AnalyticsEvent;
import com.galtara.bubbles.services.Analytics.AnalyticsSink;

import java.util.Date;
import java.util.Map;

/**
 * Firebase calls are skipped when firebaseAnalytics is null, and GA hits when tracker is null.
 */
public final class AnalyticsTracker implements AnalyticsSink {

    /**
     * Either field may be left null to leave that sink out.
     */
    public static final class TrackerBuilder {

        public Tracker tracker;
        public FirebaseAnalytics firebaseAnalytics;

        public final AnalyticsTracker build() {
            return new AnalyticsTracker(tracker, firebaseAnalytics);
        }
    }

    private Tracker tracker;
    private FirebaseAnalytics firebaseAnalytics;

    protected AnalyticsTracker(Tracker tracker, FirebaseAnalytics firebaseAnalytics) {
        this.tracker = tracker;
        this.firebaseAnalytics = firebaseAnalytics;
    }
    @Override
    public final void logEvent(String event, Map<String, String> data) {
        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            // The data map is read only when Firebase is set, and must then be non-null; each
            // entry becomes a string param.
            for (Map.Entry<String, String> entry : data.entrySet()) {
                params.putString(entry.getKey(), entry.getValue());
            }
            firebaseAnalytics.logEvent(event.replaceAll(" ", "_"), params);
        }
    }

    @Override
    public final void logRetention() {
        if (firebaseAnalytics != null) {
            Date today = new Date();
            Date last = GamePrefs.getLastDate();
            long diff = Math.abs(today.getTime() - last.getTime());
            // Whole days between now and the stored last date, truncated: a 36-hour gap gives 1.
            int days = (int) (diff / (24 * 60 * 60 * 1000));
            // Logs only when the day count beats the stored RETENSION value, whose default -1 lets
            // a first check at 0 days through, then stores it, so a count is not logged again
            // until a larger one appears.
            if (days > GamePrefs.getPrefs().getInteger("RETENSION", -1)) {
                GamePrefs.getPrefs().putInteger("RETENSION", days);
                Bundle bundle = new Bundle();
                bundle.putLong("score", days);
                firebaseAnalytics.logEvent("post_score", bundle);

                logSelectContent("Retension", String.valueOf(days));
            }
        }
    }

    @Override
    public final void setUserProperty(AnalyticsEvent event, String value) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserProperty(event.key, value);
        }
    }

    @Override
    public final void logWatching(String screenName) {
        // The receivers build trackers with no GA tracker.
        if (tracker != null) {
            // The screen name stays set on the tracker, so later hits from it carry it too.
            tracker.set("&cd", screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public final void logLevelUp(String levelName, int level) {
        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("level", level);
            bundle.putString("character", levelName);
            firebaseAnalytics.logEvent("level_up", bundle);

            // For example Forest and 3 give level_up with level 3 and character Forest, then
            // select_content with content type Forest_Level and item id 3.
            logSelectContent(levelName + "_Level", String.valueOf(level));
        }
    }

    @Override
    public final void logSelectContent(String event, String label) {
        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString("item_id", label);
            params.putString("content_type", event);
            params.putLong("value", 1);
            firebaseAnalytics.logEvent("select_content", params);
        }
    }

    @Override
    public final void logEvent(String category, String action, String label, Long value) {
        if (tracker != null) {
            HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
            event.set("&ec", category);
            event.set("&ea", action);
            event.set("&el", label);
            // An event without a value is sent without one.
            if (value != null) {
                event.set("&ev", Long.toString(value));
            }
            tracker.send(event.build());
        }

        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString("action", action);
            params.putString("label", label);
            // Firebase gets only action and label, under an event named after the category with
            // spaces as underscores; the numeric value goes to GA alone.
            firebaseAnalytics.logEvent(category.replaceAll(" ", "_"), params);
        }
    }
}
