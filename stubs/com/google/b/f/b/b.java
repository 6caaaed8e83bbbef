// Stand-in for ZXing's qrcode ByteMatrix (obfuscated name).
package com.google.b.f.b;

public final class b {
  public final int b;
  public final int c;
  private final byte[][] bytes;

  b(com.google.zxing.qrcode.encoder.ByteMatrix matrix) {
    b = matrix.getWidth();
    c = matrix.getHeight();
    bytes = matrix.getArray();
  }

  /** The module at x, y. */
  public byte a(int x, int y) {
    return bytes[y][x];
  }
}
