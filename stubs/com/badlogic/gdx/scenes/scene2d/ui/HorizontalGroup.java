// Stand-in for libGDX's HorizontalGroup: lays its children out left to right.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class HorizontalGroup extends WidgetGroup {
  @Override
  public void layout() {
    float x = 0;
    for (Actor child : children) {
      child.setPosition(x, 0);
      x += child.getWidth();
    }
  }
}
