// Stand-in for libGDX's RepeatAction: runs its action repeatCount times (-1: forever),
// restarting it after each run.
package com.badlogic.gdx.scenes.scene2d.actions;

public class RepeatAction extends DelegateAction {
  public int repeatCount;
  private int executed;

  @Override
  public boolean act(float delta) {
    if (executed == repeatCount) {
      return true;
    }
    if (action.act(delta)) {
      if (++executed == repeatCount) {
        return true;
      }
      action.reset();
    }
    return false;
  }

  @Override
  public void reset() {
    executed = 0;
    super.reset();
  }
}
