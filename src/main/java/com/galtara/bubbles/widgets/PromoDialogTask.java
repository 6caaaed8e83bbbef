package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.f;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.utils.aj;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrossPromotionService;

/**
 * Deferred task that attaches click handlers to a promo dialog and its image.
 */
public final class PromoDialogTask extends aj.a {
    public PromoDialogTask(e dialog, DialogCallbacks.ResultListener listener,
            c promoImage, CrossPromotionService.PromoOptions options) {
        this.dialog = dialog;
        this.listener = listener;
        this.promoImage = promoImage;
        this.options = options;
    }


    final e dialog;
    final DialogCallbacks.ResultListener listener;

    final c promoImage;
    final CrossPromotionService.PromoOptions options;


    @Override
    public final void run() {
        // Clicking anywhere on the dialog closes it and reports false.
        dialog.a(new com.badlogic.gdx.scenes.scene2d.b.c() {
            @Override
            public final void a(f event) {
                dialog.b();
                if (listener != null)
                    listener.onResult(false);
            }
        });
        // Clicking the promo image opens the target URL and logs the visit under the campaign
        // name.
        promoImage.a(new com.badlogic.gdx.scenes.scene2d.b.c() {
            @Override
            public final void a(f event) {
                // Reports false without closing the dialog, so the dialog stays until it is
                // clicked.
                com.badlogic.gdx.h.f.a(options.getTargetUrl());
                if (listener != null)
                    listener.onResult(false);
                Analytics.logSelectContent("CrossPromotionEnter", options.campaignName);
                Analytics.logEvent("CrossPromotion", "Enter", options.campaignName, 1L);
            }
        });
    }
}
