// Stand-in for libGDX's Color (real name): the same colour as graphics.b.
package com.badlogic.gdx.graphics;

public class Color extends b {
  public Color(float r, float g, float bl, float a) {
    super(r, g, bl, a);
  }
}
