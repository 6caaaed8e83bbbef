/*
 * Holds one particle's state for ParticleSystem. The static fields are ranges shared by all
 * particles: emit draws speed, size and spin from them, and update uses maxSize and bounceLimit.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.math.Rectangle;

public final class Particle {
    static float minSpeed = 20.0f;
    static float maxSpeed = 70.0f;
    static float minSize = 4.0f;
    static float maxSize = 8.0f;
    static float minSpin = 2.0f;
    static float maxSpin = 9.0f;
    static int bounceLimit = 1;
    public float delay = 0.0f;
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float size;
    float spin;
    Rectangle bounds = new Rectangle();
    int bounceCount;
    com.badlogic.gdx.graphics.g2d.TextureRegion texture;
}
