// Stand-in for libGDX's Batch (real name): the draw the game calls under this name.
package com.badlogic.gdx.graphics.g2d;

public interface Batch {
  void draw(o region, float x, float y, float width, float height);
}
