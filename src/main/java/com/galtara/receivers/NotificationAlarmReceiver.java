/*
 * On each broadcast, builds an analytics tracker with Firebase only and logs one select_content
 * event with content type Notifications and item id Show test.
 */
package com.galtara.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtara.services.AnalyticsTracker;

public class NotificationAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // A fresh tracker is built per broadcast; nothing is kept between calls.
        AnalyticsTracker.TrackerBuilder builder = new AnalyticsTracker.TrackerBuilder();
        builder.firebaseAnalytics = mFirebaseAnalytics;
        AnalyticsTracker tracker = builder.build();
        tracker.logSelectContent("Notifications", "Show test");
    }
}
