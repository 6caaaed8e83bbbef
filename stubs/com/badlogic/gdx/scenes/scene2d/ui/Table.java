// Stand-in for libGDX's Table: lays its children out as rows, top down, each
// centred, v apart.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Table extends WidgetGroup {
  public float v;

  @Override
  public void layout() {
    float y = 0;
    for (Actor child : children) {
      // The first child sits lowest; libGDX's Table puts its first row at the top.
      child.setPosition((getWidth() - child.getWidth()) / 2, y);
      y += child.getHeight() + v;
    }
  }
}
