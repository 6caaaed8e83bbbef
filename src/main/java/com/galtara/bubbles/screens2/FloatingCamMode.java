/*
 * Level-select screen for floating-cam mode: opening a level shows a FloatingCamScreen built
 * around the ArcadeScreen class and the chosen index, the unlocked count is fixed at 0, and the
 * total comes from configuration.
 */
package com.galtara.bubbles.screens2;

import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.level.ArcadeScreen;

public final class FloatingCamMode extends LevelSelectScreen {

    public FloatingCamMode() {
        super(GameMode.FLOATING_CAM);
    }

    @Override
    public final void openLevel(int selected) {
        ScreenManager.game.setScreen(new FloatingCamScreen(ArcadeScreen.class, selected));
    }

    @Override
    public final int unlockedCount() {
        return 0;
    }

    @Override
    public final int totalLevels() {
        return GameConfig.floatingCamLevelCount;
    }

}
