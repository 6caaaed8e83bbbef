/*
 * Opens the game screen for the stored mode and level on click. Each click builds a new GameScreen
 * through ScreenFactory and shows it with ScreenManager.instance, the same way as the completed
 * and current level listeners.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.screens2.GameScreen;
import com.galtara.bubbles.screens2.ScreenFactory;

public final class LockedLevelListener extends ClickListener {
    public LockedLevelListener(GameMode mode, int level) {
        super();
        this.mode = mode;
        this.level = level;
    }

    final GameMode mode;
    final int level;


    @Override
    public final void clicked(InputEvent event) {
        GameScreen gs = ScreenFactory.createScreen(mode, level);
        ScreenManager.instance.showScreen(gs);
    }
}
