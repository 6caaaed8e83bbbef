/*
 * Holds the view width and height as static state shared by the screens, which centre their
 * layouts on width / 2. setZoom scales only the width by the given factor, so a factor of 2
 * doubles it while the height returns to its default; resetZoom restores both values.
 * getCameraOffset reads the current screen size on every call.
 */
package com.galtara.bubbles.screens2;

import com.galtara.bubbles.GameConfig;
import com.galtara.util.MathUtil;

public final class ViewZoom {

    public static float width = GameConfig.defaultZoom;

    public static float height = GameConfig.defaultHeight;

    public static void resetZoom() {
        width = GameConfig.defaultZoom;
        height = GameConfig.defaultHeight;
    }

    public static void setZoom(float newZoom) {
        width = newZoom * GameConfig.defaultZoom;
        height = GameConfig.defaultHeight;
    }

    // Vertical padding left on each side once the view is fitted into the screen, in view units
    public static float getCameraOffset() {
        float screen_w = com.badlogic.gdx.Gdx.graphics.getWidth();
        float screen_h = com.badlogic.gdx.Gdx.graphics.getHeight();
        com.badlogic.gdx.math.Rectangle outer = new com.badlogic.gdx.math.Rectangle(0, width, height);
        com.badlogic.gdx.math.Rectangle inner = new com.badlogic.gdx.math.Rectangle(0, screen_w, screen_h);
        MathUtil.fitInside(outer, inner);
        float scale = outer.height / height;
        return (screen_h - outer.height)/(scale * 2.0f);
    }

}
