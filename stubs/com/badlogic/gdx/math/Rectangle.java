// Stand-in for libGDX's Rectangle.
package com.badlogic.gdx.math;

/**
 * Unlike libGDX's Rectangle, this one has a three-argument constructor that fixes x at 0, and it
 * has no four-argument one.
 */
public class Rectangle {
  public float x, y, width, height;

  public Rectangle() {}

  /** A rectangle at x = 0. */
  public Rectangle(float y, float width, float height) {
    set(0, y, width, height);
  }

  public Rectangle set(float x, float y, float width, float height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    return this;
  }
}
