// Stand-in for libGDX's Color (obfuscated name b): red I, green J, blue K and alpha L, each 0..1.
package com.badlogic.gdx.graphics;

import java.util.Locale;

public class b {
  public static final b b = new b(0, 0, 0, 1);
  public static final b c = new b(1, 1, 1, 1);

  public float I, J, K, L;

  public b(float r, float g, float bl, float a) {
    a(r, g, bl, a);
  }

  public b a(float r, float g, float bl, float a) {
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
