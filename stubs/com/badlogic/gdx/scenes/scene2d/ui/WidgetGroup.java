// Stand-in for libGDX's WidgetGroup: a group laid out by m() before it is drawn;
// n(), o() are its preferred width and height.
package com.badlogic.gdx.scenes.scene2d.ui;

public class WidgetGroup extends com.badlogic.gdx.scenes.scene2d.Group {
  public void m() {}

  public float n() {
    return f();
  }

  public float o() {
    return g();
  }

  @Override
  public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
    m();
    super.a(batch, parentAlpha);
  }
}
