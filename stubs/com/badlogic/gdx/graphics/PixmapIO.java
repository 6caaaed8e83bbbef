// Stand-in for libGDX's PixmapIO: l.a writes a pixmap to a file and reads it
// back (the stand-in stores the encoded image as it is).
package com.badlogic.gdx.graphics;

public final class PixmapIO {
  public static final class CIM {
    public static Pixmap read(com.badlogic.gdx.files.FileHandle file) {
      byte[] bytes = file.readBytes();
      return new Pixmap(bytes, bytes.length);
    }

    public static void write(com.badlogic.gdx.files.FileHandle file, Pixmap pixmap) {
      file.writeBytes(pixmap.encoded);
    }
  }
}
