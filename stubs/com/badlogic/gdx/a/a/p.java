// Stand-in for libGDX's TextureLoader (obfuscated name a.a.p): only its parameter type is used.
package com.badlogic.gdx.a.a;

public class p {
  /** TextureParameter: f min filter, g mag filter (graphics.m.a values). */
  public static class b {
    public Object f;
    public Object g;
  }
}
