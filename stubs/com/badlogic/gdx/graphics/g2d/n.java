// Stand-in for libGDX's TextureAtlas (obfuscated name n): the atlas, with a(name) for findRegion;
// n.a is its region with the offsets c, d of a trimmed frame.
package com.badlogic.gdx.graphics.g2d;

public class n extends TextureAtlas {
  public static class a extends o {
    public float c, d;

    a(com.badlogic.gdx.graphics.Texture texture) {
      super(texture);
    }

    a(a other) {
      super(other);
      c = other.c;
      d = other.d;
    }
  }

  public n(com.badlogic.gdx.c.a file) {
    super(file);
  }

  public a a(String name) {
    return findRegion(name);
  }
}
