// Stand-in for libGDX's TemporalAction (never named by the game): runs over duration seconds,
// eased by its interpolation; begin() on its first step, update(percent) on each.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class TemporalAction extends Action {
  public float duration;
  public Interpolation interpolation;
  private float time;
  private boolean began;

  @Override
  public boolean act(float delta) {
    if (!began) {
      begin();
      began = true;
    }
    // Once done, later calls still call update(1) here; libGDX's TemporalAction returns true
    // without updating.
    time += delta;
    boolean done = time >= duration;
    float percent = done ? 1 : time / duration;
    update(interpolation == null ? percent : interpolation.apply(percent));
    return done;
  }

  @Override
  public void reset() {
    time = 0;
    began = false;
  }

  protected void begin() {}

  protected abstract void update(float percent);
}
