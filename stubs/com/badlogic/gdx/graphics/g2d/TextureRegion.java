// Stand-in for libGDX's TextureRegion: a rectangle of a texture, regionWidth by
// regionHeight pixels; v, v2 are its top and bottom in texture units (all MapWidget changes).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
  public Texture texture;
  public int regionWidth, regionHeight;
  float v, v2;

  public TextureRegion(Texture texture) {
    this.texture = texture;
    region(0, 0, texture.getWidth(), texture.getHeight());
  }

  TextureRegion(TextureRegion other) {
    texture = other.texture;
    regionWidth = other.regionWidth;
    regionHeight = other.regionHeight;
    v = other.v;
    v2 = other.v2;
  }

  void region(int x, int y, int width, int height) {
    v = y / (float) texture.getHeight();
    v2 = (y + height) / (float) texture.getHeight();
    regionWidth = width;
    regionHeight = height;
  }

  /** flip(x, y): only the vertical flip changes what the stand-in keeps. */
  public void flip(boolean x, boolean y) {
    if (y) {
      float t = v;
      v = v2;
      v2 = t;
    }
  }

  /**
   * Only the width changes here; libGDX's setRegionWidth also moves u2 to match.
   */
  public void setRegionWidth(int width) {
    regionWidth = width;
  }

  public void setV(float v) {
    this.v = v;
    regionHeight = Math.round(Math.abs(v2 - v) * texture.getHeight());
  }

  public void setV2(float v2) {
    this.v2 = v2;
    regionHeight = Math.round(Math.abs(v2 - v) * texture.getHeight());
  }

  /** The name the draw log gives it: its texture's file. */
  @Override
  public String toString() {
    return texture.toString();
  }

  /** The texture cut into tiles of tileWidth x tileHeight, [row][column]. */
  public static TextureRegion[][] split(Texture texture, int tileWidth, int tileHeight) {
    TextureRegion[][] tiles = new TextureRegion[texture.getHeight() / tileHeight][texture.getWidth() / tileWidth];
    for (int row = 0; row < tiles.length; row++) {
      for (int col = 0; col < tiles[row].length; col++) {
        tiles[row][col] = new TextureRegion(texture);
        tiles[row][col].region(col * tileWidth, row * tileHeight, tileWidth, tileHeight);
      }
    }
    return tiles;
  }
}
