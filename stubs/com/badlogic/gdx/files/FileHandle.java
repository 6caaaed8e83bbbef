// Stand-in for libGDX's FileHandle: a path that is either an internal file
// (read from the app's assets) or a local/absolute file on disk.
package com.badlogic.gdx.files;

import android.content.res.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class FileHandle {
  /** Set for internal files (read only, from the app's assets); null for files on disk. */
  protected final AssetManager assets;
  protected final String path;
  protected final File file;

  public FileHandle(AssetManager assets, String path) {
    this.assets = assets;
    this.path = path.replace('\\', '/');
    this.file = new File(this.path);
  }

  public FileHandle(File file) {
    this.assets = null;
    this.path = file.getPath();
    this.file = file;
  }

  public String path() {
    return path;
  }

  public String name() {
    return file.getName();
  }

  public File file() {
    return file;
  }

  public boolean exists() {
    if (assets == null) return file.exists();
    try (InputStream in = assets.open(path)) {
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  public InputStream read() {
    try {
      // Failures throw UncheckedIOException, where libGDX throws GdxRuntimeException.
      return assets != null ? assets.open(path) : new FileInputStream(file);
    } catch (IOException e) {
      throw new UncheckedIOException("cannot read " + path, e);
    }
  }

  public byte[] readBytes() {
    try (InputStream in = read()) {
      return in.readAllBytes();
    } catch (IOException e) {
      throw new UncheckedIOException("cannot read " + path, e);
    }
  }

  /** Replaces the file's content (making its folders). */
  public void writeBytes(byte[] data) {
    if (assets != null) throw new IllegalStateException("internal files are read only: " + path);
    File parent = file.getParentFile();
    if (parent != null) parent.mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      out.write(data);
    } catch (IOException e) {
      throw new UncheckedIOException("cannot write " + path, e);
    }
  }

  public boolean delete() {
    // Internal files give false here, where libGDX throws on deleting them.
    return assets == null && file.delete();
  }

  /** The file of that name in the same folder, of the same kind. */
  public FileHandle sibling(String name) {
    File sibling = new File(file.getParentFile(), name);
    return assets != null ? new FileHandle(assets, sibling.getPath()) : new FileHandle(sibling);
  }

  public void copyTo(FileHandle dest) {
    dest.writeBytes(readBytes());
  }

  @Override
  public String toString() {
    return path;
  }

}
