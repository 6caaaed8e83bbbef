// Stand-in for libGDX's TextureRegion (real name): an o made from a whole texture or a tile of it.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion extends o {
  public TextureRegion(Texture texture) {
    super(texture);
  }

  public void flip(boolean x, boolean y) {
    a(x, y);
  }

  /** The texture cut into tiles of tileWidth x tileHeight, [row][column]. */
  public static TextureRegion[][] split(Texture texture, int tileWidth, int tileHeight) {
    TextureRegion[][] tiles = new TextureRegion[texture.d() / tileHeight][texture.b() / tileWidth];
    for (int row = 0; row < tiles.length; row++) {
      for (int col = 0; col < tiles[row].length; col++) {
        tiles[row][col] = new TextureRegion(texture);
        tiles[row][col].region(col * tileWidth, row * tileHeight, tileWidth, tileHeight);
      }
    }
    return tiles;
  }
}
