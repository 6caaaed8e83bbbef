// Stand-in for libGDX's FileHandle (real name, obfuscated members; a c.a).
package com.badlogic.gdx.files;

import android.content.res.AssetManager;
import java.io.File;

public class FileHandle extends com.badlogic.gdx.c.a {
  public FileHandle(AssetManager assets, String path) {
    super(assets, path);
  }

  public FileHandle(File file) {
    super(file);
  }

  /** writeBytes(data), replacing the file */
  public void a(byte[] data) {
    writeBytes(data);
  }

  /** exists() */
  public boolean e() {
    return exists();
  }

  /** delete() */
  public boolean r() {
    return delete();
  }
}
