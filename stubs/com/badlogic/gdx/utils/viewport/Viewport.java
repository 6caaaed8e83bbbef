// Stand-in for libGDX's Viewport (never named by the game; the type of Stage.b): a world of b x c
// units shown in a rectangle of the screen; a(w, h) is the screen's new size in pixels.
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.math.Vector2;

public abstract class Viewport {
  public float b, c;
  float screenX, screenY, screenWidth, screenHeight;

  public abstract void a(int screenWidth, int screenHeight);

  /** Screen pixels (y down) to world units (y down), in place. */
  public Vector2 unproject(Vector2 point) {
    return point.set((point.x - screenX) * b / screenWidth, (point.y - screenY) * c / screenHeight);
  }
}
