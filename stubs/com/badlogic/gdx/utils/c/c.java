// Stand-in for libGDX's ScreenViewport (obfuscated name c): one world unit per screen pixel, through
// the given camera.
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.j;

public class c extends Viewport {
  public c(j camera) {}

  @Override
  public void a(int width, int height) {
    b = screenWidth = width;
    c = screenHeight = height;
  }
}
