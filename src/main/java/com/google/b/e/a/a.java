package com.google.b.e.a;

public final class a {
  private final b[] b;
  private final int d;
  private final int c;
  int a;

  public a(int binaryShiftCount, int codeLength) {
    b = new b[binaryShiftCount];
    for (int i = 0, matricesLength = b.length; i < matricesLength; i++) {
      // Each row holds 17 * (codeLength + 4) + 1 entries.
      b[i] = new b(17 * (codeLength + 4) + 1);
    }
    this.d = codeLength * 17;
    this.c = binaryShiftCount;
    // Starts at -1, so a() cannot index a row until a is advanced.
    this.a = -1;
  }

  final b a() {
    return b[a];
  }

  // Scales every row and stacks them bottom-up.
  public final byte[][] a(int barWidth, int barHeight) {
    // Each row is repeated barHeight times and each entry barWidth times. Row 0 ends up at the
    // bottom.
    byte[][] flippedOutputArray = new byte[c * barHeight][d * barWidth];
    for (int y = 0; y < c * barHeight; y++) {
      int fy = c * barHeight - y - 1;

      b matrixRow = b[y / barHeight];
      byte[] outputRow = new byte[matrixRow.a.length * barWidth];

      for (int x = 0; x < outputRow.length; x++) {
        outputRow[x] = matrixRow.a[x / barWidth];
      }

      flippedOutputArray[fy] = outputRow;
    }

    return flippedOutputArray;
  }
}
