// Stand-in for libGDX's RepeatAction: runs its action repeatCount times (-1: forever),
// restarting it after each run.
package com.badlogic.gdx.scenes.scene2d.actions;

public class RepeatAction extends DelegateAction {
  public int repeatCount;
  private int executed;

  @Override
  public boolean a(float delta) {
    if (executed == repeatCount) {
      return true;
    }
    if (action.a(delta)) {
      if (++executed == repeatCount) {
        return true;
      }
      action.G_();
    }
    return false;
  }

  @Override
  public void G_() {
    executed = 0;
    super.G_();
  }
}
