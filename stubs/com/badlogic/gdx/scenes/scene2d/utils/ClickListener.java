// Stand-in for libGDX's ClickListener: a tap, touch down and up over its actor,
// calls clicked(event).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;

public class ClickListener extends g {
  private boolean pressed;

  public void clicked(InputEvent event) {}

  @Override
  public boolean a(InputEvent event, float x, float y, int pointer, int button) {
    pressed = true;
    return true;
  }

  @Override
  public void b(InputEvent event, float x, float y, int pointer, int button) {
    if (pressed && event.b.hit(x, y) != null) {
      clicked(event);
    }
    pressed = false;
  }
}
