/*
 * Fills the game's static service slots from this activity, then starts the game and lays a
 * full-screen banner container over its view. Pause handlers that the game registers through the
 * registrar go into a static map in insertion order. Each one runs, in that order, every time the
 * activity pauses.
 */
package com.bubbles.main;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.services.ActivityProviders;
import com.galtara.bubbles.services.AdConsent;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.IdentityProvider;
import com.galtara.bubbles.services.Log2;
import com.galtara.bubbles.services.NotificationServices;
import com.galtara.bubbles.services.PauseHandlerService;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.services.ActivityHolder;
import com.galtara.services.AnalyticsTracker;
import com.galtara.services.AppIdentity;
import com.galtara.services.AndroidAdsServiceImpl;
import com.galtara.services.AndroidServerNotificationServiceImpl;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The launcher activity, also opened by the push notification. It hands the platform services to
 * the game before the game starts, then lays the banner container over the game view.
 */
public class GameActivity extends AndroidApplication {

    /** What the game registers to run when it pauses, kept for as long as the process lives. */
    private static final Map<String, Callable<Void>> pauseHandlers = new LinkedHashMap<String, Callable<Void>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityProviders.provider = new ActivityHolder(this);
        IdentityProvider.identity = new AppIdentity(this);
        PauseHandlerService.registrar = new PauseHandlerService.PauseRegistrar() {
            @Override
            public void register(String name, Callable<Void> onPause) {
                // Registering a name a second time replaces the earlier handler but keeps that
                // name's first position in the run order.
                pauseHandlers.put(name, onPause);
            }
        };

        AnalyticsTracker.TrackerBuilder trackerBuilder = new AnalyticsTracker.TrackerBuilder();
        trackerBuilder.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        trackerBuilder.tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        // Both trackers are set on the builder before build, and the result becomes the sink for
        // the game's analytics calls.
        Analytics.sink = trackerBuilder.build();

        // One ad network serves both kinds under the name the game asks for.
        RelativeLayout bannerContainer = new RelativeLayout(this);
        Array<AdConsent.AdType> types = new Array<AdConsent.AdType>();
        types.add(AdConsent.AdType.BANNER);
        types.add(AdConsent.AdType.INTERSTITIAL);
        // The ads service receives the container before it has a parent. The container only joins
        // the window at the end of onCreate.
        AndroidAdsServiceImpl ads = new AndroidAdsServiceImpl.AdsBuilder(this, bannerContainer)
                .addAdapter(types, new standin.AdNetwork("admob", this)).ads;
        // This one ads object also answers consent changes and, once added as a lifecycle
        // listener, the app's pause, resume and dispose.
        AdConsent.listener = ads;

        NotificationServices.service = AndroidServerNotificationServiceImpl.getInstance();
        PurchaseService.purchaser = new standin.Billing();

        initialize(new ScreenManager());
        addLifecycleListener(ads);
        // Added after initialize has set the game view, the container sits above it and covers the
        // whole window in both directions.
        addContentView(bannerContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (Callable<Void> handler : pauseHandlers.values()) {
            try {
                // A handler that throws is logged, and the loop goes on, so the handlers after it
                // still run on this pause.
                handler.call();
            } catch (Exception e) {
                Log2.log(e);
            }
        }
    }
}
