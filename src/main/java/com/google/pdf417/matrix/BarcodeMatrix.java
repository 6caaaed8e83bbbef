package com.google.pdf417.matrix;

public final class BarcodeMatrix {
  private final BarcodeRow[] matrix;
  private final int width;
  private final int height;
  /**
   * Package-private, so only classes in this package advance the row.
   */
  int currentRow;

  public BarcodeMatrix(int height, int width) {
    matrix = new BarcodeRow[height];
    for (int i = 0, matricesLength = matrix.length; i < matricesLength; i++) {
      // Each row holds 17 * (width + 4) + 1 entries.
      matrix[i] = new BarcodeRow(17 * (width + 4) + 1);
    }
    // Stored in entries, 17 per unit of width, while rows hold 17 * (width + 4) + 1 entries.
    this.width = width * 17;
    this.height = height;
    // Starts at -1, so getCurrentRow() cannot index a row until currentRow is advanced.
    this.currentRow = -1;
  }

  final BarcodeRow getCurrentRow() {
    return matrix[currentRow];
  }

  // Scales every row and stacks them bottom-up.
  public final byte[][] getScaledMatrix(int barWidth, int barHeight) {
    // Each row is repeated barHeight times and each entry barWidth times. Row 0 ends up at the
    // bottom.
    byte[][] flippedOutputArray = new byte[height * barHeight][width * barWidth];
    for (int y = 0; y < height * barHeight; y++) {
      // fy flips the order: with height 2 and barHeight 3, output rows 0 to 2 land at 5 to 3.
      int fy = height * barHeight - y - 1;

      // Integer division repeats each matrix row barHeight times.
      BarcodeRow matrixRow = matrix[y / barHeight];
      // Sized from the row's own length, this array replaces the one made above.
      byte[] outputRow = new byte[matrixRow.row.length * barWidth];

      for (int x = 0; x < outputRow.length; x++) {
        // Integer division repeats each entry barWidth times.
        outputRow[x] = matrixRow.row[x / barWidth];
      }

      flippedOutputArray[fy] = outputRow;
    }

    return flippedOutputArray;
  }
}
