/*
 * Holds one ripple's position, size, shrink speed and texture for ParticleSystem. Its two statics
 * apply to every ripple.
 */
package com.galtara.bubbles;

public final class Ripple {
    public static float initialSize;
    public static float shrinkLimit;
    public float x;
    public float y;
    public float size;
    public float speed;
    public com.badlogic.gdx.graphics.g2d.TextureRegion texture;
}
