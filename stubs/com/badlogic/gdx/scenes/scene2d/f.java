// Stand-in for libGDX's InputEvent (obfuscated name f): a touch or key event; b is the actor whose
// listener gets it, the point is in stage coordinates.
package com.badlogic.gdx.scenes.scene2d;

public class f {
  public enum Type {
    touchDown,
    touchUp,
    touchDragged,
    keyDown
  }

  public Actor b;
  public Type type;
  public float stageX, stageY;
  public int pointer, button, keyCode;
}
