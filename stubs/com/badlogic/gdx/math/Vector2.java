// Stand-in for libGDX's Vector2.
package com.badlogic.gdx.math;

public class Vector2 {
  public float x, y;

  public Vector2() {}

  public Vector2(float x, float y) {
    put(x, y);
  }

  /** Every change goes through here. */
  void put(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public Vector2 set(float x, float y) {
    put(x, y);
    return this;
  }

  public Vector2 scl(float scale) {
    put(x * scale, y * scale);
    return this;
  }

  public Vector2 nor() {
    float len = (float) Math.sqrt(x * x + y * y);
    if (len != 0) put(x / len, y / len);
    return this;
  }

  public Vector2 cpy() {
    return new Vector2(x, y);
  }

  public float dot(Vector2 v) {
    return x * v.x + y * v.y;
  }

  /** Degrees counter-clockwise from the x axis, 0..360. */
  public float angle() {
    float angle = (float) Math.toDegrees(Math.atan2(y, x));
    return angle < 0 ? angle + 360 : angle;
  }

  /** Rotates counter-clockwise by degrees. */
  public Vector2 rotate(float degrees) {
    double r = Math.toRadians(degrees);
    float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
    put(x * cos - y * sin, x * sin + y * cos);
    return this;
  }

  @Override
  public String toString() {
    return "(" + x + "," + y + ")";
  }
}
