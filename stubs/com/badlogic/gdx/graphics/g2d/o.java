// Stand-in for libGDX's TextureRegion (obfuscated name o): a rectangle of a texture, q wide and r
// high in pixels; v, v2 are its top and bottom in texture units (all MapWidget changes).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class o {
  public Texture l;
  public int q, r;
  float v, v2;

  public o(Texture texture) {
    l = texture;
    region(0, 0, texture.b(), texture.d());
  }

  o(o other) {
    l = other.l;
    q = other.q;
    r = other.r;
    v = other.v;
    v2 = other.v2;
  }

  void region(int x, int y, int width, int height) {
    v = y / (float) l.d();
    v2 = (y + height) / (float) l.d();
    q = width;
    r = height;
  }

  /** flip(x, y): only the vertical flip changes what the stand-in keeps. */
  public void a(boolean x, boolean y) {
    if (y) {
      float t = v;
      v = v2;
      v2 = t;
    }
  }

  /** setRegionWidth */
  public void a(int width) {
    q = width;
  }

  /** setV */
  public void c(float v) {
    this.v = v;
    r = Math.round(Math.abs(v2 - v) * l.d());
  }

  /** setV2 */
  public void e(float v2) {
    this.v2 = v2;
    r = Math.round(Math.abs(v2 - v) * l.d());
  }

  /** The name the draw log gives it: its texture's file. */
  @Override
  public String toString() {
    return l.toString();
  }
}
