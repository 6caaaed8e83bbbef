/*
 * Level selection for popper mode: the unlocked count comes from saved progress under the mode
 * label, the total from LevelLoader's board count, and opening a level pushes a GameScreen2 for
 * that index.
 */
package com.galtara.bubbles.screens2;

import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.solver.LevelLoader;

public final class PopperMode extends LevelSelectScreen {

    public PopperMode() {
        super(GameMode.POPPER);
    }

    @Override
    public final void openLevel(int targetLevelIndex) {
        ScreenManager.instance.pushScreen(new GameScreen2(targetLevelIndex));
    }

    @Override
    public final int unlockedCount() {
        return ScreenManager.instance.progress.getLastLevel(GameMode.POPPER.label);
    }

    @Override
    public final int totalLevels() {
        return LevelLoader.getBoardCount();
    }
}
