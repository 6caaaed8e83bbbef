// Stand-in for libGDX's HorizontalGroup (obfuscated name b): lays its children out left to right.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class b extends k {
  @Override
  public void m() {
    float x = 0;
    for (Actor child : children) {
      child.a(x, 0);
      x += child.f();
    }
  }
}
