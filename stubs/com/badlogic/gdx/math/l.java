// Stand-in for libGDX's Vector2 (obfuscated name l): d, e are x, y.
package com.badlogic.gdx.math;

public class l {
  public float d, e;

  public l() {}

  public l(float x, float y) {
    put(x, y);
  }

  /** Every change goes through here, so Vector2 keeps x, y equal to d, e. */
  void put(float x, float y) {
    d = x;
    e = y;
  }

  /** set(x, y) */
  public l a(float x, float y) {
    put(x, y);
    return this;
  }

  /** scl(s) */
  public l a(float scale) {
    put(d * scale, e * scale);
    return this;
  }

  /** nor() */
  public l b() {
    float len = (float) Math.sqrt(d * d + e * e);
    if (len != 0) put(d / len, e / len);
    return this;
  }

  @Override
  public String toString() {
    return "(" + d + "," + e + ")";
  }
}
