// Stand-in helper for libGDX's Graphics (never named by the game; type of Gdx.graphics): screen size in
// pixels and the last frame's delta, kept by the backend.
package com.badlogic.gdx;

public class Graphics {
  public int width, height;
  public float deltaTime;

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public float getDeltaTime() {
    return deltaTime;
  }
}
