// Stand-in for libGDX's DelegateAction (never named by the game): an action that runs another one,
// set by a(action), on its own actor.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class DelegateAction extends Action {
  Action action;

  public void setAction(Action action) {
    this.action = action;
    action.setActor(getActor());
  }

  @Override
  public void reset() {
    if (action != null) {
      action.reset();
    }
  }

  @Override
  public void setActor(Actor actor) {
    super.setActor(actor);
    if (action != null) {
      action.setActor(actor);
    }
  }
}
