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
import com.galtara.bubbles.services.NotificationServices;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.services.ActivityHolder;
import com.galtara.services.AnalyticsTracker;
import com.galtara.services.AndroidAdsServiceImpl;
import com.galtara.services.AndroidServerNotificationServiceImpl;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The launcher activity, also opened by the push notification. It hands the platform services to
 * the game before the game starts, then lays the banner container over the game view.
 */
public class GameActivity extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityProviders.provider = new ActivityHolder(this);

        AnalyticsTracker.TrackerBuilder trackerBuilder = new AnalyticsTracker.TrackerBuilder();
        trackerBuilder.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        trackerBuilder.tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        Analytics.sink = trackerBuilder.build();

        // One ad network serves both kinds under the name the game asks for.
        RelativeLayout bannerContainer = new RelativeLayout(this);
        Array<AdConsent.AdType> types = new Array<AdConsent.AdType>();
        types.add(AdConsent.AdType.BANNER);
        types.add(AdConsent.AdType.INTERSTITIAL);
        AndroidAdsServiceImpl ads = new AndroidAdsServiceImpl.AdsBuilder(this, bannerContainer)
                .addAdapter(types, new standin.AdNetwork("admob", this)).ads;
        AdConsent.listener = ads;

        NotificationServices.service = AndroidServerNotificationServiceImpl.getInstance();
        PurchaseService.purchaser = new standin.Billing();

        initialize(new ScreenManager());
        b(ads);
        addContentView(bannerContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
