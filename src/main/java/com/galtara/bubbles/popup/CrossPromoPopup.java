package com.galtara.bubbles.popup;

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.level.BaseScreen;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrossPromotionService;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.bubbles.widgets.ButtonUtils;
import com.galtara.bubbles.widgets.DialogCallbacks;
import com.galtara.bubbles.widgets.DialogDismissTask;
import com.galtara.bubbles.widgets.DismissDialogListener;
import com.galtara.bubbles.widgets.PromoDialogTask;
import com.galtara.game.events.GameEvent;

import java.util.HashMap;
import java.util.Map;

public final class CrossPromoPopup extends Panel {

    private static Map<String, Boolean> shownByCampaign = new HashMap<String, Boolean>();
    private com.badlogic.gdx.scenes.scene2d.Group promoGroup;
    private boolean promoShowing = false;
    private String placement;

    private boolean suppressed;
    private static b_2 resumeListener;

    public CrossPromoPopup(BaseScreen screen, String placement) {
        super(screen);
        this.placement = placement;

        // if at least one was shown in this session, a new placement starts as already shown
        boolean gotShown = false;
        for (String p : shownByCampaign.keySet()) {
            if (shownByCampaign.get(p)) {
                gotShown = true;
            }
        }
        if (!shownByCampaign.containsKey(placement)) {
            shownByCampaign.put(placement, gotShown);
        }

        // only the newest popup's screen is resumed; the one before is let go
        ScreenManager.instance.unregister(resumeListener);
        resumeListener = new b_2() {
            @Override
            public void e() {
                for (String p : shownByCampaign.keySet()) {
                    shownByCampaign.put(p, false);
                }
                screen.onResume();
                suppressed = false;
            }
        };
        ScreenManager.app.b(resumeListener);


        suppressed = GamePrefs.getPrefs().b("CrossPromotionPopup", true);
        GamePrefs.getPrefs().a("CrossPromotionPopup", false);
        GamePrefs.flush();
    }

    @Override
    public final void show(GameEvent event) {
        // do not show if already shown for this placement
        if (!shownByCampaign.get(placement)) {

            if (!suppressed) {
                // skip if ads were removed by purchase
                if (!GamePrefs.getPrefs().b(PurchaseService.ProductType.FREE_ADS.productId, false)) {
                    DialogDismissTask promoListener = null;
                    DialogCallbacks.ResultListener resultListener = new DialogCallbacks.ResultListener() {
                        @Override
                        public final void onResult(boolean confirm) {
                            promoShowing = confirm;
                            if (confirm) {
                                levelListener.onPause();
                            } else {
                                levelListener.onResume();
                            }
                        }
                    };
                    CrossPromotionService.PromoOptions promoOptions = CrossPromotionService.getRandomPromo(placement);
                    com.badlogic.gdx.scenes.scene2d.Group scene = null;
                    if (promoOptions != null) {
                        resultListener.onResult(true);

                        Analytics.logSelectContent("CrossPromotionShow", promoOptions.campaignName);
                        Analytics.logEvent("CrossPromotion", "Show", promoOptions.campaignName, 1L);

                        // Promo screen
                        // dark background
                        com.badlogic.gdx.scenes.scene2d.ui.Image backBg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.background);
                        backBg.a(-GameConfig.screenWidth, -GameConfig.screenHeight);
                        backBg.c(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
                        backBg.f_3 = Touchable.a;

                        // image
                        TextureRegion image = promoOptions.getRandomTexture();
                        image.l.b(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
                        com.badlogic.gdx.scenes.scene2d.ui.Image promoBg = new com.badlogic.gdx.scenes.scene2d.ui.Image(image);
                        float scale = 1f;
                        if (image.q >= ViewZoom.width - 2 * GameConfig.popupMargin) {
                            scale = (ViewZoom.width - 2 * GameConfig.popupMargin) / image.q;
                        }
                        promoBg.c(image.q * scale,
                                image.r * scale);
                        promoBg.a(ViewZoom.width / 2 - promoBg.f() / 2,
                                ViewZoom.height / 3 - promoBg.g() / 2);

                        // screen
                        scene = new com.badlogic.gdx.scenes.scene2d.Group();
                        com.badlogic.gdx.scenes.scene2d.Group contentGroup = new com.badlogic.gdx.scenes.scene2d.Group();
                        scene.f_3 = Touchable.a;
                        // buttons
                        // top-right close
                        com.badlogic.gdx.scenes.scene2d.ui.Image closeBtn = ButtonUtils.createImageButton("x-btn",
                                promoBg.i_3, promoBg.j);
                        closeBtn.a(promoBg.i_3 - closeBtn.f()
                                / 3, promoBg.j - closeBtn.g() / 3);
                        closeBtn.a(new DismissDialogListener(scene, resultListener));
                        // builds group
                        contentGroup.f_3 = Touchable.c;
                        contentGroup.b(promoBg);
                        contentGroup.b(closeBtn);
                        contentGroup.c(ViewZoom.width, ViewZoom.height);

                        // pivot is in the middle of promoBg
                        contentGroup.d(promoBg.f()
                                / 2, promoBg.g() / 2);
                        contentGroup.e(0.0F, 0.0F);
                        contentGroup.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(1, 1));

                        // adds background and contentGroup to scene
                        scene.b(backBg);
                        scene.b(contentGroup);

                        scene.a(0, 0, ViewZoom.width, ViewZoom.height);
                        // scheduled task
                        PromoDialogTask task = new PromoDialogTask(scene, resultListener, promoBg, promoOptions);
                        Timer.b(task, 0.3F);

                        promoListener = new DialogDismissTask(resultListener, scene);
                        ScreenManager.app.b(promoListener);
                    }

                    promoGroup = scene;
                    if (promoGroup != null) {
                        b(promoGroup);
                        // prevents further promos
                        for (String p : shownByCampaign.keySet()) {
                            shownByCampaign.put(p, true);
                        }
                    }
                }
            }
        }
        shownByCampaign.put(placement, true);
    }

    @Override
    public final boolean isShowing() {
        return promoShowing;
    }

    @Override
    public final void hide() {
        if (promoShowing) {
            promoGroup.b();
            levelListener.onResume();
            promoShowing = false;
        }
    }
}
