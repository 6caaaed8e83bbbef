// Stand-in for libGDX's Batch: nothing is rasterised, each draw is one line of
// the frame's DrawLog. log and the transform pair are the stand-in's own: actors log their text
// through log, and groups draw their children inside pushTransform/popTransform.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public interface Batch {
  void begin();

  void end();

  void setColor(float r, float g, float bl, float alpha);

  void setColor(com.badlogic.gdx.graphics.Color color);

  void draw(TextureRegion region, float x, float y);

  void draw(TextureRegion region, float x, float y, float width, float height);

  void setProjectionMatrix(Matrix4 projection);

  /** Records one draw of what (a region or quoted text) in the batch's colour. */
  void log(String what, float x, float y, float width, float height);

  /** Until popTransform, coordinates are those of a child of an actor at x, y with this origin and scale. */
  void pushTransform(float x, float y, float originX, float originY, float scaleX, float scaleY);

  void popTransform();
}
