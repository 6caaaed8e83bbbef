package com.galtara.bubbles.services;

/**
 * Asks the player for ad consent through the ad network's consent form. No consent form is
 * installed with the ads here, so consent is never needed, cannot be asked for, and a request
 * ends at once as failed.
 */
public final class AdsManager {

    public interface AdsListener {

        final class ResultCode {
            public static final int COMPLETED = 0;
            public static final int FAILED = 1;
        }

        /**
         * Receives one of the ResultCode values, COMPLETED or FAILED.
         */
        void onResult(int errorCode);

        void onPersonalizedAdsPrefer();

        void onNonPersonalizedAdsPrefer();

        void onAdFreePrefer();
    }

    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    public boolean needsConsent() {
        return false;
    }

    public boolean canRequestConsent() {
        return false;
    }

    /**
     * Calls back at once on the caller's thread with FAILED; a null listener throws
     * NullPointerException.
     */
    public static void requestConsent(AdsListener listener) {
        listener.onResult(AdsListener.ResultCode.FAILED);
    }
}
