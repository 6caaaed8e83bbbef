// Stand-in helper for libGDX's Files (never named by the game; type of Gdx.files):
// internal(path) files from the app's assets, local(path) files under the app's files dir.
package com.badlogic.gdx;

import android.content.res.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import java.io.File;

/**
 * In libGDX, Files is an interface, not a class.
 */
public class Files {
  private final AssetManager assets;
  private final File localRoot;

  public Files(AssetManager assets, File localRoot) {
    this.assets = assets;
    this.localRoot = localRoot;
  }

  public FileHandle internal(String path) {
    return new FileHandle(assets, path);
  }

  public FileHandle local(String path) {
    return new FileHandle(new File(localRoot, path));
  }
}
