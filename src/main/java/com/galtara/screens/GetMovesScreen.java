/*
 * Panel that appears when moves run out. onEvent pauses the level, rebuilds all children and wires
 * its buttons. Buying costs 14 coins for 8 extra moves, while ending the game reports END_GAME;
 * both paths resume the level and clear busy. When coins are short, or the plus button is pressed,
 * a ShopScreen takes this panel's place in the parent until hide or the shop's back button brings
 * it back. A coin listener keeps the balance label current.
 */
package com.galtara.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameEvents;
import com.galtara.bubbles.level.LevelListener;
import com.galtara.bubbles.popup.Panel;
import com.galtara.bubbles.widgets.ButtonUtils;
import com.galtara.bubbles.actions.WobbleAction;
import com.galtara.util.Aligner;
import com.galtara.game.events.GameEvent;

public final class GetMovesScreen extends Panel {
    Actor background;
    ShopScreen shopView;
    Label coinsLabel;
    boolean busy = false;

    public GetMovesScreen(LevelListener levelListener) {
        super(levelListener);
    }

    /**
     * clearChildren drops every actor from an earlier showing, so a repeat event rebuilds the
     * panel instead of stacking duplicates.
     */
    @Override
    public final void onEvent(GameEvent gameEvent) {
        levelListener.onPause();
        clearChildren();
        addActor(new Backdrop());
        background = Aligner.of(new Image(Assets.skin, "getMoves/bg"))
                .centerOnScreen(266.0F)
                .addTo(this).actor;
        final Actor buyButton = Aligner.of(ButtonUtils.createImageButton("getMoves/buy-btn", 0, 0))
                .centerXOn(background).setX(75.0F)
                .alignBottomOf(background, GameConfig.GET_MOVES_BUTTON_Y)
                .addTo(this).actor;

        Actor endGameButton = Aligner.of(ButtonUtils.createImageButton("getMoves/end-game-btn", 0, 0))
                .centerXOn(background).setX(-110.0F)
                .alignBottomOf(background, GameConfig.GET_MOVES_BUTTON_Y)
                .addTo(this).actor;
        endGameButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                // Removal comes first, then the level resumes and gets its result; clearing busy
                // makes isShowing report false.
                GetMovesScreen.this.remove();
                levelListener.onResume();
                levelListener.onPopupResult(Panel.Result.END_GAME, 0);
                busy = false;
            }
        });
        buyButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                GameEvents events = GameEvents.getInstance();
                boolean paid = false;

                // For example, 20 coins become 6 and the level gets 8 moves; with 13 coins,
                // nothing is deducted and the shop opens instead.
                if (events.coins >= 14) {
                    events.setCoins(events.coins - 14);
                    paid = true;
                }
                if (paid) {
                    GetMovesScreen.this.remove();
                    levelListener.onResume();
                    levelListener.onPopupResult(Panel.Result.EXTRA_MOVES, 8);
                    busy = false;
                } else {
                    // Not enough coins: open the shop instead
                    shopView = new ShopScreen(GetMovesScreen.this);
                    // The shop is added to this panel's parent before this panel removes
                    // itself, while parent is still set.
                    GetMovesScreen.this.parent.addActor(shopView);
                    // busy stays true on this path, so isShowing still reports the panel while the
                    // shop is open.
                    GetMovesScreen.this.remove();
                }
            }
        });

        // The label shows the balance at build time and is positioned here but only added to the
        // panel further down, after its x shift.
        coinsLabel = (Label) Aligner.of(new Label("" + GameEvents.getInstance().coins,
                new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.scoreFont, com.badlogic.gdx.graphics.Color.WHITE)))
                .centerOn(background).alignTopOf(background, GameConfig.GET_MOVES_LABEL_Y)
                .alignLeftOf(background, GameConfig.GET_MOVES_LABEL_X).actor;
        // The plus button is aligned to the label before the label's left shift below, so it is
        // placed relative to the unshifted position.
        final Image plusButton = (Image) Aligner.of(ButtonUtils.createImageButton("plus-btn", 0, 0))
                .centerOn(coinsLabel).alignLeftOf(coinsLabel, GameConfig.GET_MOVES_PLUS_X)
                .actor;

        // This moves the label left by half its width to centre the text on its old x; for
        // example, x 200 and width 40 give 180.
        coinsLabel.setX(coinsLabel.x - coinsLabel.getWidth() / 2);

        plusButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                // The plus button swaps in the shop directly, without checking the balance.
                shopView = new ShopScreen(GetMovesScreen.this);
                GetMovesScreen.this.parent.addActor(shopView);
                GetMovesScreen.this.remove();
            }
        });
        addActor(coinsLabel);
        plusButton.setSize(plusButton.getWidth(), plusButton.getHeight());
        // The wobble action repeats for as long as the button exists.
        plusButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(new WobbleAction()));
        addActor(plusButton);
        GameEvents events = GameEvents.getInstance();
        // A new coin listener is registered with GameEvents on every onEvent call.
        events.addListener(new GameEvents.CoinListener() {
            @Override
            public final void onCoinsChanged(int coins) {
                // Instead of updating the text, the old label is discarded and a new one is built
                // with the same alignment and half-width shift.
                removeActor(coinsLabel);

                coinsLabel = (Label) Aligner.of(new Label(String.valueOf(coins),
                        new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.scoreFont, com.badlogic.gdx.graphics.Color.WHITE)))
                        .centerOn(background).alignTopOf(background, GameConfig.GET_MOVES_LABEL_Y)
                        .alignLeftOf(background, GameConfig.GET_MOVES_LABEL_X).actor;
                coinsLabel.p();
                coinsLabel.setX(coinsLabel.x - coinsLabel.getWidth() / 2);
                addActor(coinsLabel);
            }
        });
        // busy is set only once every child is in place.
        busy = true;
    }

    @Override
    public final boolean isShowing() {
        return busy;
    }

    @Override
    public final void hide() {
        // An open shop is closed first
        if (shopView != null) {
            // close puts this panel back into the shop's parent, so the first hide with the shop
            // open returns to this panel; a later hide ends the game.
            shopView.close();
            shopView = null;
            return;
        }
        // With no shop open, hide has the same effect as the end-game button.
        remove();
        levelListener.onResume();
        levelListener.onPopupResult(Panel.Result.END_GAME, 0);
        busy = false;
    }
}
