/*
 * Encodes text with the com.google PDF417 and QR writers, draws each matrix as an image and
 * decodes it with the matching ZXing reader, checking that the same text comes back. It also
 * checks that the PDF417 writer rejects a format other than its own.
 */
package com.google;

import static org.junit.Assert.assertEquals;

import com.google.pdf417.PDF417Writer;
import com.google.qrcode.QRCodeWriter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Test;

// The PDF417 and QR writers (and the barcode matrix PDF417 draws into).
public class BarcodeWritersTest {

  private static String roundTrip(Writer writer, BarcodeFormat format, Reader reader, String text) throws Exception {
    // Asks for a 400 by 240 matrix with no hints.
    BitMatrix bits = writer.encode(text, format, 400, 240, null);
    int[] pixels = new int[bits.getWidth() * bits.getHeight()];
    for (int y = 0; y < bits.getHeight(); y++) {
      for (int x = 0; x < bits.getWidth(); x++) {
        // Row-major pixels: a set bit becomes opaque black and a clear bit opaque white.
        pixels[y * bits.getWidth() + x] = bits.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
      }
    }
    BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
        new RGBLuminanceSource(bits.getWidth(), bits.getHeight(), pixels)));
    // PURE_BARCODE tells the reader the image holds only an unrotated barcode, so it skips
    // searching for one.
    return reader.decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
  }

  @Test
  public void bothWritersEncodeTextThatDecodesBack() throws Exception {
    for (String text : new String[] {"Bubbles 12345", "https://example.org/level?id=42&seed=7"}) {
      assertEquals(text, roundTrip(new PDF417Writer(), BarcodeFormat.PDF_417, new PDF417Reader(), text));
      assertEquals(text, roundTrip(new QRCodeWriter(), BarcodeFormat.QR_CODE, new QRCodeReader(), text));
    }
  }

  @Test(expected = IllegalArgumentException.class)
  public void aWriterRefusesAnotherFormat() throws Exception {
    // Asking PDF417Writer for QR_CODE must throw IllegalArgumentException.
    new PDF417Writer().encode("text", BarcodeFormat.QR_CODE, 100, 100, null);
  }
}
