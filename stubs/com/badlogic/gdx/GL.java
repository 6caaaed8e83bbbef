// Stand-in helper for libGDX's GL20 (never named by the game; type of Gdx.gl): nothing is drawn.
package com.badlogic.gdx;

public class GL {
  public void glClearColor(float r, float g, float b, float a) {}

  public void glClear(int mask) {}

  public void glEnable(int cap) {}

  public void glBlendFunc(int src, int dst) {}
}
