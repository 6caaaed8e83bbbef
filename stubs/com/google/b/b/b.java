// Stand-in for ZXing's BitMatrix (obfuscated name), kept in com.google.zxing's own BitMatrix.
package com.google.b.b;

import com.google.zxing.common.BitMatrix;

public final class b {
  final BitMatrix bits;

  public b(int width, int height) {
    bits = new BitMatrix(width, height);
  }

  /** Clears every bit. */
  public void a() {
    bits.clear();
  }

  /** Sets the bit at x, y. */
  public void b(int x, int y) {
    bits.set(x, y);
  }

  /** Sets a width by height region whose top left corner is left, top. */
  public void a(int left, int top, int width, int height) {
    bits.setRegion(left, top, width, height);
  }
}
