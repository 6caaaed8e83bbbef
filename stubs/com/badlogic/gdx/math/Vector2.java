// Stand-in for libGDX's Vector2 (real name; x, y and the obfuscated d, e are the same values).
package com.badlogic.gdx.math;

public class Vector2 extends l {
  public float x, y;

  public Vector2() {}

  public Vector2(float x, float y) {
    super(x, y);
  }

  @Override
  void put(float x, float y) {
    super.put(x, y);
    this.x = x;
    this.y = y;
  }

  public Vector2 set(float x, float y) {
    put(x, y);
    return this;
  }

  @Override
  public Vector2 a(float scale) {
    return scl(scale);
  }

  public Vector2 scl(float scale) {
    put(x * scale, y * scale);
    return this;
  }

  public Vector2 nor() {
    b();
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
}
