/*
 * Turns an install referrer extra into one analytics event. The referrer is read as
 * ampersand-separated key=value pairs, each side URL-decoded as UTF-8, and its utm_source and
 * utm_medium values are logged through a tracker holding both a GA tracker and Firebase. Any
 * failure in setup or parsing is caught and reported to crash logging with the raw referrer.
 */
package com.galtara.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.galtara.services.AnalyticsTracker;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReferralIntentReceiver extends BroadcastReceiver  {
    @Override
    public void onReceive(Context context, Intent intent) {

        FirebaseCrash.log("parsing referrer");
        String referrer = intent.getStringExtra("referrer");
        // With no referrer extra, only the first crash-log line is written.
        if (referrer != null) {
            try {
                FirebaseCrash.log("Analytics initializing");

                Tracker tracker =
                        GoogleAnalytics.getInstance(context).newTracker("UA-00000000-0");
                tracker.set("&aid", "UA-00000000-0");
                FirebaseAnalytics fa =
                        FirebaseAnalytics.getInstance(context);

                AnalyticsTracker.TrackerBuilder builder = new AnalyticsTracker.TrackerBuilder();
                builder.firebaseAnalytics = fa;
                builder.tracker = tracker;
                AnalyticsTracker analyticsTracker = builder.build();
                FirebaseCrash.log("Analytics initialized, moving to referrer parsing");

                Map<String, String> map = new LinkedHashMap<>();
                for (String s : referrer.split("&")) {
                    // Splits at the first '=', so a=b=c gives key a and value b=c; a part with no
                    // '=', as in an empty referrer, makes substring throw into the catch.
                    int idx = s.indexOf("=");
                    map.put(URLDecoder.decode(s.substring(0, idx), "UTF-8"),
                            URLDecoder.decode(s.substring(idx + 1), "UTF-8"));
                }
                // A missing key gives null, logged as source-null; for a repeated key the last
                // pair wins.
                String source = map.get("utm_source");
                String medium = map.get("utm_medium");

                analyticsTracker.logSelectContent("source-" + source, "medium-"+medium);

            } catch (Exception e) {
                FirebaseCrash.log("failed parsing referrer");
                FirebaseCrash.log("referrer string: " + referrer);
                FirebaseCrash.report(e);
            }

        }
    }
}
