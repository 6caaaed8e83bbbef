/*
 * Routes purchase requests for a fixed product list to a pluggable Purchaser held in a public
 * static field. purchase installs MockPurchaser when none was set, then delegates to it. Results
 * come back through PurchaseListener callbacks carrying a numeric code and a message. The mock
 * logs the product id at error level and calls onSuccess with code 0 at once on the calling
 * thread, without calling onComplete.
 */
package com.galtara.bubbles.services;

public final class PurchaseService {


    /**
     * Assign a platform implementation before the first purchase call, because once the mock is
     * installed it stays in place.
     */
    public static Purchaser purchaser;

    public static void purchase(ProductType type, PurchaseListener listener) {
        if (purchaser == null) {
            purchaser = new MockPurchaser();
        }
        purchaser.purchase(type, listener);
    }

    /**
     * Each product pairs a store product id with a consumable flag. FREE_ADS is the only product
     * whose flag is false.
     */
    public enum ProductType {
        FREE_ADS("free_ads", false),
        XS_COIN_PACK("coins.extra_small", true),
        S_COIN_PACK("coins.small", true),
        M_COIN_PACK("coins.medium", true),
        L_COIN_PACK("coins.large", true),
        XL_COIN_PACK("coins.xlarge", true),
        XXL_COIN_PACK("coins.xxlarge", true);
        public String productId;
        public boolean consumable;

        ProductType(String productId, boolean consumable) {
            this.productId = productId;
            this.consumable = consumable;
        }


    }


    public interface Purchaser {

        void purchase(ProductType type, PurchaseListener listener);

    }

    /**
     * Mockup platform-specific service
     */
    public static final class MockPurchaser implements Purchaser {
        @Override
        public void purchase(ProductType type, PurchaseListener listener) {
            com.badlogic.gdx.Gdx.app.error("PurchaseService", "buying" + type.productId);
            listener.onSuccess(new PurchaseResult(0, "Mockup success"));
        }
    }

    public static final class PurchaseResult {

        public String message;
        public int code;

        public PurchaseResult(int code, String message) {
            this.message = message;
            this.code = code;
        }
    }

    public interface PurchaseListener {

        void onComplete();

        void onSuccess(PurchaseResult result);

        void onFailure(PurchaseResult result);
    }
}
