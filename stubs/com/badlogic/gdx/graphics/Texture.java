// Stand-in for libGDX's Texture (real name): a texture made from a pixmap.
package com.badlogic.gdx.graphics;

public class Texture extends m {
  public Texture(Pixmap pixmap) {
    super("pixmap", new int[] {pixmap.width, pixmap.height});
  }
}
