// Stand-in for libGDX's Color: red I, green J, blue K and alpha L, each 0..1.
package com.badlogic.gdx.graphics;

import java.util.Locale;

public class Color {
  public static final Color BLACK = new Color(0, 0, 0, 1);
  public static final Color WHITE = new Color(1, 1, 1, 1);

  public float I, J, K, L;

  public Color(float r, float g, float bl, float a) {
    set(r, g, bl, a);
  }

  public Color set(float r, float g, float bl, float a) {
    I = r;
    J = g;
    K = bl;
    L = a;
    return this;
  }

  /** RRGGBBAA, as the draw log writes a colour. */
  @Override
  public String toString() {
    return String.format(Locale.ROOT, "%02x%02x%02x%02x", byteOf(I), byteOf(J), byteOf(K), byteOf(L));
  }

  private static int byteOf(float v) {
    return Math.round(Math.max(0, Math.min(1, v)) * 255);
  }
}
