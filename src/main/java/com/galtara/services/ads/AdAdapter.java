package com.galtara.services.ads;

import android.view.View;

import com.badlogic.gdx.LifecycleListener;
import com.galtara.bubbles.services.AdConsent.AdCallback;

/**
 * One ad network in AndroidAdsServiceImpl, found there by its name. Lifecycle calls are passed on
 * to it.
 */
public interface AdAdapter extends LifecycleListener {

    /**
     * The service looks adapters up by this name, so no two adapters should share one.
     */
    String getName();

    /**
     * Passed on from the service; the adapter decides what it means for its network.
     */
    void setAdsAllowed(boolean allow);

    void show(AdCallback callback);

    /**
     * The same view on every call, since the service compares banners by identity.
     */
    View getBannerView();
}
