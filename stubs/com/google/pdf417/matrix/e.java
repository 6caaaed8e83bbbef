// Stand-in for ZXing's pdf417 encoder PDF417 (obfuscated name); the encoding itself is done by
// com.google.zxing's PDF417 with the same settings.
package com.google.pdf417.matrix;

import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.PDF417;

import java.nio.charset.Charset;

public final class e {
  public com.google.b.e.a.a a;
  public boolean b;
  public Compaction c_3 = Compaction.AUTO;
  public Charset d;
  public int e = 2;
  public int f_3 = 30;
  public int g_3 = 30;
  public int h = 2;

  /** Encodes msg with the given error correction level into a. */
  public void a(String msg, int errorCorrectionLevel) throws WriterException {
    PDF417 encoder = new PDF417(b);
    encoder.setCompaction(c_3);
    encoder.setDimensions(f_3, e, g_3, h);
    if (d != null) {
      encoder.setEncoding(d);
    }
    encoder.generateBarcodeLogic(msg, errorCorrectionLevel);
    byte[][] rows = encoder.getBarcodeMatrix().getMatrix();
    a = new com.google.b.e.a.a(rows.length, (rows[0].length - 1) / 17 - 4);
    com.google.b.e.a.b.fill(a, rows);
  }
}
