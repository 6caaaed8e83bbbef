// Stand-in for libGDX's FitViewport: a fixed world, scaled to fit the screen
// keeping its aspect ratio, centred.
package com.badlogic.gdx.utils.viewport;

public class FitViewport extends Viewport {
  public FitViewport(float worldWidth, float worldHeight) {
    this.worldWidth = worldWidth;
    this.worldHeight = worldHeight;
  }

  @Override
  public void update(int width, int height) {
    float scale = Math.min(width / worldWidth, height / worldHeight);
    screenWidth = worldWidth * scale;
    screenHeight = worldHeight * scale;
    screenX = (width - screenWidth) / 2;
    screenY = (height - screenHeight) / 2;
  }
}
