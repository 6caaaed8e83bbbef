// Stand-in for libGDX's TemporalAction (never named by the game): runs over f seconds, eased by the
// interpolation g; begin() on its first step, update(percent) on each.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class TemporalAction extends Action {
  public float f;
  public Interpolation g;
  private float time;
  private boolean began;

  @Override
  public boolean a(float delta) {
    if (!began) {
      begin();
      began = true;
    }
    time += delta;
    boolean done = time >= f;
    float percent = done ? 1 : time / f;
    update(g == null ? percent : g.apply(percent));
    return done;
  }

  @Override
  public void G_() {
    time = 0;
    began = false;
  }

  protected void begin() {}

  protected abstract void update(float percent);
}
