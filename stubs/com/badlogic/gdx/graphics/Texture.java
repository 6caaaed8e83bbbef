// Stand-in for libGDX's Texture: nothing goes to a GPU; it reads its size from
// the PNG or JPEG file header (filters and wraps change nothing).
package com.badlogic.gdx.graphics;

public class Texture {
  public enum TextureFilter {
    Linear,
    Nearest
  }

  public enum TextureWrap {
    ClampToEdge,
    Repeat
  }

  final String name;
  final int width, height;

  public Texture(String internalPath) {
    this(com.badlogic.gdx.Gdx.files.internal(internalPath));
  }

  public Texture(com.badlogic.gdx.files.FileHandle file) {
    this(file.path(), Pixmap.size(file.readBytes()));
  }

  public Texture(Pixmap pixmap) {
    this("pixmap", new int[] {pixmap.width, pixmap.height});
  }

  Texture(String name, int[] size) {
    this.name = name;
    width = size[0];
    height = size[1];
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public void setFilter(Texture.TextureFilter min, Texture.TextureFilter mag) {}

  public void setWrap(Texture.TextureWrap u, Texture.TextureWrap v) {}

  /** The file it came from, as the draw log names it. */
  @Override
  public String toString() {
    return name;
  }
}
