// Stand-in for libGDX's Gdx (obfuscated name h): a app, b graphics, d input, e files, f net, g gl;
// the same objects as in Gdx.
package com.badlogic.gdx;

public class h {
  public static a_2 a;
  public static Graphics b;
  public static Input d;
  public static Files e;
  public static n f;
  public static GL g;
}
