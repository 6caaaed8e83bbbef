// Stand-in for libGDX's Viewport (never named by the game; the type of Stage.viewport): a world of
// worldWidth x worldHeight units shown in a rectangle of the screen; update(w, h) is the screen's
// new size in pixels.
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.math.Vector2;

public abstract class Viewport {
  public float worldWidth, worldHeight;
  float screenX, screenY, screenWidth, screenHeight;

  public abstract void update(int screenWidth, int screenHeight);

  /** Screen pixels (y down) to world units (y down), in place. */
  public Vector2 unproject(Vector2 point) {
    return point.set((point.x - screenX) * worldWidth / screenWidth, (point.y - screenY) * worldHeight / screenHeight);
  }
}
