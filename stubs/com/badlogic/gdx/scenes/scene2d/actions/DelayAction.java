// Stand-in for libGDX's DelayAction: waits d seconds, then runs its action.
package com.badlogic.gdx.scenes.scene2d.actions;

public class DelayAction extends DelegateAction {
  public float d;
  private float time;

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
    super.G_();
  }
}
