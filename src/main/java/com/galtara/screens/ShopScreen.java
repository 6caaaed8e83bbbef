/*
 * Shop overlay built from a backdrop, a centred shop image, six purchase buttons, a popular badge,
 * a coin label and a back button. Each purchase button shows a spinner over a dimmer, then calls
 * PurchaseService with a callback carrying the pack's coin amount. On success that amount is added
 * to the balance and the label is refreshed, and every outcome hides the spinner again. close and
 * the back button return control to the owning panel.
 */
package com.galtara.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameEvents;
import com.galtara.bubbles.popup.Panel;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.bubbles.widgets.ButtonUtils;
import com.galtara.util.Aligner;

/**
 * Shows popup dialog.
 *
 */
public final class ShopScreen extends Group {

    /**
     * The panel that opened the shop: the back button calls its hide, and close adds it back to
     * this screen's parent.
     */
    private final Actor owner;

    Image dimmer;
    Image spinner;
    Label coinLabel;

    public ShopScreen(final Panel owner) {
        this.owner = owner;
        addActor(new Backdrop());
        // The dimmer reuses the backdrop texture at 480 by 800 but starts fully transparent, and
        // it joins the group only when showSpinner(true) runs.
        dimmer = new Image(Assets.background);
        dimmer.setSize(480.0F, 800.0F);
        dimmer.setColor(1, 1, 1, 0);
        Aligner aligner = Aligner.of(new Image(Assets.atlas.findRegion("misc/refreshing")))
                .centerOnScreen(400);
        // Centring the origin makes the later rotation turn the spinner in place rather than
        // around a corner.
        aligner.actor.setOrigin(aligner.actor.getWidth() / 2, aligner.actor.getHeight() / 2);
        aligner = aligner.addTo(this);
        com.badlogic.gdx.graphics.Color color = aligner.actor.color;
        // Only alpha changes here, to 0.8; the spinner's RGB stays as it was.
        aligner.actor.setColor(color.r, color.g, color.b, 0.8f);
        spinner = (Image) aligner.actor;
        // Close button
        Image backBtn = ButtonUtils.createImageButton("back-btn", 0, 0);
        // With a GetMovesScreen owner, hide calls this screen's close, which puts the panel back
        // and detaches this screen before the remove call that follows.
        backBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                if (owner != null) {
                    owner.hide();
                }
                ShopScreen.this.remove();
            }
        });
        Image shop = new Image(Assets.skin, "shop/shop_bg");
        shop.setSize(shop.getWidth(), shop.getHeight());

        // Centred horizontally across ViewZoom.width, e.g. a width of 400 in a view of 480 gives x
        // 40.
        shop.setPosition((ViewZoom.width - shop.getWidth()) / 2, GameConfig.SHOP_Y);
        addActor(shop);

        Image item1 = ButtonUtils.createImageButton("shop/item1", 0, 0);
        Image item2 = ButtonUtils.createImageButton("shop/item2", 0, 0);
        Image item3 = ButtonUtils.createImageButton("shop/item3", 0, 0);
        Image item4 = ButtonUtils.createImageButton("shop/item4", 0, 0);
        Image item5 = ButtonUtils.createImageButton("shop/item5", 0, 0);
        Image item6 = ButtonUtils.createImageButton("shop/item6", 0, 0);
        Image popItem = ButtonUtils.createImageButton("shop/POPULAR", 0, 0);


        // Every item shows the spinner before starting its purchase; the callback's number is the
        // coins added on success: 9, 30, 95, 200, 630 and 1500 for items one to six.
        item1.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                showSpinner(true);
                PurchaseService.purchase(PurchaseService.ProductType.XS_COIN_PACK,
                        new PurchaseCallback(9));
            }
        });

        item2.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                showSpinner(true);
                PurchaseService.purchase(PurchaseService.ProductType.S_COIN_PACK,
                        new PurchaseCallback(30));
            }
        });

        item3.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                showSpinner(true);
                PurchaseService.purchase(PurchaseService.ProductType.M_COIN_PACK,
                        new PurchaseCallback(95));
            }
        });

        item4.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                showSpinner(true);
                PurchaseService.purchase(PurchaseService.ProductType.L_COIN_PACK,
                        new PurchaseCallback(200));
            }
        });

        item5.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                showSpinner(true);
                PurchaseService.purchase(PurchaseService.ProductType.XL_COIN_PACK,
                        new PurchaseCallback(630));
            }
        });

        item6.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                showSpinner(true);
                PurchaseService.purchase(PurchaseService.ProductType.XXL_COIN_PACK,
                        new PurchaseCallback(1500));
            }
        });

        // Items are stacked by one fixed spacing each: item1 sits at shop.y plus
        // SHOP_FIRST_ITEM_Y, item2 one spacing further, and so on up to item6.
        item1.setPosition(shop.x + GameConfig.SHOP_ITEM_X,
                shop.y + GameConfig.SHOP_FIRST_ITEM_Y);
        item2.setPosition(shop.x + GameConfig.SHOP_ITEM_X, item1.y + GameConfig.SHOP_ITEM_SPACING);
        item3.setPosition(shop.x + GameConfig.SHOP_ITEM_X, item2.y + GameConfig.SHOP_ITEM_SPACING);
        item4.setPosition(shop.x + GameConfig.SHOP_ITEM_X, item3.y + GameConfig.SHOP_ITEM_SPACING);
        popItem.setPosition(shop.x + GameConfig.SHOP_POPULAR_X, item4.y + GameConfig.SHOP_POPULAR_Y);
        item5.setPosition(shop.x + GameConfig.SHOP_ITEM_X, item4.y + GameConfig.SHOP_ITEM_SPACING);
        item6.setPosition(shop.x + GameConfig.SHOP_ITEM_X, item5.y + GameConfig.SHOP_ITEM_SPACING);

        addActor(item1);
        addActor(item2);
        addActor(item3);
        addActor(item4);
        // The badge is positioned from item4 and added after it, so it draws above items one to
        // four but below items five and six.
        addActor(popItem);
        addActor(item5);
        addActor(item6);

        // The text stays empty only until refreshCoins fills it two lines below.
        coinLabel = new Label("", new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.scoreFont,
                com.badlogic.gdx.graphics.Color.WHITE));

        // Placed from the shop image's horizontal centre plus an offset.
        coinLabel.setPosition(shop.x + shop.getWidth() / 2 + GameConfig.SHOP_COINS_X, shop.y + GameConfig.SHOP_COINS_Y);
        refreshCoins();
        addActor(coinLabel);

        // Sits relative to the shop image's top edge, at shop.y plus its height plus SHOP_BACK_Y.
        backBtn.setPosition(shop.x + GameConfig.SHOP_BACK_X, shop.y + shop.getHeight() + GameConfig.SHOP_BACK_Y);
        addActor(backBtn);
    }

    /**
     * Reads the current balance from GameEvents on each call, so it reflects coins added by a
     * purchase callback.
     */
    public final void refreshCoins() {
        coinLabel.setText("" + GameEvents.getInstance().coins);
        coinLabel.p();
    }

    /**
     * Each true call adds one more endless turn of -360 degrees every 0.7 s, and the dimmer is
     * added before the spinner so the spinner draws over it; the false branch clears every action
     * added by earlier true calls.
     */
    public final void showSpinner(boolean visible) {
        if (visible) {
            // Resetting the angle makes each spin start from upright.
            if (spinner.rotation != 0) {
                spinner.rotation = 0;
            }
            spinner.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-360, 0.7f)));
            addActor(dimmer);
            addActor(spinner);
        } else {
            // After this the spinner is no longer in the group, even though the constructor added
            // it.
            spinner.clearActions();
            dimmer.remove();
            spinner.remove();
        }
    }

    /** Open while it is on a parent. */
    public final boolean isOpen() {
        // Only a parent link is checked, so a screen that was never added reports false.
        return parent != null;
    }

    public final void close() {
        // The owner is put back into this screen's parent before this screen removes itself, while
        // the parent field still refers to it.
        Group parent = this.parent;
        // When an owner is set, this screen must still be on a parent, because that parent
        // receives the owner; without an owner it only removes itself.
        if (owner != null) {
            parent.addActor(owner);
        }
        remove();
    }

    /**
     * Carries the coin amount of one pack; every outcome hides the spinner, and only success
     * changes the balance.
     */
    private final class PurchaseCallback implements PurchaseService.PurchaseListener {
        private int amount;

        public PurchaseCallback(int amount) {
            this.amount = amount;
        }

        @Override
        public final void onComplete() {
            showSpinner(false);
        }

        @Override
        public final void onSuccess(PurchaseService.PurchaseResult result) {
            // For example, a balance of 50 plus the 95 pack becomes 145, which refreshCoins then
            // shows.
            GameEvents.getInstance().setCoins(GameEvents.getInstance().coins + amount);
            refreshCoins();
            // The result's message goes to standard output with no line break.
            System.out.print(result.message);
            showSpinner(false);
        }

        @Override
        public final void onFailure(PurchaseService.PurchaseResult result) {
            // A failed purchase only hides the spinner and leaves the balance unchanged.
            showSpinner(false);
        }
    }
}
