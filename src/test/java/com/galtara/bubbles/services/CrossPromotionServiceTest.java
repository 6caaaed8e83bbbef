package com.galtara.bubbles.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.Backend;
import standin.GameServers;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionServiceTest {

  @Test
  public void loadsAPromoAndItsImageAndPicksItForATag() throws Exception {
    Backend.start();
    int asked = GameServers.get().requests("/promo/poster.png").size();

    // the stand-in server's config: campaign "standin", one poster, tagged for the modes' begin placements
    CrossPromotionService.initFromServer();
    Backend.await("/promo/poster.png", asked + 1);
    CrossPromotionService.PromoOptions promo = null;
    for (int i = 0; i < 500 && promo == null; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(10);
      promo = CrossPromotionService.getRandomPromo("arcade_begin");
    }

    assertNotNull(promo);
    assertEquals("standin", promo.campaignName);
    assertEquals(GameServers.get().url() + "/promo", promo.getTargetUrl());
    assertEquals(1, promo.getNumOfAvailableImgs());
    assertNotNull(promo.getRandomTexture());
    assertNull(CrossPromotionService.getRandomPromo("popper_begin"));
  }
}
