// Stand-in for libGDX's TextureRegion (obfuscated name o): a rectangle of a texture, in pixels
// (q wide, r high) and in u/v.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.m;

public class o {
  public m l;
  public int q, r;
  float u, v, u2, v2;

  public o(m texture) {
    l = texture;
    region(0, 0, texture.b(), texture.d());
  }

  o(o other) {
    l = other.l;
    q = other.q;
    r = other.r;
    u = other.u;
    v = other.v;
    u2 = other.u2;
    v2 = other.v2;
  }

  void region(int x, int y, int width, int height) {
    u = x / (float) l.b();
    v = y / (float) l.d();
    u2 = (x + width) / (float) l.b();
    v2 = (y + height) / (float) l.d();
    q = width;
    r = height;
  }

  public void a(boolean x, boolean y) {
    if (x) {
      float t = u;
      u = u2;
      u2 = t;
    }
    if (y) {
      float t = v;
      v = v2;
      v2 = t;
    }
  }

  public void a(int width) {
    u2 = u + width / (float) l.b();
    q = width;
  }

  public void c(float v) {
    this.v = v;
    r = Math.round(Math.abs(v2 - v) * l.d());
  }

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
