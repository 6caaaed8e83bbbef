// Stand-in for libGDX's TextureLoader (obfuscated name a.a.p): only its parameter type is used.
package com.badlogic.gdx.a.a;

import com.badlogic.gdx.graphics.m;

public class p {
  /** TextureParameter: f min filter, g mag filter. */
  public static class b {
    public m.a f;
    public m.a g;
  }
}
