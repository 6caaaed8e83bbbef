/*
 * Bridges the game's ad requests to installed ad adapters. AdsBuilder registers each adapter under
 * its ad types and its name; a show call first checks that the name is registered for the right
 * type, then does the work on the UI thread through the name index. Lifecycle calls and the
 * ads-allowed switch go to every adapter in the name index.
 */
package com.galtara.services;

import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.Array;
import com.bubbles.main.GameActivity;
import com.galtara.bubbles.services.AdConsent.AdCallback;
import com.galtara.bubbles.services.AdConsent.AdType;
import com.galtara.bubbles.services.AdConsent.AdsListener;
import com.galtara.services.ads.AdAdapter;

import java.util.HashMap;

// At most one banner is shown at a time
public final class AndroidAdsServiceImpl implements LifecycleListener, AdsListener {

    /**
     * Adapters per ad type, used only to check that a requested name belongs to that type.
     */
    protected HashMap<AdType, Array<AdAdapter>> adsByType =
            new HashMap<AdType, Array<AdAdapter>>();

    /**
     * One adapter per name, a later registration replacing an earlier one; showing and lifecycle
     * calls go through this map.
     */
    protected HashMap<String, AdAdapter> adsByName =
            new HashMap<String, AdAdapter>();

    protected GameActivity activity;
    protected RelativeLayout bannerContainer;
    /**
     * Banner view now in the container, or null; touched only inside the UI-thread runnables.
     */
    protected View currentBanner = null;

    protected AndroidAdsServiceImpl() { }

    @Override
    public final void pause() {
        for (final AdAdapter each : adsByName.values()) {
            each.pause();
        }
    }

    @Override
    public final void setAdsAllowed(boolean allow) {
        for (final AdAdapter ad : adsByName.values()) {
            ad.setAdsAllowed(allow);
        }
    }

    @Override
    public final boolean showInterstitial(final String adName, final AdCallback callback) {
        Gdx.app.error("com.galtara.services.AndroidAdsServiceImpl", "Show Interstitial");
        boolean adFound = false;
        if (adsByType.get(AdType.INTERSTITIAL) != null) {
            for (final AdAdapter it : adsByType.get(AdType.INTERSTITIAL)) {
                if (it.getName().equals(adName)) {
                    adFound = true;
                }
            }
        }
        Gdx.app.error("com.galtara.services.AndroidAdsServiceImpl", "Show Interstitial");
        if (!adFound) {
            // No such ad adapter installed.
            return false;
        }
        // True means the show was queued on the UI thread, not that an ad appeared; the callback
        // is passed on to the adapter.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Looks up by name, so the adapter shown is the one last registered under that
                // name.
                adsByName.get(adName).show(callback);
            }
        });
        return true;
    }

    @Override
    public final boolean showBanner(final String bannerName, final boolean show) {
        boolean bannerFound = false;
        if (adsByType.get(AdType.BANNER) != null) {
            for (AdAdapter it : adsByType.get(AdType.BANNER)) {
                if (it.getName().equals(bannerName)) {
                    bannerFound = true;
                }
            }
        }
        if (!bannerFound) {
            // No such banner adapter found
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Comparisons here use view identity, so getBannerView must return the same view
                // each call; with no banner up, show adds this one and the next check then finds
                // it current.
                if (show && currentBanner == null) {
                    currentBanner = adsByName.get(bannerName).getBannerView();
                    bannerContainer.addView(currentBanner);
                    currentBanner.bringToFront();
                }
                // Show while another banner is up swaps that one out for this one.
                if (show && currentBanner != adsByName.get(bannerName).getBannerView()) {
                    bannerContainer.removeView(currentBanner);
                    bannerContainer.addView(adsByName.get(bannerName).getBannerView());
                    adsByName.get(bannerName).getBannerView().bringToFront();
                    currentBanner = adsByName.get(bannerName).getBannerView();
                }
                // Hide removes only if this banner is the one up; hiding any other does nothing.
                if (!show && currentBanner == adsByName.get(bannerName).getBannerView()) {
                    bannerContainer.removeView(currentBanner);
                    currentBanner = null;
                }
            }
        });
        return true;
    }

    @Override
    public final void resume() {
        for (final AdAdapter each : adsByName.values()) {
            each.resume();
        }
    }

    @Override
    public final void dispose() {
        for (final AdAdapter each : adsByName.values()) {
            each.dispose();
        }
    }

    public static final class AdsBuilder {

        public AndroidAdsServiceImpl ads = new AndroidAdsServiceImpl();

        public AdsBuilder(GameActivity activity, RelativeLayout bannerContainer) {
            ads.activity = activity;
            ads.bannerContainer = bannerContainer;
        }

        /**
         * Returns this for chaining; with an empty types array the adapter is registered nowhere,
         * not even by name.
         */
        public final AdsBuilder addAdapter(Array<AdType> types, AdAdapter adapter) {
            for (AdType t : types) {
                if (!ads.adsByType.containsKey(t)) {
                    ads.adsByType.put(t, new Array<AdAdapter>());
                }
                ads.adsByType.get(t).add(adapter);
                ads.adsByName.put(adapter.getName(), adapter);
            }
            return this;
        }
    }
}
