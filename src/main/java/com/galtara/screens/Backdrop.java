package com.galtara.screens;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;

public final class Backdrop extends Image {
    public Backdrop() {
        super(Assets.background);
        // Oversized so it covers the whole view; it takes no touches
        setPosition(-480.0F, -800.0F);
        // 1440×2400 is three times 480×800. The offset of -480, -800 centres it over a 480×800
        // view.
        setSize(1440.0F, 2400.0F);
        touchable = Touchable.enabled;
    }
}
