// Stand-in for libGDX's WidgetGroup: a group laid out by layout() before it is drawn,
// with its preferred width and height.
package com.badlogic.gdx.scenes.scene2d.ui;

public class WidgetGroup extends com.badlogic.gdx.scenes.scene2d.Group {
  public void layout() {}

  /**
   * The current size here; libGDX's WidgetGroup gives 0 for both.
   */
  public float getPrefWidth() {
    return getWidth();
  }

  public float getPrefHeight() {
    return getHeight();
  }

  @Override
  public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
    layout();
    super.draw(batch, parentAlpha);
  }
}
