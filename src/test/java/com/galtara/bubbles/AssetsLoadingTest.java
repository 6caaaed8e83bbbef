package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.h;
import com.badlogic.gdx.scenes.scene2d.e;
import com.galtara.bubbles.screens2.SplashScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J1: the splash polls the loader; once it is done, finishLoading sets every asset and copies the data.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AssetsLoadingTest {

    @Test
    public void splashReportsTheLoadedAssetsAndFinishLoadingSetsThemUp() throws Exception {
        GameConfig.SERVER_URL = GameConfig.crossPromotionServer = GameConfig.analyticsUrl =
                standin.GameServers.get().url();
        standin.Backend.start();

        Assets.queueAssets();
        final float[] progressAtCallback = {-1};
        final int[] calls = {0};
        SplashScreen splash = new SplashScreen(Assets.assetManager, () -> {
            if (calls[0]++ == 0) {
                progressAtCallback[0] = Assets.assetManager.getProgress();
                Assets.finishLoading();
            }
        });
        splash.a();
        int frames = 0;
        while (calls[0] == 0 && frames < 1000) {
            splash.a(1 / 60f);
            frames++;
        }
        assertTrue(frames > 1);
        assertEquals(1f, progressAtCallback[0], 0);

        assertNotNull(Assets.atlas);
        assertNotNull(Assets.skin);
        assertNotNull(Assets.strings);
        for (c font : new c[] {Assets.greenFont, Assets.goldFont, Assets.blueFont, Assets.whiteFont, Assets.pointsFont,
                Assets.popupFont, Assets.accentFont, Assets.subtitleFont, Assets.headerFont, Assets.labelFont,
                Assets.buttonFont, Assets.captionFont, Assets.scoreFont}) {
            assertNotNull(font);
        }
        for (c font : Assets.bubbleNumberFonts) {
            assertNotNull(font);
        }
        for (c font : Assets.rateRequestFonts) {
            assertNotNull(font);
        }
        assertEquals(8, Assets.colorRegions.length);
        for (com.badlogic.gdx.graphics.g2d.o region : Assets.colorRegions) {
            assertNotNull(region);
        }
        assertNotNull(Assets.stoneRegion);
        assertNotNull(Assets.bombRegion);

        assertTrue(h.e.c("local_levels.wad").exists());
        assertTrue(h.e.c("local_rating.data").exists());
        assertTrue(h.e.c("local_floating_cam.wad").exists());
        assertTrue(Assets.levelsWad.getGroupSize(GameConfig.levelPack) > 0);
        assertTrue(Assets.floatingCamWad.getGroupSize(0) > 0);

        // screens with a layout get its background; the others build their own
        e menu = new e();
        assertTrue(ScreenManager2.enter(menu, ScreenManager2.Screen.MAIN_MENU));
        assertFalse(ScreenManager2.enter(new e(), ScreenManager2.Screen.EXIT));
    }
}
