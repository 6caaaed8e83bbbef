// Stand-in for libGDX's Drawable: something of a minimum size that draws itself
// into a rectangle.
package com.badlogic.gdx.scenes.scene2d.utils;

public interface Drawable {
  float getMinWidth();

  float getMinHeight();

  void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y, float width, float height);
}
