/*
 * Level selection for puzzle mode, with the level count fixed by GameConfig and the unlocked count
 * read from saved progress under the puzzle label.
 */
package com.galtara.bubbles.screens2;

import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.services.AdConsent;
import com.galtara.bubbles.services.PurchaseService;

public final class PuzzleMode extends LevelSelectScreen {

    public PuzzleMode() {
        super(GameMode.PUZZLE);
    }

    @Override
    public final int totalLevels() {
        return GameConfig.puzzleLevelCount;
    }

    @Override
    public final void openLevel(int targetLevelIndex) {
        // After the level screen is pushed, ad consent is turned on unless the ad-free product is
        // owned, in the same order as the main menu's classic button.
        ScreenManager.instance.pushScreen(
                ScreenFactory.createPuzzleOrDeluxeScreen(targetLevelIndex, true));
        if (!GamePrefs.getPrefs().getBoolean(PurchaseService.ProductType.FREE_ADS.productId, false)) {
            AdConsent.setConsent(true);
        }
    }

    @Override
    public final int unlockedCount() {
        return ScreenManager.instance.progress.getLastLevel(GameMode.PUZZLE.label);
    }
}
