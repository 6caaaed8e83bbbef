// Stand-in for libGDX's Pixmap: keeps the encoded image and reads its size from
// the PNG or JPEG header; no pixel is decoded.
package com.badlogic.gdx.graphics;

import java.util.Arrays;

public class Pixmap {
  final byte[] encoded;
  final int width, height;

  public Pixmap(byte[] encoded, int length) {
    this.encoded = Arrays.copyOf(encoded, length);
    int[] size = size(this.encoded);
    width = size[0];
    height = size[1];
  }

  /** Width and height from a PNG IHDR or a JPEG start-of-frame. */
  static int[] size(byte[] d) {
    if (d.length > 24 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
      return new int[] {int32(d, 16), int32(d, 20)};
    }
    if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
      int i = 2;
      while (i + 9 < d.length && (d[i] & 0xff) == 0xff) {
        int marker = d[i + 1] & 0xff;
        if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
          return new int[] {int16(d, i + 7), int16(d, i + 5)};
        }
        i += 2 + int16(d, i + 2);
      }
    }
    // An unreadable image throws this, not libGDX's GdxRuntimeException.
    throw new IllegalArgumentException("Not a PNG or JPEG image");
  }

  private static int int32(byte[] d, int i) {
    return (int16(d, i) << 16) | int16(d, i + 2);
  }

  private static int int16(byte[] d, int i) {
    return ((d[i] & 0xff) << 8) | (d[i + 1] & 0xff);
  }
}
