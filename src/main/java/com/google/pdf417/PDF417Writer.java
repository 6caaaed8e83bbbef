package com.google.pdf417;

import com.google.pdf417.matrix.PDF417;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Renders PDF417 barcodes into a {@link BitMatrix}, rotating them to match the requested aspect ratio.
 */
public final class PDF417Writer implements Writer {

  @Override
  public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
      throws WriterException {
    return encode(contents, format, width, height, null);
  }

  /**
   * Encodes contents as a PDF417 barcode.
   *
   * @param contents The contents to encode in the barcode
   * @param format The barcode format to generate
   * @param width The preferred width in pixels
   * @param height The preferred height in pixels
   * @param hints Additional parameters to supply to the encoder
   * @return {@link BitMatrix} representing generated barcode image.
   */
  @Override
  public final BitMatrix encode(String contents,
                                    BarcodeFormat format,
                                    int width, int height,
                                    Map<EncodeHintType,?> hints) throws WriterException {
    // Only PDF_417 is accepted; any other format fails here before any encoding work.
    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    PDF417 encoder = new PDF417();
    // Defaults: a 30-pixel margin and error correction level 2, used unless the hints override
    // them.
    int margin = 30;
    int error_correction = 2;

    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        // Boolean.valueOf yields true only for the text "true", ignoring case; any other value
        // turns compact mode off.
        encoder.compact = Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString());
      }
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        // The hint's text must match a constant name exactly, or valueOf throws
        // IllegalArgumentException.
        encoder.compaction = Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString());
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        // The hint value must already be a Dimensions; anything else fails this cast.
        Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.maxCols = dimensions.getMaxCols();
        encoder.minCols = dimensions.getMinCols();
        encoder.maxRows = dimensions.getMaxRows();
        encoder.minRows = dimensions.getMinRows();
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        error_correction = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) { 
        encoder.encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
    }
    
    encoder.generateBarcodeLogic(contents, error_correction);
    // Rendered with bars 1 unit wide and rows 4 units tall, this matrix is used to choose the
    // orientation and the scale.
    byte[][] ratioOriginalMatrix = encoder.barcodeMatrix.getScaledMatrix(1, 4);
    boolean rotated = false;
    // Rotate when the requested box (portrait if height > width) and the symbol (portrait if it
    // has more rows than columns) disagree in orientation.
    if ((height > width) ^ (ratioOriginalMatrix[0].length < ratioOriginalMatrix.length)) {
      ratioOriginalMatrix = rotate(ratioOriginalMatrix);
      rotated = true;
    }

    // Integer division: a target smaller than the matrix gives a scale of 0.
    int scaleX = width / ratioOriginalMatrix[0].length;
    int scaleY = height / ratioOriginalMatrix.length;

    int scale;
    if (scaleX < scaleY) {
      scale = scaleX;
    } else {
      scale = scaleY;
    }

    // Example: a 100x40 matrix in a 300x200 box gives scaleX 3 and scaleY 5, so the symbol is
    // rendered again with bars 3 wide and rows 12 tall. A scale of 0 or 1 falls back to the 1x4
    // matrix.
    if (scale > 1) {
      byte[][] originalScale = encoder.barcodeMatrix.getScaledMatrix(scale, scale << 2);
      if (rotated) {
        originalScale = rotate(originalScale);
      }
      return toBitMatrix(originalScale, margin);
    }
    
    return toBitMatrix(ratioOriginalMatrix, margin);
  }

  /**
   * Adds the margin on all four sides. Input row 0 lands on the bottom output row, because rows
   * are written from the bottom up.
   */
  private static BitMatrix toBitMatrix(byte[][] input, int margin) {
    int width = input[0].length + 2 * margin;
    int height = input.length + 2 * margin;
    BitMatrix output = new BitMatrix(width, height);
    output.clear();
    for (int inputY = 0, outputY = height - margin - 1; inputY < input.length; inputY++, outputY--) {
      for (int inputX = 0, outputX = margin; inputX < input[0].length; inputX++, outputX++) {
        // Zero is white in the bytematrix
        if (input[inputY][inputX] == 1) {
          output.set(outputX, outputY);
        }
      }
    }
    return output;
  }

  /**
   * Rotates the matrix by 90 degrees.
   */
  private static byte[][] rotate(byte[][] input) {
    // Rows and columns swap places; input row y becomes output column (rows - 1 - y), which turns
    // the matrix 90 degrees clockwise. The input needs at least one row.
    byte[][] angle = new byte[input[0].length][input.length];
    for (int y = 0; y < input.length; y++) {
      for (int x = 0; x < input[0].length; x++) {
        angle[x][input.length-y-1] = input[y][x];
      }
    }
    return angle;
  }
}
