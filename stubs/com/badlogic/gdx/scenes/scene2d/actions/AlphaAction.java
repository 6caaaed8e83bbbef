// Stand-in for libGDX's AlphaAction: fades the actor's alpha to d.
package com.badlogic.gdx.scenes.scene2d.actions;

public class AlphaAction extends TemporalAction {
  public float d;
  private float start;

  @Override
  protected void begin() {
    start = getActor().r_2.L;
  }

  @Override
  protected void update(float percent) {
    getActor().r_2.L = start + (d - start) * percent;
  }
}
