// Stand-in for ZXing's pdf417 BarcodeRow (obfuscated name): one row of the barcode matrix a.
package com.google.b.e.a;

public final class b {
  final byte[] a;

  b(int width) {
    a = new byte[width];
  }

  /** Fills matrix's rows from ZXing's unscaled matrix, whose last row is the matrix's row 0. */
  public static void fill(a matrix, byte[][] rows) {
    for (int i = 0; i < rows.length; i++) {
      matrix.a = i;
      System.arraycopy(rows[rows.length - 1 - i], 0, matrix.a().a, 0, rows[i].length);
    }
  }
}
