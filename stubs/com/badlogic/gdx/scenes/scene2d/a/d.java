// Stand-in for libGDX's DelayAction (obfuscated name d): waits d seconds, then runs its action.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class d extends Action {
  public float d;
  private float time;
  private Action action;

  public void a(Action action) {
    this.action = action;
    action.setActor(c());
  }

  @Override
  public boolean a(float delta) {
    if (time < d) {
      time += delta;
      if (time < d) {
        return false;
      }
      delta = time - d;
    }
    return action == null || action.a(delta);
  }

  @Override
  public void G_() {
    time = 0;
    if (action != null) {
      action.G_();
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
