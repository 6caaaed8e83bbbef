// Stand-in for libGDX's Drawable (obfuscated name e): something of a minimum size that draws itself
// into a rectangle.
package com.badlogic.gdx.scenes.scene2d.b;

public interface e {
  float getMinWidth();

  float getMinHeight();

  void draw(com.badlogic.gdx.graphics.g2d.b batch, float x, float y, float width, float height);
}
