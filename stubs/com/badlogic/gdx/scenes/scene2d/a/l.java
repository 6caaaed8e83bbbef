// Stand-in for libGDX's RepeatAction (obfuscated name l): runs its action d times (-1: forever),
// restarting it after each run.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class l extends Action {
  public int d;
  private int executed;
  private Action action;

  public void a(Action action) {
    this.action = action;
    action.setActor(c());
  }

  @Override
  public boolean a(float delta) {
    if (executed == d) {
      return true;
    }
    if (action.a(delta)) {
      if (++executed == d) {
        return true;
      }
      action.G_();
    }
    return false;
  }

  @Override
  public void G_() {
    executed = 0;
    action.G_();
  }

  @Override
  public void setActor(Actor actor) {
    super.setActor(actor);
    if (action != null) {
      action.setActor(actor);
    }
  }
}
