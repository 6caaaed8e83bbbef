// Stand-in helper for libGDX's GL20 (never named by the game; type of h.g): nothing is drawn, the
// clear colour is recorded.
package com.badlogic.gdx;

public class GL {
  public final float[] clearColor = {0, 0, 0, 1};

  public void glClearColor(float r, float g, float b, float a) {
    clearColor[0] = r;
    clearColor[1] = g;
    clearColor[2] = b;
    clearColor[3] = a;
  }

  public void glClear(int mask) {}

  public void glEnable(int cap) {}

  public void glBlendFunc(int src, int dst) {}
}
