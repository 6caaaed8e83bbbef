/*
 * Checks the Android ads service. Through the loaded game's AdConsent listener, an interstitial is
 * shown only for a known network name. An AndroidAdsServiceImpl built with AdsBuilder finds
 * adapters by both name and ad kind and keeps at most one banner in its container. The test
 * AdNetwork adapters log to the Ads tag and expose their banner views.
 */
package com.galtara.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.badlogic.gdx.utils.Array;
import com.bubbles.main.GameActivity;
import com.bubbles.main.GameRun;
import com.galtara.bubbles.services.AdConsent;
import com.galtara.bubbles.services.AdConsent.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.AdNetwork;

// J52: the game's ads service finds its networks by name and kind and keeps one banner shown.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AdsServiceTest {
  /**
   * Overrides nothing; the calls here only need some callback to pass.
   */
  private static final AdConsent.AdCallback CALLBACK = new AdConsent.AdCallback() {
  };

  /**
   * Wraps the given kinds in a libGDX Array, the form addAdapter takes.
   */
  private static Array<AdType> types(AdType... types) {
    Array<AdType> all = new Array<AdType>();
    for (AdType type : types) {
      all.add(type);
    }
    return all;
  }

  @Test
  public void theGameShowsInterstitialsOfItsAdNetworkByName() {
    new GameRun().loaded();
    // Clearing the log after loading leaves only the two calls below in it.
    ShadowLog.clear();

    assertTrue(AdConsent.getListener().showInterstitial("admob", CALLBACK));
    assertFalse(AdConsent.getListener().showInterstitial("other", CALLBACK));

    // Only the admob call reached a network, so there is a single log line.
    assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    assertEquals("admob: no ad shown (stand-in)", ShadowLog.getLogsForTag("Ads").get(0).msg);
  }

  @Test
  public void showBannerFindsBannersByNameAndKeepsOne() {
    GameActivity activity = Robolectric.buildActivity(GameActivity.class).get();
    RelativeLayout container = new RelativeLayout(activity);
    AdNetwork first = new AdNetwork("first", activity);
    AdNetwork second = new AdNetwork("second", activity);
    AndroidAdsServiceImpl ads = new AndroidAdsServiceImpl.AdsBuilder(activity, container)
        .addAdapter(types(AdType.BANNER), first)
        .addAdapter(types(AdType.BANNER), second)
        .addAdapter(types(AdType.INTERSTITIAL), new AdNetwork("popup", activity)).ads;

    // A name registered for one kind is not found for the other: popup is interstitial only, first
    // is banner only.
    assertFalse(ads.showBanner("popup", true));
    assertFalse(ads.showInterstitial("first", CALLBACK));

    assertTrue(ads.showBanner("first", true));
    assertTrue(ads.showBanner("second", true));
    // Showing the second banner replaces the first, so the container still holds one view.
    assertEquals(1, container.getChildCount());
    assertSame(second.getBannerView(), container.getChildAt(0));

    // hiding a banner that is not shown changes nothing
    ads.showBanner("first", false);
    assertSame(second.getBannerView(), container.getChildAt(0));
    ads.showBanner("second", false);
    // Hiding the banner that is shown empties the container.
    assertEquals(0, container.getChildCount());
  }
}
