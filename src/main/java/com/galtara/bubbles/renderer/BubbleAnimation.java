package com.galtara.bubbles.renderer;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.util.ImageDraw;

/**
 * Bubble animation.
 *
 */
public final class BubbleAnimation implements AnimatedRenderer
{

    /**
     * Animation states.
     */
    protected static enum PrimaryState
    {
        // Top bubble shrinks
        READY,
        // Travels from top to bottom
        FADING,
        // Waiting for nothing
        IDLE
    }

    /**
     * Animation states.
     */
    protected enum SecondaryState
    {
        // Hides the top bubble
        FIRST,
        // Travels from top to bottom
        SECOND,
        // Waiting for nothing
        IDLE
    }

    /**
     * Current Y position.
     */
    protected float currentY;

    /**
     * Primary state.
     */
    protected PrimaryState primaryState = PrimaryState.IDLE;

    /**
     * Secondary state.
     */
    protected SecondaryState secondaryState = SecondaryState.IDLE;

    /**
     * Start X Position.
     */
    protected float startX;

    /**
     * Target X Position.
     */
    protected float targetX;

    /**
     * Y offset.
     */
    protected float offsetY;

    /**
     * Scale factor.
     */
    protected float scaleFactor;

    /**
     * Current X position of the moving bubble.
     */
    protected float currentX;

    /**
     * Base Y position.
     */
    protected float currentBaseY;

    /**
     * Base scale.
     */
    protected float baseScale;

    /**
     * Animation step.
     */
    public final float primaryStep = 0.1f;

    /**
     * Animation step.
     */
    public final float primaryRate = 0.1f;

    /**
     * Animation step.
     */
    public final float secondaryStep = 0.07f;

    /**
     * Scale.
     */
    protected float secondaryScale;

    /**
     * Scale.
     */
    protected float primaryScale;

    /**
     * Top sprite.
     */
    protected TextureRegion topSprite = null;

    /**
     * Bottom sprite.
     */
    protected TextureRegion bottomSprite = null;

    /**
     * Constructor.
     *
     * @param startX      Position x
     * @param targetX     Position x
     * @param startY      Y offset
     * @param defaultSize Bubble size
     * @param scaleFactor Scale factor
     */
    public BubbleAnimation(final float startX, final float targetX, final float startY,
                           final float defaultSize, final float scaleFactor)
    {
        this.startX = startX;
        this.targetX = targetX;

        this.offsetY = startY;

        this.scaleFactor = scaleFactor;
        this.baseScale = defaultSize;

        this.currentX = this.targetX;
        // currentBaseY is still 0 at this point, so until setPosition runs the value is simply
        // offsetY.
        this.currentY = currentBaseY + offsetY;
        primaryScale = 1;
        secondaryScale = 1;
    }

    /**
     * Start the animation.
     *
     */
    public void start()
    {
        primaryState = PrimaryState.READY;
    }

    /**
     * Update animation state.
     *
     * @param delta     Delta
     * @param newBaseY  New base Y position
     */
    @Override
    public void setPosition(float delta, float newBaseY)
    {
        currentBaseY = newBaseY;
        // A horizontal distance; stepX is its magnitude.
        final float distanceX = targetX - startX;
        final float stepX = Math.abs(distanceX);
        // This is the slope of the straight path from the start X to the top offset; equal start
        // and target X values divide by zero.
        final float k = offsetY / distanceX;

        // While FADING, currentY follows the path and is not reset to the base position.
        if (primaryState != PrimaryState.FADING) currentY = currentBaseY + offsetY;
        switch (primaryState)
        {
            case READY:
                // The top bubble shrinks to nothing in primaryRate seconds, 0.1 s, before the move
                // begins.
                primaryScale -= delta / primaryRate;
                primaryScale = Math.max(primaryScale, 0f);
                if (primaryScale == 0f)
                    primaryState = PrimaryState.FADING;
                break;

            case FADING:
                // The bubble moves stepX per primaryRate seconds and stops at targetX + stepX.
                currentX += delta / primaryRate * stepX;
                currentX = Math.min(currentX, targetX + stepX);
                currentY = k * (currentX - startX) + currentBaseY;
                secondaryScale = currentX + delta / primaryRate * stepX;
                secondaryScale /= targetX + stepX;
                secondaryScale *= 1 / scaleFactor;
                // The scale grows with currentX but is capped at 1/scaleFactor, so the drawn size
                // never goes above baseScale.
                secondaryScale = Math.min(secondaryScale, 1 / scaleFactor);

                // The exact comparison works because Math.min snaps currentX onto the end value.
                if (currentX == targetX + stepX)
                {
                    primaryState = PrimaryState.IDLE;
                    // Finishing returns every value to its resting state, ready for the next
                    // start().
                    currentX = targetX;
                    currentY = currentBaseY + offsetY;
                    secondaryScale = 1f;
                    primaryScale = 1;
                }
                break;
            default:
                break;
        }

        switch (secondaryState)
        {
            // FIRST hides the top bubble in a single frame, then moves straight into the movement
            // phase.
            case FIRST:
                primaryScale = 0f;
                secondaryState = SecondaryState.SECOND;
                break;
            case SECOND:
                // This phase is shorter than FADING because it uses the 0.07 step.
                currentX += delta / secondaryStep * stepX;
                currentX = Math.min(currentX, targetX + stepX);
                currentY = k * (currentX - startX) + currentBaseY;
                secondaryScale = currentX + delta / secondaryStep * stepX;
                secondaryScale /= targetX + stepX;
                secondaryScale *= 1 / scaleFactor;
                secondaryScale = Math.min(secondaryScale, 1 / scaleFactor);

                if (currentX == targetX + stepX)
                {
                    secondaryState = SecondaryState.IDLE;
                    currentX = targetX;
                    currentY = currentBaseY + offsetY;
                    secondaryScale = 1f;
                    primaryScale = 1;
                }
                break;
            default:
        }
    }

    /**
     * Render the bubble.
     *
     * @param batch Batch
     */
    @Override
    public void draw(Batch batch)
    {
        // Nothing is drawn until both sprites have been set.
        if (topSprite ==null || bottomSprite ==null) return;
        ImageDraw.drawCentered(batch, startX, currentBaseY, baseScale * primaryScale, topSprite);
        ImageDraw.drawCentered(batch, currentX, currentY, baseScale * scaleFactor * secondaryScale, bottomSprite);
    }

    /**
     * Set sprites.
     *
     * @param spriteTop    Top sprite
     * @param spriteBottom Bottom sprite
     */
    @Override
    public void setSprites(TextureRegion spriteTop, TextureRegion spriteBottom)
    {
        // Sprites cannot be swapped while either animation is running, so a bubble does not change
        // look mid-flight.
        if (primaryState != PrimaryState.IDLE || secondaryState != SecondaryState.IDLE) return;
        topSprite = spriteTop;
        bottomSprite = spriteBottom;
    }

}
