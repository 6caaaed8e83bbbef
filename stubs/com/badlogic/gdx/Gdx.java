// Stand-in for libGDX's Gdx (real name, some obfuscated fields): the holders the backend sets;
// the same objects as in h.
package com.badlogic.gdx;

public class Gdx {
  public static a_2 a;
  public static Application app;
  public static Net f;
  public static Net net;
  public static Files files;
  public static Input input;
}
