// Stand-in for libGDX's AlphaAction: fades the actor's alpha to end.
package com.badlogic.gdx.scenes.scene2d.actions;

public class AlphaAction extends TemporalAction {
  public float end;
  private float start;

  @Override
  protected void begin() {
    start = getActor().color.a;
  }

  @Override
  protected void update(float percent) {
    getActor().color.a = start + (end - start) * percent;
  }
}
