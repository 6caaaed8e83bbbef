// Stand-in for libGDX's WidgetGroup: a group laid out by m() before it is drawn;
// n(), o() are its preferred width and height.
package com.badlogic.gdx.scenes.scene2d.ui;

public class WidgetGroup extends com.badlogic.gdx.scenes.scene2d.Group {
  public void m() {}

  public float n() {
    return getWidth();
  }

  public float o() {
    return getHeight();
  }

  @Override
  public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
    m();
    super.draw(batch, parentAlpha);
  }
}
