// Stand-in for libGDX's ClickListener: a tap, touch down and up over its actor,
// calls clicked(event).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class ClickListener extends InputListener {
  private boolean pressed;

  public void clicked(InputEvent event) {}

  @Override
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    // Any button counts here; libGDX's ClickListener by default takes only button 0.
    pressed = true;
    return true;
  }

  @Override
  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    if (pressed && event.listenerActor.hit(x, y) != null) {
      clicked(event);
    }
    pressed = false;
  }
}
