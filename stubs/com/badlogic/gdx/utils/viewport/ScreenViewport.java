// Stand-in for libGDX's ScreenViewport: one world unit per screen pixel, through
// the given camera.
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class ScreenViewport extends Viewport {
  /**
   * Camera ignored, unlike libGDX.
   */
  public ScreenViewport(OrthographicCamera camera) {}

  @Override
  public void update(int width, int height) {
    worldWidth = screenWidth = width;
    worldHeight = screenHeight = height;
  }
}
