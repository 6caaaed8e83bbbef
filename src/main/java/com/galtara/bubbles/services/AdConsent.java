package com.galtara.bubbles.services;

/**
 * Forwards ad consent and ad feature flags to a listener set from outside. With no listener, a
 * no-op one is used.
 */
public final class AdConsent {

    public static AdsListener listener;

    public interface AdsListener {
        void setConsent(boolean isAllowUse);
        boolean isEnabled(String flagName, boolean defaultValue);
        boolean canShow(String name, AdCallback adCallback);
    }

    public static AdsListener getListener() {
        if(listener == null) {
            listener = new NoOpAdsListener();
        }
        return listener;
    }

    public static boolean isAdmobEnabled(boolean defaultValue){
        return getListener().isEnabled("admob", defaultValue);
    }

    public static void setConsent(boolean isAllowUse) {
        getListener().setConsent(isAllowUse);
    }

    /**
     * The fallback listener: it ignores consent and answers yes to every flag and every show
     * request.
     */
    public static final class NoOpAdsListener implements AdsListener {

        @Override
        public void setConsent(boolean isAllowUse) {

        }

        @Override
        public boolean canShow(String name, AdCallback adCallback) {
            return true;
        }

        @Override
        public boolean isEnabled(String flagName, boolean defaultValue) {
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
