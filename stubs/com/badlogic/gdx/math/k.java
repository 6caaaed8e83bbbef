// Stand-in for libGDX's Rectangle (obfuscated name k): c, d, e, f are x, y, width, height. The
// Rectangle fields are separate Java fields; a(..) sets both.
package com.badlogic.gdx.math;

public class k extends Rectangle {
  public float c, d, e, f;

  public k() {}

  /** A rectangle at x = 0. */
  public k(float y, float width, float height) {
    a(0, y, width, height);
  }

  /** set(x, y, width, height) */
  public k a(float x, float y, float width, float height) {
    this.c = this.x = x;
    this.d = this.y = y;
    this.e = this.width = width;
    this.f = this.height = height;
    return this;
  }
}
