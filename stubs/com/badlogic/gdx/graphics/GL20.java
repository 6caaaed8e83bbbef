// Stand-in for libGDX's GL20 (never named by the game; the type of h.g): nothing is rasterised, it
// keeps the clear colour and a clear is recorded in the frame's DrawLog.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.g2d.DrawLog;

public class GL20 {
  public final b clearColor = new b(0, 0, 0, 1);

  public void glClearColor(float r, float g, float bl, float a) {
    clearColor.a(r, g, bl, a);
  }

  public void glClear(int mask) {
    DrawLog.record("clear " + clearColor);
  }

  public void glEnable(int cap) {}

  public void glBlendFunc(int sfactor, int dfactor) {}
}
