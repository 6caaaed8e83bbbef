/*
 * Fixes the background to the "popups/small-bg" region and exposes the inherited content group to
 * subclasses through a final getter.
 */
package com.galtara.bubbles.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.level.LevelListener;

// popup drawn on the small background
abstract class SmallPopup extends PredefinedSizePopup {

    public final String popupName2 = "SmallPopup";

    SmallPopup(LevelListener level) {
        super(level, "popups/small-bg");
    }

    protected final Group getContent() {
        return content;
    }
}
