/*
 * Shows a full-screen cross-promotion image over the level, at most once per placement, until the
 * resume callback resets the shared flags. The constructor adds this placement to a static map of
 * shown flags and replaces the single static resume listener. It also reads and then clears a
 * stored preference that suppresses the first chance to show. show checks the map, the suppression
 * flag and the ad-free purchase, then builds a dark backdrop with a scaled promo image and a close
 * button. It pauses the level through the result listener and marks every placement as shown, and
 * hide removes the group and resumes the level.
 */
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

    /**
     * Static, so it is shared by every popup instance; keys are placement names, and true means no
     * promo may appear there.
     */
    private static Map<String, Boolean> shownByCampaign = new HashMap<String, Boolean>();
    private com.badlogic.gdx.scenes.scene2d.Group promoGroup;
    private boolean promoShowing = false;
    private String placement;

    private boolean suppressed;
    /**
     * Static, so only one of these resume listeners is registered at a time across all instances.
     */
    private static b_2 resumeListener;

    public CrossPromoPopup(BaseScreen screen, String placement) {
        super(screen);
        this.placement = placement;

        // if at least one was shown in this session, a new placement starts as already shown
        boolean gotShown = false;
        // Example: with the map {a:false, b:true}, a new placement c is stored as true, so once
        // any promo has shown, new placements stay quiet until the resume reset; a key already
        // present is left as it is.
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
                // In the listener's e() callback, every placement becomes eligible again, the
                // screen captured by this newest popup is resumed, and suppression is lifted for
                // this instance.
                for (String p : shownByCampaign.keySet()) {
                    shownByCampaign.put(p, false);
                }
                screen.onResume();
                suppressed = false;
            }
        };
        ScreenManager.app.addLifecycleListener(resumeListener);


        // Reads with a default of true and then stores false, so when no value has been stored yet
        // the first popup built is suppressed and later ones are not.
        suppressed = GamePrefs.getPrefs().getBoolean("CrossPromotionPopup", true);
        GamePrefs.getPrefs().putBoolean("CrossPromotionPopup", false);
        GamePrefs.flush();
    }

    @Override
    public final void show(GameEvent event) {
        // do not show if already shown for this placement
        if (!shownByCampaign.get(placement)) {

            if (!suppressed) {
                // skip if ads were removed by purchase
                if (!GamePrefs.getPrefs().getBoolean(PurchaseService.ProductType.FREE_ADS.productId, false)) {
                    // Stays null unless a promo is found below.
                    DialogDismissTask promoListener = null;
                    // Ties promo visibility to the level: true marks the promo as showing and
                    // pauses the level, false clears it and resumes the level; the same listener
                    // is called directly and is also handed to the close button, the delayed task
                    // and the lifecycle task.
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
                    // A null result means there is no promo for this placement: scene stays null,
                    // nothing is added, and only this placement is marked at the end.
                    CrossPromotionService.PromoOptions promoOptions = CrossPromotionService.getRandomPromo(placement);
                    com.badlogic.gdx.scenes.scene2d.Group scene = null;
                    if (promoOptions != null) {
                        resultListener.onResult(true);

                        Analytics.logSelectContent("CrossPromotionShow", promoOptions.campaignName);
                        Analytics.logEvent("CrossPromotion", "Show", promoOptions.campaignName, 1L);

                        // Promo screen
                        // dark background
                        com.badlogic.gdx.scenes.scene2d.ui.Image backBg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.background);
                        // Spans three screen widths and three screen heights, starting one screen
                        // left of and below the origin; being touchable, it takes taps around the
                        // image so they do not reach the level.
                        backBg.setPosition(-GameConfig.screenWidth, -GameConfig.screenHeight);
                        backBg.setSize(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
                        backBg.touchable = Touchable.enabled;

                        // image
                        TextureRegion image = promoOptions.getRandomTexture();
                        image.texture.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
                        com.badlogic.gdx.scenes.scene2d.ui.Image promoBg = new com.badlogic.gdx.scenes.scene2d.ui.Image(image);
                        float scale = 1f;
                        // Example: with a view width of 480 and a margin of 20, a 600-wide image
                        // gets scale 440/600 ≈ 0.73, while narrower images keep scale 1; the
                        // height uses the same factor, so the aspect ratio holds.
                        if (image.regionWidth >= ViewZoom.width - 2 * GameConfig.popupMargin) {
                            scale = (ViewZoom.width - 2 * GameConfig.popupMargin) / image.regionWidth;
                        }
                        promoBg.setSize(image.regionWidth * scale,
                                image.regionHeight * scale);
                        // Centred horizontally, with its centre on one third of the view height.
                        promoBg.setPosition(ViewZoom.width / 2 - promoBg.getWidth() / 2,
                                ViewZoom.height / 3 - promoBg.getHeight() / 2);

                        // screen
                        scene = new com.badlogic.gdx.scenes.scene2d.Group();
                        com.badlogic.gdx.scenes.scene2d.Group contentGroup = new com.badlogic.gdx.scenes.scene2d.Group();
                        scene.touchable = Touchable.enabled;
                        // buttons
                        // top-right close
                        com.badlogic.gdx.scenes.scene2d.ui.Image closeBtn = ButtonUtils.createImageButton("x-btn",
                                promoBg.x, promoBg.y);
                        // Places the button at the image's x,y corner, pushed outward by a third
                        // of the button's own width and height.
                        closeBtn.setPosition(promoBg.x - closeBtn.getWidth()
                                / 3, promoBg.y - closeBtn.getHeight() / 3);
                        closeBtn.addListener(new DismissDialogListener(scene, resultListener));
                        // builds group
                        contentGroup.touchable = Touchable.childrenOnly;
                        contentGroup.addActor(promoBg);
                        contentGroup.addActor(closeBtn);
                        contentGroup.setSize(ViewZoom.width, ViewZoom.height);

                        // pivot is in the middle of promoBg
                        contentGroup.setOrigin(promoBg.getWidth()
                                / 2, promoBg.getHeight() / 2);
                        // Starts at zero scale and grows to full size around the pivot set above.
                        contentGroup.setScale(0.0F, 0.0F);
                        contentGroup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1));

                        // adds background and contentGroup to scene
                        scene.addActor(backBg);
                        scene.addActor(contentGroup);

                        scene.setBounds(0, 0, ViewZoom.width, ViewZoom.height);
                        // scheduled task
                        PromoDialogTask task = new PromoDialogTask(scene, resultListener, promoBg, promoOptions);
                        Timer.schedule(task, 0.3F);

                        // Registered with the app lifecycle and holds the same result listener and
                        // scene as the close button.
                        promoListener = new DialogDismissTask(resultListener, scene);
                        ScreenManager.app.addLifecycleListener(promoListener);
                    }

                    promoGroup = scene;
                    if (promoGroup != null) {
                        addActor(promoGroup);
                        // prevents further promos
                        for (String p : shownByCampaign.keySet()) {
                            shownByCampaign.put(p, true);
                        }
                    }
                }
            }
        }
        // Runs on every path, so a suppressed, ad-free or empty attempt also uses up this
        // placement.
        shownByCampaign.put(placement, true);
    }

    @Override
    public final boolean isShowing() {
        return promoShowing;
    }

    @Override
    public final void hide() {
        // The guard makes hide do nothing when no promo is showing, which includes the case where
        // promoGroup was never set.
        if (promoShowing) {
            promoGroup.remove();
            levelListener.onResume();
            promoShowing = false;
        }
    }
}
