// Stand-in for libGDX's InputListener: touchDown (true to get the touch up and drags), touchUp and
// keyDown, at the listener actor's local coordinates.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;

public class InputListener implements EventListener {
  @Override
  public boolean handle(InputEvent event) {
    if (event.type == InputEvent.Type.keyDown) {
      return keyDown(event.keyCode);
    }
    Vector2 local = event.listenerActor.stageToLocalCoordinates(new Vector2(event.stageX, event.stageY));
    // Only four event types exist here; libGDX's InputListener also routes enter, exit, scrolled,
    // mouseMoved, keyUp and keyTyped to their own methods.
    switch (event.type) {
      case touchDown:
        return touchDown(event, local.x, local.y, event.pointer, event.button);
      case touchUp:
        touchUp(event, local.x, local.y, event.pointer, event.button);
        return true;
      default:
        touchDragged(event, local.x, local.y, event.pointer);
        return true;
    }
  }

  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    return false;
  }

  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}

  public void touchDragged(InputEvent event, float x, float y, int pointer) {}

  public boolean keyDown(int keycode) {
    return false;
  }
}
