// Stand-in for libGDX's Pixmap (real name): the same image as graphics.k.
package com.badlogic.gdx.graphics;

public class Pixmap extends k {
  public Pixmap(byte[] encoded, int length) {
    super(encoded, length);
  }
}
