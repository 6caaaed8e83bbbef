// Stand-in for ZXing's pdf417 encoder PDF417, filling the BarcodeMatrix; the encoding itself is
// done by com.google.zxing's PDF417 with the same settings.
package com.google.pdf417.matrix;

import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;

import java.nio.charset.Charset;

public final class PDF417 {
  public BarcodeMatrix barcodeMatrix;
  public boolean compact;
  public Compaction compaction = Compaction.AUTO;
  public Charset encoding;
  public int minCols = 2;
  public int maxCols = 30;
  public int maxRows = 30;
  public int minRows = 2;

  /** Encodes msg with the given error correction level into barcodeMatrix. */
  public void generateBarcodeLogic(String msg, int errorCorrectionLevel) throws WriterException {
    com.google.zxing.pdf417.encoder.PDF417 encoder =
        new com.google.zxing.pdf417.encoder.PDF417(compact);
    encoder.setCompaction(compaction);
    encoder.setDimensions(maxCols, minCols, maxRows, minRows);
    if (encoding != null) {
      encoder.setEncoding(encoding);
    }
    encoder.generateBarcodeLogic(msg, errorCorrectionLevel);
    byte[][] rows = encoder.getBarcodeMatrix().getMatrix();
    barcodeMatrix = new BarcodeMatrix(rows.length, (rows[0].length - 1) / 17 - 4);
    BarcodeRow.fill(barcodeMatrix, rows);
  }
}
