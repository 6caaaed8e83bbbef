/*
 * Shows an exit confirmation screen, or exits at once when configuration turns the dialog off. The
 * yes button exits the app, while the no button and the system back both open a new main menu. A
 * label is added by hand only when the exit layout cannot be entered, and a share button appears
 * only when social features are enabled.
 */
package com.galtara.bubbles.screens2;

import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.Logger;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.ScreenLayouts;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.widgets.ButtonUtils;

public final class ExitScreen extends BaseScreen {

    @Override
    protected final void onBack() {
        ScreenManager.game.setScreen(new MainMenuScreen());
    }

    @Override
    protected final void buildUi(com.badlogic.gdx.scenes.scene2d.Group root) {
        // With the dialog turned off the app exits straight away; the root still gets the main
        // menu layout, and nothing below runs.
        if (!GameConfig.showExitDialog) {
            com.badlogic.gdx.Gdx.app.exit();
            ScreenLayouts.enter(root, ScreenLayouts.Screen.MAIN_MENU);
            return;
        }

        // Marks the game state as a non-game screen before anything is built.
        GameState.getInstance().setState(GameState.Screen.OTHER, 0, 0);
        // Falls back to the in-game layout plus a hand-placed label when entering the exit layout
        // returns false.
        if (!ScreenLayouts.enter(root, ScreenLayouts.Screen.EXIT)) {
            ScreenLayouts.enter(root, ScreenLayouts.Screen.INGAME);

            com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable exitLbl =
                    new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Assets.skin.regions.findRegion("exit/exit-lbl"));
            final com.badlogic.gdx.scenes.scene2d.ui.Image exitImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(exitLbl);
            // Centres the image on x = 240 by subtracting half its width.
            exitImage.setPosition(240 - exitImage.getWidth() / 2, 200);

            root.addActor(exitImage);
        }

        com.badlogic.gdx.scenes.scene2d.ui.Image yesBtn =
                ButtonUtils.createImageButton("exit/yes-btn", GameConfig.exitYesX, GameConfig.exitYesY);
        yesBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                com.badlogic.gdx.Gdx.app.exit();
            }
        });
        com.badlogic.gdx.scenes.scene2d.ui.Image noBtn =
                ButtonUtils.createImageButton("exit/no-btn", GameConfig.exitNoX, GameConfig.exitNoY);
        noBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                ScreenManager.game.setScreen(new MainMenuScreen());
            }
        });

        // The share button shares nothing itself: it flushes the logger and records an analytics
        // event, and it sits at (10, 10) near the lower-left corner.
        if (GameConfig.socialEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.Image shareBtn =
                    ButtonUtils.createImageButton("social/share-btn", 10, 10);
            shareBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    Logger.flush();
                    Analytics.logEvent("Share", "Exit screen", "0", 0L);
                }
            });
            root.addActor(shareBtn);
        }

        // Added last, so the yes and no buttons are drawn over the label and the share button.
        root.addActor(yesBtn);
        root.addActor(noBtn);
    }
}
