// Stand-in for libGDX's RemoveAction (obfuscated name j): an AddAction's target and action d, but
// it removes d from the target.
package com.badlogic.gdx.scenes.scene2d.a;

public class j extends b {
  @Override
  public boolean a(float delta) {
    target().removeAction(d);
    return true;
  }
}
