// Stand-in for libGDX's InputListener (obfuscated name g): a(..) touch down (true to get the touch up
// and drags), b(..) touch up, d(key) key down, at the listener actor's local coordinates.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;

public class g implements EventListener {
  @Override
  public boolean handle(InputEvent event) {
    if (event.type == InputEvent.Type.keyDown) {
      return d(event.keyCode);
    }
    Vector2 local = event.b.stageToLocalCoordinates(new Vector2(event.stageX, event.stageY));
    switch (event.type) {
      case touchDown:
        return a(event, local.x, local.y, event.pointer, event.button);
      case touchUp:
        b(event, local.x, local.y, event.pointer, event.button);
        return true;
      default:
        touchDragged(event, local.x, local.y, event.pointer);
        return true;
    }
  }

  public boolean a(InputEvent event, float x, float y, int pointer, int button) {
    return false;
  }

  public void b(InputEvent event, float x, float y, int pointer, int button) {}

  public void touchDragged(InputEvent event, float x, float y, int pointer) {}

  public boolean d(int keycode) {
    return false;
  }
}
