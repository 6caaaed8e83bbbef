/*
 * Level-select screen for deluxe mode: opening a level shows the puzzle-or-deluxe screen for the
 * chosen index with a false flag, the unlocked count is the last level stored under the deluxe
 * label, and the total comes from configuration.
 */
package com.galtara.bubbles.screens2;

import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.services.AdConsent;
import com.galtara.bubbles.services.PurchaseService;

public final class DeluxeMode extends LevelSelectScreen {

    public DeluxeMode() {
        super(GameMode.DELUXE);
    }

    @Override
    public final void openLevel(int selected) {
        ScreenManager.game.setScreen(ScreenFactory.createPuzzleOrDeluxeScreen(selected, false));
        // Ad consent is set after the screen switch unless the free-ads product flag is stored as
        // true; a missing flag counts as false.
        if (!GamePrefs.getPrefs().getBoolean(
                PurchaseService.ProductType.FREE_ADS.productId, false)) {
            AdConsent.setConsent(true);
        }
    }

    @Override
    public final int unlockedCount() {
        return ScreenManager.game.levels.getLastLevel(GameMode.DELUXE.label);
    }

    @Override
    public final int totalLevels() {
        return GameConfig.deluxeLevelCount;
    }

}
