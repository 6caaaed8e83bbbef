// Stand-in for libGDX's PixmapIO (obfuscated name l): l.a writes a pixmap to a file and reads it
// back (the stand-in stores the encoded image as it is).
package com.badlogic.gdx.graphics;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public final class l {
  public static final class a {
    public static Pixmap a(com.badlogic.gdx.c.a file) {
      try {
        byte[] bytes = Files.readAllBytes(file.g().toPath());
        return new Pixmap(bytes, bytes.length);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }

    public static void a(com.badlogic.gdx.c.a file, k pixmap) {
      File target = file.g();
      try {
        if (target.getParentFile() != null) {
          Files.createDirectories(target.getParentFile().toPath());
        }
        Files.write(target.toPath(), pixmap.encoded);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }
}
