package com.galtara.bubbles.renderer;

/**
 * Interface for animation renderer.
 *
 */
public interface AnimatedRenderer extends BubbleRenderer
{
    /**
     * Start an animation.
     *
     */
    public void start();
}
