// Stand-in for libGDX's ClickListener (obfuscated name c): a tap, touch down and up over its actor,
// calls a(event).
package com.badlogic.gdx.scenes.scene2d.b;

import com.badlogic.gdx.scenes.scene2d.f;
import com.badlogic.gdx.scenes.scene2d.g;

public class c extends g {
  private boolean pressed;

  /** Clicked. */
  public void a(f event) {}

  @Override
  public boolean a(f event, float x, float y, int pointer, int button) {
    pressed = true;
    return true;
  }

  @Override
  public void b(f event, float x, float y, int pointer, int button) {
    if (pressed && event.b.hit(x, y) != null) {
      a(event);
    }
    pressed = false;
  }
}
