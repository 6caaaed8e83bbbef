// Stand-in for libGDX's RemoveAction (obfuscated name j): removes the action d from the target b(..)
// (or from its own actor).
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class j extends Action {
  public Action d;
  private Actor target;

  public void b(Actor target) {
    this.target = target;
  }

  @Override
  public boolean a(float delta) {
    (target != null ? target : c()).removeAction(d);
    return true;
  }
}
