// Stand-in for libGDX's Color: r, g, b and a, each 0..1.
package com.badlogic.gdx.graphics;

import java.util.Locale;

public class Color {
  public static final Color BLACK = new Color(0, 0, 0, 1);
  public static final Color WHITE = new Color(1, 1, 1, 1);

  public float r, g, b, a;

  public Color(float r, float g, float bl, float a) {
    set(r, g, bl, a);
  }

  public Color set(float r, float g, float bl, float a) {
    this.r = r;
    this.g = g;
    b = bl;
    this.a = a;
    return this;
  }

  /** RRGGBBAA, as the draw log writes a colour. */
  @Override
  public String toString() {
    return String.format(Locale.ROOT, "%02x%02x%02x%02x", byteOf(r), byteOf(g), byteOf(b), byteOf(a));
  }

  private static int byteOf(float v) {
    // Rounds, where libGDX's Color truncates.
    return Math.round(Math.max(0, Math.min(1, v)) * 255);
  }
}
