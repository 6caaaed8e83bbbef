/*
 * A bubble that draws its animation and then a pulsing eye glow from the atlas region
 * "misc/mine_eye_glow". The glow is sized to 90% of the region and centred one unit above the
 * position. Its alpha is MathUtil.pulse of half the eye phase, clamped to between 0.3 and 1, and
 * the batch colour goes back to opaque white afterwards so later draws are not tinted.
 */
package com.galtara.game.bubble;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubbles.Assets;
import com.galtara.util.MathUtil;

public final class MineBubble extends Bubble {

    double eyePhase;
    TextureRegion eyeGlow;
    float glowWidth;
    float glowHeight;

    public MineBubble(BubbleType type) {
        super(type);
        // A random start keeps mines created together from glowing in step.
        eyePhase = MathUtil.randomBetween(0.0f, 0.25f);
        eyeGlow = Assets.atlas.findRegion("misc/mine_eye_glow");
        glowWidth = eyeGlow.regionWidth * 0.9f;
        glowHeight = eyeGlow.regionHeight * 0.9f;
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float size) {
        super.draw(spriteBatch, size);
        spriteBatch.setColor(1f, 1f, 1f, MathUtil.clamp(MathUtil.pulse((float) eyePhase / 2f), 0.3f, 1f));
        spriteBatch.draw(eyeGlow, (posX - glowWidth / 2), (posY - glowHeight / 2) + 1, glowWidth, glowHeight);
        spriteBatch.setColor(1f, 1f, 1f, 1f);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        eyePhase += deltaTime;
    }

}
