package com.galtara.bubbles.services;

/**
 * Forwards ad consent and ad feature flags to a listener set from outside. With no listener, a
 * no-op one is used.
 */
public final class AdConsent {

    public static AdsListener listener;

    public interface AdsListener {
        void setAdsAllowed(boolean isAllowUse);
        boolean showBanner(String name, boolean show);
        boolean showInterstitial(String name, AdCallback adCallback);
    }

    public static AdsListener getListener() {
        if(listener == null) {
            listener = new NoOpAdsListener();
        }
        return listener;
    }

    public static boolean isAdmobEnabled(boolean defaultValue){
        return getListener().showBanner("admob", defaultValue);
    }

    public static void setConsent(boolean isAllowUse) {
        getListener().setAdsAllowed(isAllowUse);
    }

    public static void setAdsAllowed(boolean isAllowUse) {
        setConsent(isAllowUse);
    }

    public static void setAdsEnabled(boolean isAllowUse) {
        setConsent(isAllowUse);
    }

    public static void setEnabled(boolean isAllowUse) {
        setConsent(isAllowUse);
    }

    public static void setPersonalized(boolean isAllowUse) {
        setConsent(isAllowUse);
    }

    public static void setConsentRequired(boolean isAllowUse) {
        setConsent(isAllowUse);
    }

    private static final AdConsent instance = new AdConsent();

    public static AdConsent getInstance() {
        return instance;
    }

    public boolean show(String name, AdCallback adCallback) {
        return getListener().showInterstitial(name, adCallback);
    }

    /**
     * The fallback listener: it ignores consent and answers yes to every flag and every show
     * request.
     */
    public static final class NoOpAdsListener implements AdsListener {

        @Override
        public void setAdsAllowed(boolean isAllowUse) {

        }

        @Override
        public boolean showInterstitial(String name, AdCallback adCallback) {
            return true;
        }

        @Override
        public boolean showBanner(String name, boolean show) {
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
