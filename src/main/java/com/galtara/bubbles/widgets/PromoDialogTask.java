/*
 * Timer task that arms a cross-promotion dialog when it fires. run adds one click listener that
 * closes the dialog and reports false. It adds another to the promo image that opens the campaign
 * link, reports false and logs analytics. Until run executes, this class has attached nothing to
 * either actor.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrossPromotionService;

public final class PromoDialogTask extends com.badlogic.gdx.utils.Timer.Task {
    public PromoDialogTask(Group dialog, DialogCallbacks.ResultListener listener,
            Image promoImage, CrossPromotionService.PromoOptions options) {
        this.dialog = dialog;
        this.listener = listener;
        this.promoImage = promoImage;
        this.options = options;
    }


    final Group dialog;
    final DialogCallbacks.ResultListener listener;

    final Image promoImage;
    final CrossPromotionService.PromoOptions options;


    @Override
    public final void run() {
        dialog.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                dialog.remove();
                if (listener != null)
                    listener.onResult(false);
            }
        });
        promoImage.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                // Opens options.getTargetUrl() through the platform's URI handler; the dialog is
                // not removed on this path.
                com.badlogic.gdx.Gdx.net.openURI(options.getTargetUrl());
                if (listener != null)
                    listener.onResult(false);
                // Records two analytics entries, a select-content record and an event with value
                // 1, both tagged with the campaign name.
                Analytics.logSelectContent("CrossPromotionEnter", options.campaignName);
                Analytics.logEvent("CrossPromotion", "Enter", options.campaignName, 1L);
            }
        });
    }
}
