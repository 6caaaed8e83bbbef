// Stand-in for libGDX's MoveByAction: moves the actor by d, e.
package com.badlogic.gdx.scenes.scene2d.actions;

public class MoveByAction extends TemporalAction {
  public float d, e;
  private float last;

  @Override
  protected void begin() {
    last = 0;
  }

  @Override
  protected void update(float percent) {
    getActor().moveBy(d * (percent - last), e * (percent - last));
    last = percent;
  }
}
