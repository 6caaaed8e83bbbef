// Stand-in for libGDX's Gdx: the holders the backend sets.
package com.badlogic.gdx;

public class Gdx {
  public static Application app;
  public static Graphics graphics;
  public static Input input;
  public static Files files;
  public static Net net;
  public static GL gl;
}
