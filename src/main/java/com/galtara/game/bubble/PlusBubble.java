/*
 * A bubble for the six PLUS types that carries the matching plain colour, or NONE for any other
 * type. It keeps that plain colour's first idle frame as the sprite for its burst effect and draws
 * its own idle animation. pop slows the bubble to a tenth and sets popping. update then counts
 * down a random delay of 0 to 0.2 seconds, and when it runs out it removes the bubble, plays the
 * pop sound and emits the sprite through EffectPools.
 */
package com.galtara.game.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.game.SoundEffects;
import com.galtara.effects.EffectPools;
import com.galtara.particle.BubbleColor;
import com.galtara.particle.pool.ObjectPool;
import com.galtara.util.MathUtil;

public final class PlusBubble extends Bubble {

    protected float popCountdown = MathUtil.randomBetween(0f, 0.2f);
    protected boolean popping;
    protected static ObjectPool sharedPool = new ObjectPool();
    protected TextureRegion sprite;

    public boolean autoPop;

    public PlusBubble(BubbleType type) {
        super(type);

        BubbleColor color;
        switch (type) {
            case RED_PLUS:
                color = BubbleColor.RED;
                break;

            case GREEN_PLUS:
                color = BubbleColor.GREEN;
                break;

            case BLUE_PLUS:
                color = BubbleColor.BLUE;
                break;

            case CYAN_PLUS:
                color = BubbleColor.CYAN;
                break;

            case MAGENTA_PLUS:
                color = BubbleColor.MAGENTA;
                break;

            case YELLOW_PLUS:
                color = BubbleColor.YELLOW;
                break;

            default:
                color = BubbleColor.NONE;
                break;
        }
        getColorComponent().setColor(color);

        // toBubbleType returns null for NONE, and loadAnimation calls toString on the type, so
        // only the six PLUS types can be constructed.
        sprite = (TextureRegion) Bubble.loadAnimation(
                ColorBubble.toBubbleType(getColorComponent().getColor()), "idle", 20f, Animation.PlayMode.NORMAL)
                .getKeyFrame(0f);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float size) {
        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion frame = animator.getCurrentFrame();

        float midX = posX + frame.offsetX;
        float midY = posY + frame.offsetY;
        spriteBatch.draw(frame, midX - size * 0.5f, midY - size * 0.5f, size, size);

    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        animator.advance(deltaTime);

        if (popping) {
            popCountdown -= deltaTime;
        }

        // Uses <= so that a delay drawn as exactly 0 removes the bubble on its first update even
        // without a pop. A delay of 0.1 seconds at 60 frames per second runs out about six frames
        // after pop.
        if (popCountdown <= 0) {
            removed = true;
            SoundEffects.playPop();
            EffectPools.getInstance().layer.emit(sprite, posX, posY, 1);
        }

        // Once velY exceeds 600, the bubble pops itself, which also cuts velY to a tenth.
        if (autoPop && velY > 600) {
            pop();
        }

    }

    @Override
    public void pop() {
        popping = true;
        velX *= 0.1f;
        velY *= 0.1f;
    }

}
