package com.bubbles.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.services.PurchaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// J50, J53: the ads-free button buys through the billing stand-in, which has no store and answers unpaid.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AdsFreePurchaseTest {

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void buyingAdsFreeThroughTheBillingStandInLeavesAdsOn() {
        GameRun game = new GameRun().loaded();
        game.tap("main/adsfree-btn");

        assertTrue(logged("Billing", "purchase free_ads: unpaid, no store"));
        assertFalse(GamePrefs.getPrefs().getBoolean(PurchaseService.ProductType.FREE_ADS.productId, false));
        assertTrue(game.drawn("main/adsfree-btn"));
        ShadowLog.clear();
        game.tap("main/classic-btn");
        assertTrue(logged("Ads", "admob: ads allowed true"));
    }

    @Test
    public void aPaidPurchaseTurnsAdsOff() {
        GameRun game = new GameRun().loaded();
        ((standin.Billing) PurchaseService.purchaser).answerPaid();
        game.tap("main/adsfree-btn");

        assertTrue(GamePrefs.getPrefs().getBoolean(PurchaseService.ProductType.FREE_ADS.productId, false));
        assertFalse(game.drawn("main/adsfree-btn"));
        ShadowLog.clear();
        game.tap("main/classic-btn");
        assertFalse(logged("Ads", "admob: ads allowed true"));
    }
}
