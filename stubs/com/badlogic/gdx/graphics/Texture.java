// Stand-in for libGDX's Texture (real name): graphics.m from a file or a pixmap.
package com.badlogic.gdx.graphics;

public class Texture extends m {
  public Texture(com.badlogic.gdx.c.a file) {
    super(file);
  }

  public Texture(Pixmap pixmap) {
    super("pixmap", new int[] {pixmap.width, pixmap.height});
  }
}
