// Stand-in for libGDX's DelayAction: waits duration seconds, then runs its action.
package com.badlogic.gdx.scenes.scene2d.actions;

public class DelayAction extends DelegateAction {
  public float duration;
  private float time;

  @Override
  public boolean a(float delta) {
    if (time < duration) {
      time += delta;
      if (time < duration) {
        return false;
      }
      delta = time - duration;
    }
    return action == null || action.a(delta);
  }

  @Override
  public void G_() {
    time = 0;
    super.G_();
  }
}
