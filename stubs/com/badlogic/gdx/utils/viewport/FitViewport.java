// Stand-in for libGDX's FitViewport: a fixed world, scaled to fit the screen
// keeping its aspect ratio, centred.
package com.badlogic.gdx.utils.viewport;

public class FitViewport extends Viewport {
  public FitViewport(float worldWidth, float worldHeight) {
    b = worldWidth;
    c = worldHeight;
  }

  @Override
  public void a(int width, int height) {
    float scale = Math.min(width / b, height / c);
    screenWidth = b * scale;
    screenHeight = c * scale;
    screenX = (width - screenWidth) / 2;
    screenY = (height - screenHeight) / 2;
  }
}
