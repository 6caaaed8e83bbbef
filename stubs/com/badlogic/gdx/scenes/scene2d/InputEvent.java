// Stand-in for libGDX's InputEvent: a touch or key event; listenerActor is the actor
// whose listener gets it, the point is in stage coordinates.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent {
  public enum Type {
    touchDown,
    touchUp,
    touchDragged,
    keyDown
  }

  public Actor listenerActor;
  public Type type;
  public float stageX, stageY;
  public int pointer, button, keyCode;
}
