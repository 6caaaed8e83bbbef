// Stand-in for ZXing's pdf417 BarcodeRow: one row of the BarcodeMatrix.
package com.google.pdf417.matrix;

public final class BarcodeRow {
  final byte[] row;

  BarcodeRow(int width) {
    row = new byte[width];
  }

  /** Fills matrix's rows from ZXing's unscaled matrix, whose last row is the matrix's row 0. */
  public static void fill(BarcodeMatrix matrix, byte[][] rows) {
    for (int i = 0; i < rows.length; i++) {
      matrix.currentRow = i;
      System.arraycopy(rows[rows.length - 1 - i], 0, matrix.getCurrentRow().row, 0, rows[i].length);
    }
  }
}
