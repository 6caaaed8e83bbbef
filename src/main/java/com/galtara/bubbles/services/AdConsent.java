/*
 * Static access point for the ad back end: consent and ad-flag queries go to one AdsListener held
 * in a public field. If none has been set when the first query arrives, getListener installs a
 * no-op listener that ignores consent and answers true to every banner and interstitial query.
 */
package com.galtara.bubbles.services;

public final class AdConsent {

    public static AdsListener listener;

    public interface AdsListener {
        void setAdsAllowed(boolean isAllowUse);
        boolean showBanner(String flagName, boolean defaultValue);
        boolean showInterstitial(String name, AdCallback adCallback);
    }

    public static AdsListener getListener() {
        if(listener == null) {
            listener = new NoOpAdsListener();
        }
        return listener;
    }

    /**
     * Asks the listener for the banner flag named "admob". With the no-op listener the default is
     * ignored and the result is always true.
     */
    public static boolean isAdmobEnabled(boolean defaultValue){
        return getListener().showBanner("admob", defaultValue);
    }

    public static void setConsent(boolean isAllowUse) {
        getListener().setAdsAllowed(isAllowUse);
    }

    public static final class NoOpAdsListener implements AdsListener {

        @Override
        public void setAdsAllowed(boolean isAllowUse) {

        }

        @Override
        public boolean showInterstitial(String name, AdCallback adCallback) {
            return true;
        }

        @Override
        public boolean showBanner(String flagName, boolean defaultValue) {
            return true;
        }
    }

    public static abstract class AdCallback {
    }

    public enum AdType {
        BANNER,
        INTERSTITIAL,
        REWARDED,
        NATIVE
    }
}
