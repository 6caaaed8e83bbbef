/*
 * Level-select screen for arcade mode: opening a level shows an arcade screen for the chosen
 * index, the unlocked count is the last level stored under the arcade label, and the total comes
 * from configuration.
 */
package com.galtara.bubbles.screens2;

import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePrefs;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.services.AdConsent;
import com.galtara.bubbles.services.PurchaseService;

public final class ClassicMode extends LevelSelectScreen {

    public ClassicMode() {
        super(GameMode.ARCADE);
    }

    @Override
    public final void openLevel(int selected) {
        ScreenManager.game.setScreen(ScreenFactory.createArcadeScreen(selected));
        // Ad consent is set after the screen switch unless the free-ads product flag is stored as
        // true; a missing flag counts as false.
        if (!GamePrefs.getPrefs().getBoolean(
                PurchaseService.ProductType.FREE_ADS.productId, false)) {
            AdConsent.setConsent(true);
        }
    }

    @Override
    public final int unlockedCount() {
        return ScreenManager.game.levels.getLastLevel(GameMode.ARCADE.label);
    }

    @Override
    public final int totalLevels() {
        return GameConfig.arcadeLevelCount;
    }

}
