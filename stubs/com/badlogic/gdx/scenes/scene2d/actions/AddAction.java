// Stand-in for libGDX's AddAction: adds its action to the target b(..) (or to
// its own actor).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AddAction extends Action {
  public Action action;
  private Actor target;

  public void setTarget(Actor target) {
    this.target = target;
  }

  Actor target() {
    return target != null ? target : getActor();
  }

  @Override
  public boolean act(float delta) {
    target().addAction(action);
    return true;
  }
}
